/*
 * Builds the patient search screen: a titled criteria block, a scrolling results table and a
 * bottom row of buttons. The view holds no search logic. Every button shares one listener, which
 * passes the click to the BuscadorPacienteControlador attached in the constructor. That controller
 * runs the searches, fills jtPacientes, clears the fields and returns the selected patient. Fields
 * are public so the controller and tests can read and set them directly.
 */
package jalmerix.paneles.paciente;

import jalmerix.paneles.PanelBase;
import jalmerix.utilidades.UtilidadesPaneles;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Buscador de pacientes: por sus datos en la base de datos o por su login de Dravatro.
 * Con doble click o "Seleccionar" se devuelve el paciente elegido.
 */
public class BuscadorPacientePanel extends PanelBase {

    public JButton jbBuscar;
    public JButton jbBuscarDravatro;
    public JButton jbCancelar;
    public JButton jbLimpiar;
    public JButton jbSeleccionar;
    public JPanel jpBotones;
    public JPanel jpCriterios;
    public JScrollPane jScrollPane1;
    public JTable jtPacientes;
    public JTextField jtfApellido1;
    public JTextField jtfApellido2;
    public JTextField jtfDNI;
    public JTextField jtfLoginDravatro;
    public JTextField jtfNombre;
    public JTextField jtfNumRegistroPersona;
    public JTextField jtfPasaporte;

    public BuscadorPacientePanel() {
        // Components must exist before the controller is attached, because botonActionPerformed
        // and the controller reach them through these public fields.
        initComponents();
        setControlador(new BuscadorPacienteControlador(this));
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jpCriterios = new JPanel();
        jtfNumRegistroPersona = new JTextField();
        jtfDNI = new JTextField();
        jtfPasaporte = new JTextField();
        jtfNombre = new JTextField();
        jtfApellido1 = new JTextField();
        jtfApellido2 = new JTextField();
        jtfLoginDravatro = new JTextField();
        jbBuscar = new JButton("Buscar");
        jbBuscarDravatro = new JButton("Buscar en Dravatro");
        jScrollPane1 = new JScrollPane();
        jtPacientes = new JTable();
        jpBotones = new JPanel();
        jbLimpiar = new JButton("Limpiar");
        jbSeleccionar = new JButton("Seleccionar");
        jbCancelar = new JButton("Cancelar");

        setLayout(new GridBagLayout());

        jpCriterios.setBorder(BorderFactory.createTitledBorder("Criterios de búsqueda"));
        jpCriterios.setLayout(new GridBagLayout());
        // The column arguments step by 2 and the row arguments by 1, so the criteria form three
        // rows: three fields, three fields, then the login field alone.
        UtilidadesPaneles.anyadeCampo(jpCriterios, new JLabel("Nº Registro"), jtfNumRegistroPersona, 0, 0);
        UtilidadesPaneles.anyadeCampo(jpCriterios, new JLabel("DNI"), jtfDNI, 2, 0);
        UtilidadesPaneles.anyadeCampo(jpCriterios, new JLabel("Pasaporte"), jtfPasaporte, 4, 0);
        UtilidadesPaneles.anyadeCampo(jpCriterios, new JLabel("Nombre"), jtfNombre, 0, 1);
        UtilidadesPaneles.anyadeCampo(jpCriterios, new JLabel("1er Apellido"), jtfApellido1, 2, 1);
        UtilidadesPaneles.anyadeCampo(jpCriterios, new JLabel("2º Apellido"), jtfApellido2, 4, 1);
        UtilidadesPaneles.anyadeCampo(jpCriterios, new JLabel("Login Dravatro"), jtfLoginDravatro, 0, 2);
        // The two search buttons go through the same label-and-field helper, taking the label and
        // field slots beside the login field on row 2.
        UtilidadesPaneles.anyadeCampo(jpCriterios, jbBuscarDravatro, jbBuscar, 2, 2);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // The criteria block stretches across the width but not the height, so extra vertical
        // space goes to the results table below.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        add(jpCriterios, gridBagConstraints);

        jScrollPane1.setViewportView(jtPacientes);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Only the scroll pane has weighty 1.0, so the table takes all the vertical growth when
        // the dialog is resized.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        add(jScrollPane1, gridBagConstraints);

        jpBotones.add(jbLimpiar);
        jpBotones.add(jbSeleccionar);
        jpBotones.add(jbCancelar);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        add(jpBotones, gridBagConstraints);

        // One listener serves all five buttons, and botonActionPerformed tells them apart by event
        // source.
        ActionListener lalAcciones = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                botonActionPerformed(evt);
            }
        };
        jbBuscar.addActionListener(lalAcciones);
        jbBuscarDravatro.addActionListener(lalAcciones);
        jbLimpiar.addActionListener(lalAcciones);
        jbSeleccionar.addActionListener(lalAcciones);
        jbCancelar.addActionListener(lalAcciones);
    }


    /**
     * Compares the event source by identity with each button field. Any source other than the
     * first four, in practice jbCancelar, falls through to cerrar().
     */
    private void botonActionPerformed(ActionEvent evt) {
        // The cast holds because the constructor always installs a BuscadorPacienteControlador.
        // Replacing it with another controller type would make every click throw
        // ClassCastException.
        BuscadorPacienteControlador lbpControlador = (BuscadorPacienteControlador) getControlador();
        if (evt.getSource() == jbBuscar) {
            lbpControlador.buscarPaciente();
        } else if (evt.getSource() == jbBuscarDravatro) {
            lbpControlador.buscarPacienteDravatro();
        } else if (evt.getSource() == jbLimpiar) {
            lbpControlador.limpiarDatos();
        } else if (evt.getSource() == jbSeleccionar) {
            lbpControlador.seleccionar();
        } else {
            lbpControlador.cerrar();
        }
    }
}
