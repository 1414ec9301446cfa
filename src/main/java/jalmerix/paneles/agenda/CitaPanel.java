/*
 * Builds the form for one appointment, stacked in one GridBagLayout column: a titled Cita section,
 * a Paciente section whose fields are all read-only, an observations text pane and an
 * accept/cancel button strip. The panel installs a CitaControlador on itself and routes the search
 * button to that controller's buscarPaciente, so the user cannot type patient data. Components are
 * public so the controller can read and fill them.
 */
package jalmerix.paneles.agenda;

import com.toedter.calendar.JDateChooser;
import com.toedter.calendar.JSpinnerDateEditor;

import jalmerix.constantes.FechasConstantes;
import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.PanelBase;
import jalmerix.paneles.elementosPaneles.BotonesEdicionPanel;
import jalmerix.utilidades.UtilidadesPaneles;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

/**
 * Panel de consulta/edición de una cita: datos de la cita y paciente citado
 */
public class CitaPanel extends PanelBase {

    public BotonesEdicionPanel botonesEdicionPanel1;
    public JButton jbBuscar;
    public JComboBox jcbEstado;
    public JCheckBox jcbMantenerPaciente;
    public JComboBox jcbTipoDuracion;
    public JDateChooser jdFechaCita;
    public JDateChooser jdFechaCitaHora;
    public JPanel jpCita;
    public JPanel jpObservaciones;
    public JPanel jpPaciente;
    public JScrollPane jScrollPane1;
    public JTextField jtfApellido1;
    public JTextField jtfApellido2;
    public JTextField jtfDNI;
    public JTextField jtfDuracion;
    public JTextField jtfFechaRegistro;
    public JTextField jtfMotivoCita;
    public JTextField jtfNombre;
    public JTextField jtfNumRegistro;
    public JTextField jtfNumRegistroPersona;
    public JTextField jtfPasaporte;
    public JTextPane jtpObservaciones;

    /**
     * initComponents runs first so every public component exists before the controller and the
     * button strip are given this panel.
     */
    public CitaPanel() {
        initComponents();
        // Any window showing this panel needs this controller, because VentanaDialogoBase calls
        // getControlador().inicializa while building itself.
        setControlador(new CitaControlador(this));
        // Initialised after setControlador, offering only Aceptar and Cancelar.
        botonesEdicionPanel1.inicializa(this, new BotonesTipo[]{BotonesTipo.ACEPTAR, BotonesTipo.CANCELAR});
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jpCita = new JPanel();
        jtfNumRegistro = new JTextField();
        jtfFechaRegistro = new JTextField();
        jdFechaCita = new JDateChooser();
        // A separate chooser for the time, using the hour-minute format and a spinner editor, and
        // starting with no date.
        jdFechaCitaHora = new JDateChooser(null, FechasConstantes.FORMATO_HORA_MIN, new JSpinnerDateEditor());
        jtfDuracion = new JTextField();
        jcbTipoDuracion = new JComboBox<>();
        jcbEstado = new JComboBox<>();
        jtfMotivoCita = new JTextField();
        jpPaciente = new JPanel();
        jtfNumRegistroPersona = new JTextField();
        jtfDNI = new JTextField();
        jtfPasaporte = new JTextField();
        jtfNombre = new JTextField();
        jtfApellido1 = new JTextField();
        jtfApellido2 = new JTextField();
        jbBuscar = new JButton("Buscar paciente");
        jcbMantenerPaciente = new JCheckBox("Mantener paciente");
        jpObservaciones = new JPanel();
        jScrollPane1 = new JScrollPane();
        jtpObservaciones = new JTextPane();
        botonesEdicionPanel1 = new BotonesEdicionPanel();

        setLayout(new GridBagLayout());

        jpCita.setBorder(BorderFactory.createTitledBorder("Cita"));
        jpCita.setLayout(new GridBagLayout());
        // Registration number and date are shown but cannot be edited.
        jtfNumRegistro.setEditable(false);
        jtfFechaRegistro.setEditable(false);
        // The day chooser uses FORMATO_FECHA while the time chooser uses FORMATO_HORA_MIN, so date
        // and time are edited as two separate Date values.
        jdFechaCita.setDateFormatString(FechasConstantes.FORMATO_FECHA);
        // The position pairs passed here run (0,0), (2,0), (0,1) and so on, so each row index
        // holds two label/field pairs, one at 0 and one at 2.
        UtilidadesPaneles.anyadeCampo(jpCita, new JLabel("Nº Registro"), jtfNumRegistro, 0, 0);
        UtilidadesPaneles.anyadeCampo(jpCita, new JLabel("Fecha registro"), jtfFechaRegistro, 2, 0);
        UtilidadesPaneles.anyadeCampo(jpCita, new JLabel("Fecha"), jdFechaCita, 0, 1);
        UtilidadesPaneles.anyadeCampo(jpCita, new JLabel("Hora"), jdFechaCitaHora, 2, 1);
        UtilidadesPaneles.anyadeCampo(jpCita, new JLabel("Duración"), jtfDuracion, 0, 2);
        UtilidadesPaneles.anyadeCampo(jpCita, new JLabel("Tipo duración"), jcbTipoDuracion, 2, 2);
        UtilidadesPaneles.anyadeCampo(jpCita, new JLabel("Estado"), jcbEstado, 0, 3);
        UtilidadesPaneles.anyadeCampo(jpCita, new JLabel("Motivo"), jtfMotivoCita, 2, 3);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Stretches across the width but takes no extra height.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        add(jpCita, gridBagConstraints);

        jpPaciente.setBorder(BorderFactory.createTitledBorder("Paciente"));
        jpPaciente.setLayout(new GridBagLayout());
        // All patient fields are read-only, so the user changes the patient only through jbBuscar.
        jtfNumRegistroPersona.setEditable(false);
        jtfDNI.setEditable(false);
        jtfPasaporte.setEditable(false);
        jtfNombre.setEditable(false);
        jtfApellido1.setEditable(false);
        jtfApellido2.setEditable(false);
        jbBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbBuscarActionPerformed(evt);
            }
        });
        UtilidadesPaneles.anyadeCampo(jpPaciente, new JLabel("Nº Registro"), jtfNumRegistroPersona, 0, 0);
        // The checkbox is passed where the other calls pass a JLabel, so it takes the label
        // position beside the search button.
        UtilidadesPaneles.anyadeCampo(jpPaciente, jcbMantenerPaciente, jbBuscar, 2, 0);
        UtilidadesPaneles.anyadeCampo(jpPaciente, new JLabel("DNI"), jtfDNI, 0, 1);
        UtilidadesPaneles.anyadeCampo(jpPaciente, new JLabel("Pasaporte"), jtfPasaporte, 2, 1);
        UtilidadesPaneles.anyadeCampo(jpPaciente, new JLabel("Nombre"), jtfNombre, 0, 2);
        UtilidadesPaneles.anyadeCampo(jpPaciente, new JLabel("1er Apellido"), jtfApellido1, 2, 2);
        UtilidadesPaneles.anyadeCampo(jpPaciente, new JLabel("2º Apellido"), jtfApellido2, 0, 3);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        add(jpPaciente, gridBagConstraints);

        jpObservaciones.setBorder(BorderFactory.createTitledBorder("Observaciones"));
        jpObservaciones.setLayout(new BorderLayout());
        // The text pane is wrapped in a scroll pane added to the BorderLayout centre of its titled
        // box.
        jScrollPane1.setViewportView(jtpObservaciones);
        jpObservaciones.add(jScrollPane1);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // This is the only cell with vertical weight, so the observations box takes all extra
        // height when the dialog grows.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        add(jpObservaciones, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        // The buttons keep their preferred size and are centred under the form.
        add(botonesEdicionPanel1, gridBagConstraints);
    }


    /**
     * The cast relies on the constructor having installed a CitaControlador.
     */
    private void jbBuscarActionPerformed(ActionEvent evt) {
        ((CitaControlador) getControlador()).buscarPaciente();
    }
}
