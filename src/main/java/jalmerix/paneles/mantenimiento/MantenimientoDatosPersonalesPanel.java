package jalmerix.paneles.mantenimiento;

import com.toedter.calendar.JDateChooser;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel con los datos personales de un paciente o de un profesional
 */
public class MantenimientoDatosPersonalesPanel extends JPanel {

    public JDateChooser jDateChooser1;
    public JComboBox jcbEstadoCivil;
    public JComboBox jcbSexo;
    public JCheckBox jcbxActivo;
    public JLabel jlEstadoCivil;
    public JLabel jlNacionalidad;
    public JTextField jtfApellido1;
    public JTextField jtfApellido2;
    public JTextField jtfCodPostal;
    public JTextField jtfDNI;
    public JTextField jtfDireccion;
    public JTextField jtfEmail;
    public JTextField jtfFechaRegistro;
    public JTextField jtfLoginDravatro;
    public JTextField jtfMunicipio;
    public JTextField jtfNacionalidad;
    public JTextField jtfNombre;
    public JTextField jtfNumRegistro;
    public JTextField jtfPasaporte;
    public JTextField jtfProvincia;
    public JTextField jtfTelefono;
    public JTextField jtfTelefonoMovil;

    public MantenimientoDatosPersonalesPanel() {
        initComponents();
    }

    private void initComponents() {
        jtfNumRegistro = new JTextField();
        jtfFechaRegistro = new JTextField();
        jtfLoginDravatro = new JTextField();
        jcbxActivo = new JCheckBox("Activo");
        jtfNombre = new JTextField();
        jtfApellido1 = new JTextField();
        jtfApellido2 = new JTextField();
        jtfDNI = new JTextField();
        jtfPasaporte = new JTextField();
        jcbSexo = new JComboBox<>();
        jDateChooser1 = new JDateChooser();
        jcbEstadoCivil = new JComboBox<>();
        jtfNacionalidad = new JTextField();
        jtfTelefono = new JTextField();
        jtfTelefonoMovil = new JTextField();
        jtfEmail = new JTextField();
        jtfDireccion = new JTextField();
        jtfMunicipio = new JTextField();
        jtfCodPostal = new JTextField();
        jtfProvincia = new JTextField();
        jlEstadoCivil = new JLabel("Estado civil");
        jlNacionalidad = new JLabel("Nacionalidad");

        setBorder(BorderFactory.createTitledBorder("Datos personales"));
        setLayout(new GridBagLayout());

        jtfNumRegistro.setEditable(false);
        jtfFechaRegistro.setEditable(false);
        jDateChooser1.setDateFormatString("dd/MM/yyyy");

        anyadeCampo(new JLabel("Nº Registro"), jtfNumRegistro, 0, 0);
        anyadeCampo(new JLabel("Fecha registro"), jtfFechaRegistro, 2, 0);
        anyadeCampo(new JLabel("Login Dravatro"), jtfLoginDravatro, 0, 1);
        anyadeCampo(new JLabel(""), jcbxActivo, 2, 1);
        anyadeCampo(new JLabel("Nombre"), jtfNombre, 0, 2);
        anyadeCampo(new JLabel("1er Apellido"), jtfApellido1, 2, 2);
        anyadeCampo(new JLabel("2º Apellido"), jtfApellido2, 0, 3);
        anyadeCampo(new JLabel("DNI"), jtfDNI, 2, 3);
        anyadeCampo(new JLabel("Pasaporte"), jtfPasaporte, 0, 4);
        anyadeCampo(new JLabel("Sexo"), jcbSexo, 2, 4);
        anyadeCampo(new JLabel("Fecha nacimiento"), jDateChooser1, 0, 5);
        anyadeCampo(jlEstadoCivil, jcbEstadoCivil, 2, 5);
        anyadeCampo(jlNacionalidad, jtfNacionalidad, 0, 6);
        anyadeCampo(new JLabel("Teléfono"), jtfTelefono, 2, 6);
        anyadeCampo(new JLabel("Teléfono móvil"), jtfTelefonoMovil, 0, 7);
        anyadeCampo(new JLabel("E-mail"), jtfEmail, 2, 7);
        anyadeCampo(new JLabel("Dirección"), jtfDireccion, 0, 8);
        anyadeCampo(new JLabel("Municipio"), jtfMunicipio, 2, 8);
        anyadeCampo(new JLabel("Código postal"), jtfCodPostal, 0, 9);
        anyadeCampo(new JLabel("Provincia"), jtfProvincia, 2, 9);
    }

    /**
     * Añade una etiqueta y su campo en la fila y columna indicadas
     */
    private void anyadeCampo(JLabel ajlEtiqueta, Component acCampo, int aiColumna, int aiFila) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = aiColumna;
        gridBagConstraints.gridy = aiFila;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(2, 10, 2, 5);
        add(ajlEtiqueta, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = aiColumna + 1;
        gridBagConstraints.gridy = aiFila;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 0, 2, 5);
        add(acCampo, gridBagConstraints);
    }
}
