/*
 * Lays out a personal data form as label and field pairs, two per row over ten rows, under a
 * titled border. No controller is attached here, and the panel only builds the components. Code
 * holding it reads and fills the public fields. The registration number and date cannot be edited,
 * and the birth date picker uses the format from FechasConstantes.
 */
package jalmerix.paneles.mantenimiento;

import com.toedter.calendar.JDateChooser;

import jalmerix.constantes.FechasConstantes;
import jalmerix.utilidades.UtilidadesPaneles;

import java.awt.GridBagLayout;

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

    /**
     * This picker is the one labelled as the birth date.
     */
    public JDateChooser jDateChooser1;
    public JComboBox jcbEstadoCivil;
    public JComboBox jcbSexo;
    public JCheckBox jcbxActivo;
    /**
     * These two labels are the only ones kept in fields, so code holding the panel can reach them.
     * Every other label is created inline and not kept.
     */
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
        // No controller is set, unlike the screen panels, so this panel is only a view.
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

        // The registration number and date are display-only. Both are filled in from outside and
        // never typed by the user.
        jtfNumRegistro.setEditable(false);
        jtfFechaRegistro.setEditable(false);
        // The date chooser both shows and parses dates using the FechasConstantes.FORMATO_FECHA
        // pattern.
        jDateChooser1.setDateFormatString(FechasConstantes.FORMATO_FECHA);

        // There are twenty pairs, placed at columns 0 and 2 in rows 0 to 9. To add a field, pick a
        // free column and row pair so that it does not overlap an existing one.
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Nº Registro"), jtfNumRegistro, 0, 0);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Fecha registro"), jtfFechaRegistro, 2, 0);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Login Dravatro"), jtfLoginDravatro, 0, 1);
        // An empty label fills the label argument, so the checkbox takes the place a field would
        // in that pair.
        UtilidadesPaneles.anyadeCampo(this, new JLabel(""), jcbxActivo, 2, 1);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Nombre"), jtfNombre, 0, 2);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("1er Apellido"), jtfApellido1, 2, 2);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("2º Apellido"), jtfApellido2, 0, 3);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("DNI"), jtfDNI, 2, 3);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Pasaporte"), jtfPasaporte, 0, 4);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Sexo"), jcbSexo, 2, 4);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Fecha nacimiento"), jDateChooser1, 0, 5);
        UtilidadesPaneles.anyadeCampo(this, jlEstadoCivil, jcbEstadoCivil, 2, 5);
        UtilidadesPaneles.anyadeCampo(this, jlNacionalidad, jtfNacionalidad, 0, 6);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Teléfono"), jtfTelefono, 2, 6);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Teléfono móvil"), jtfTelefonoMovil, 0, 7);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("E-mail"), jtfEmail, 2, 7);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Dirección"), jtfDireccion, 0, 8);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Municipio"), jtfMunicipio, 2, 8);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Código postal"), jtfCodPostal, 0, 9);
        UtilidadesPaneles.anyadeCampo(this, new JLabel("Provincia"), jtfProvincia, 2, 9);
    }

}
