/*
 * Builds the clinical history screen on a two-column GridBagLayout. A full-width read-only patient
 * block with search and keep-patient controls sits on top. Below it come patient and appointment
 * notes side by side, the visit list beside the selected visit's detail, and two scrollable
 * GridBagLayout containers, for questionnaires done and techniques applied, that start empty.
 * After layout the constructor installs a HistoriaClinicaControlador built with this panel, and
 * both search and clearing go through it. The fields are public so that code holding the panel can
 * reach each component.
 */
package jalmerix.paneles.historiaClinica;

import jalmerix.constantes.EtiquetasConstantes;
import jalmerix.paneles.PanelBase;
import jalmerix.utilidades.UtilidadesPaneles;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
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
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;

/**
 * Panel de la historia clínica de un paciente: datos personales, observaciones,
 * visitas, cuestionarios realizados y técnicas aplicadas.
 */
public class HistoriaClinicaPanel extends PanelBase {

    /**
     * Every field is assigned in initComponents before the controller is created.
     */
    public JButton jbBuscar;
    public JComboBox jcbEstadoCivil;
    public JCheckBox jcbMantenerPaciente;
    public JLabel jlDetalleVisita;
    public JList jlVisitasHistorico;
    public JPanel jpCita;
    public JPanel jpCuestionariosRealizados;
    public JPanel jpObservacionesPaciente;
    public JPanel jpPersona;
    public JPanel jpTecnicasAplicadas;
    public JPanel jpVisitaDetalle;
    public JPanel jpVisitas;
    public JTextField jtfApellido1;
    public JTextField jtfApellido2;
    public JTextField jtfEdad;
    public JTextField jtfLoginDravatro;
    public JTextField jtfNombre;
    public JTextField jtfNumRegistro;
    public JTextPane jtpObservacionesCita;
    public JTextPane jtpObservacionesPaciente;
    public JTextPane jtpVisitaDetalle;

    public HistoriaClinicaPanel() {
        initComponents();
        // Creating the controller last means it receives a panel whose components all exist.
        setControlador(new HistoriaClinicaControlador(this));
    }

    private void initComponents() {
        jpPersona = new JPanel();
        jtfLoginDravatro = new JTextField();
        jtfEdad = new JTextField();
        jcbEstadoCivil = new JComboBox<>();
        jtfNombre = new JTextField();
        jtfApellido1 = new JTextField();
        jtfApellido2 = new JTextField();
        jbBuscar = new JButton("Buscar paciente");
        jcbMantenerPaciente = new JCheckBox("Mantener paciente");
        jpObservacionesPaciente = new JPanel();
        jtpObservacionesPaciente = new JTextPane();
        jpCita = new JPanel();
        jtfNumRegistro = new JTextField();
        jtpObservacionesCita = new JTextPane();
        jpVisitas = new JPanel();
        jlVisitasHistorico = new JList();
        jpVisitaDetalle = new JPanel();
        jlDetalleVisita = new JLabel(EtiquetasConstantes.DETALLE_VISITA_FECHA);
        jtpVisitaDetalle = new JTextPane();
        jpCuestionariosRealizados = new JPanel();
        jpTecnicasAplicadas = new JPanel();

        setLayout(new GridBagLayout());

        jpPersona.setBorder(BorderFactory.createTitledBorder("Paciente"));
        jpPersona.setLayout(new GridBagLayout());
        // The patient data is display-only. The text fields are not editable and the marital
        // status combo is disabled.
        jtfLoginDravatro.setEditable(false);
        jtfEdad.setEditable(false);
        jcbEstadoCivil.setEnabled(false);
        jtfNombre.setEditable(false);
        jtfApellido1.setEditable(false);
        jtfApellido2.setEditable(false);
        jbBuscar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbBuscarActionPerformed(evt);
            }
        });
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("Login Dravatro"), jtfLoginDravatro, 0, 0);
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("Edad"), jtfEdad, 2, 0);
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("Estado civil"), jcbEstadoCivil, 4, 0);
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("Nombre"), jtfNombre, 0, 1);
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("1er Apellido"), jtfApellido1, 2, 1);
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("2º Apellido"), jtfApellido2, 4, 1);
        // The checkbox takes the label slot and the search button the field slot, at column 4 of
        // row 2, under the second surname.
        UtilidadesPaneles.anyadeCampo(jpPersona, jcbMantenerPaciente, jbBuscar, 4, 2);
        anyade(jpPersona, 0, 0, 2, 0.0);

        jpObservacionesPaciente.setBorder(BorderFactory.createTitledBorder("Observaciones paciente"));
        jpObservacionesPaciente.setLayout(new BorderLayout());
        jpObservacionesPaciente.add(new JScrollPane(jtpObservacionesPaciente));
        // The vertical weights are 0.0, 0.15, 0.25 and 0.3 for rows 0 to 3. Extra height is split
        // about 15:25:30 across rows 1 to 3, and the patient block keeps its preferred height.
        anyade(jpObservacionesPaciente, 0, 1, 1, 0.15);

        jpCita.setBorder(BorderFactory.createTitledBorder("Observaciones cita"));
        jpCita.setLayout(new BorderLayout());
        // The appointment number is read-only, with a preferred width of six columns.
        jtfNumRegistro.setEditable(false);
        jtfNumRegistro.setColumns(6);
        // A new JPanel defaults to FlowLayout, so the label and number sit side by side at the top
        // of the appointment block.
        JPanel ljpNumCita = new JPanel();
        ljpNumCita.add(new JLabel("Nº Cita"));
        ljpNumCita.add(jtfNumRegistro);
        jpCita.add(ljpNumCita, BorderLayout.NORTH);
        jpCita.add(new JScrollPane(jtpObservacionesCita));
        anyade(jpCita, 1, 1, 1, 0.15);

        jpVisitas.setBorder(BorderFactory.createTitledBorder("Visitas"));
        jpVisitas.setLayout(new BorderLayout());
        // Only one visit can be selected at a time, matching the single detail pane beside the
        // list.
        jlVisitasHistorico.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jpVisitas.add(new JScrollPane(jlVisitasHistorico));
        anyade(jpVisitas, 0, 2, 1, 0.25);

        jpVisitaDetalle.setLayout(new BorderLayout());
        // Style 3 is Font.BOLD plus Font.ITALIC, at size 11.
        jlDetalleVisita.setFont(new Font("Tahoma", 3, 11)); // NOI18N
        jpVisitaDetalle.add(jlDetalleVisita, BorderLayout.NORTH);
        jpVisitaDetalle.add(new JScrollPane(jtpVisitaDetalle));
        anyade(jpVisitaDetalle, 1, 2, 1, 0.25);

        jpCuestionariosRealizados.setLayout(new GridBagLayout());
        JScrollPane ljspCuestionarios = new JScrollPane(jpCuestionariosRealizados);
        ljspCuestionarios.setBorder(BorderFactory.createTitledBorder("Cuestionarios realizados"));
        anyade(ljspCuestionarios, 0, 3, 1, 0.3);

        jpTecnicasAplicadas.setLayout(new GridBagLayout());
        JScrollPane ljspTecnicas = new JScrollPane(jpTecnicasAplicadas);
        ljspTecnicas.setBorder(BorderFactory.createTitledBorder("Técnicas aplicadas"));
        anyade(ljspTecnicas, 1, 3, 1, 0.3);
    }

    /**
     * Añade un bloque al panel en la columna y fila indicadas
     */
    private void anyade(Component acBloque, int aiColumna, int aiFila, int aiAncho, double adPeso) {
        // Unlike the charts panel, every block gets a horizontal weight of 1.0, so both columns
        // grow equally.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = aiColumna;
        gridBagConstraints.gridy = aiFila;
        gridBagConstraints.gridwidth = aiAncho;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = adPeso;
        gridBagConstraints.insets = new Insets(5, 10, 0, 10);
        add(acBloque, gridBagConstraints);
    }


    @Override
    public HistoriaClinicaControlador getControlador() {
        // The cast depends on the controller installed in the constructor and would throw if
        // another controller type were set.
        return (HistoriaClinicaControlador) super.getControlador();
    }

    /**
     * Limpia el paciente, la cita y la vista de la historia clínica
     */
    public void limpiarEntornoHC() {
        // The patient and the appointment are both set to null on the controller before
        // limpiarPaneles runs.
        getControlador().setPaciente(null);
        getControlador().setCita(null);
        getControlador().limpiarPaneles();
    }

    private void jbBuscarActionPerformed(ActionEvent evt) {
        // The search is handled entirely by the controller.
        getControlador().buscarPaciente();
    }
}
