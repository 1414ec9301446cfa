/*
 * Builds the charts screen. It holds a read-only patient block with search, all-patients and
 * keep-patient controls, a patient notes pane, and three GridBagLayout containers that start
 * empty: questionnaires done, questionnaires shown, and per-questionnaire cells. The constructor
 * lays everything out and then installs a GraficosControlador built with this panel. Each button
 * action and public method forwards to that controller through getControlador. The fields are
 * public, so code holding the panel, such as that controller, can read and fill the components
 * directly.
 */
package jalmerix.paneles.graficos;

import jalmerix.datos.Paciente;
import jalmerix.paneles.PanelBase;
import jalmerix.utilidades.UtilidadesPaneles;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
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
 * Panel de gráficos: gráfico de tarta de los cuestionarios realizados por el
 * paciente (o por todos), los cuestionarios a mostrar y la celda de cada uno.
 */
public class GraficosPanel extends PanelBase {

    /**
     * Each component is created in initComponents, so none of these fields is null once the
     * constructor returns.
     */
    public JButton jbBuscar;
    public JButton jbTodos;
    public JComboBox jcbEstadoCivil;
    public JCheckBox jcbMantenerPaciente;
    public JPanel jpCuestionariosIndividualesRealizados;
    public JPanel jpElegirCuestionarios;
    public JPanel jpObservacionesPaciente;
    public JPanel jpPersona;
    public JPanel jpTodosCuestionariosRealizados;
    public JTextField jtfApellido1;
    public JTextField jtfApellido2;
    public JTextField jtfEdad;
    public JTextField jtfLoginDravatro;
    public JTextField jtfNombre;
    public JTextPane jtpObservacionesPaciente;

    public GraficosPanel() {
        initComponents();
        // The controller is created only after initComponents, so it receives a panel whose
        // components all exist.
        setControlador(new GraficosControlador(this));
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
        jbTodos = new JButton("Todos los pacientes");
        jcbMantenerPaciente = new JCheckBox("Mantener paciente");
        jpObservacionesPaciente = new JPanel();
        jtpObservacionesPaciente = new JTextPane();
        jpTodosCuestionariosRealizados = new JPanel();
        jpElegirCuestionarios = new JPanel();
        jpCuestionariosIndividualesRealizados = new JPanel();

        setLayout(new GridBagLayout());

        jpPersona.setBorder(BorderFactory.createTitledBorder("Paciente"));
        jpPersona.setLayout(new GridBagLayout());
        // The patient block only displays data. Its text fields cannot be typed into, and the
        // marital status combo is disabled.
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
        // Label and field pairs are placed at columns 0, 2 and 4 across rows 0 and 1.
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("Login Dravatro"), jtfLoginDravatro, 0, 0);
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("Edad"), jtfEdad, 2, 0);
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("Estado civil"), jcbEstadoCivil, 4, 0);
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("Nombre"), jtfNombre, 0, 1);
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("1er Apellido"), jtfApellido1, 2, 1);
        UtilidadesPaneles.anyadeCampo(jpPersona, new JLabel("2º Apellido"), jtfApellido2, 4, 1);
        jbTodos.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbTodosActionPerformed(evt);
            }
        });
        // With right alignment the strip reads checkbox, all-patients, search from left to right,
        // flush against the right edge.
        JPanel ljpBotones = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        ljpBotones.add(jcbMantenerPaciente);
        ljpBotones.add(jbTodos);
        ljpBotones.add(jbBuscar);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // Placed in row 2, starting at column 0 and spanning six grid columns with an east anchor,
        // the strip sits under both field rows and is pushed to the right.
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        jpPersona.add(ljpBotones, gridBagConstraints);
        // A vertical weight of 0.0 keeps the patient block at its preferred height. Extra height
        // goes to the blocks weighted 0.1, 0.6 and 0.3.
        anyade(jpPersona, 0, 0, 2, 0.0);

        jpObservacionesPaciente.setBorder(BorderFactory.createTitledBorder("Observaciones paciente"));
        jpObservacionesPaciente.setLayout(new BorderLayout());
        jpObservacionesPaciente.add(new JScrollPane(jtpObservacionesPaciente));
        anyade(jpObservacionesPaciente, 0, 1, 2, 0.1);

        jpTodosCuestionariosRealizados.setBorder(BorderFactory.createTitledBorder("Cuestionarios realizados"));
        jpTodosCuestionariosRealizados.setLayout(new GridBagLayout());
        anyade(jpTodosCuestionariosRealizados, 0, 2, 1, 0.6);

        jpElegirCuestionarios.setBorder(BorderFactory.createTitledBorder("Cuestionarios mostrados"));
        jpElegirCuestionarios.setLayout(new GridBagLayout());
        // The shown-questionnaires container is wrapped in a scroll pane, so a long list scrolls
        // instead of stretching row 2.
        anyade(new JScrollPane(jpElegirCuestionarios), 1, 2, 1, 0.6);

        jpCuestionariosIndividualesRealizados.setLayout(new GridBagLayout());
        JScrollPane ljspCeldas = new JScrollPane(jpCuestionariosIndividualesRealizados);
        // The titled border goes on the scroll pane rather than on the inner panel, so the title
        // stays fixed while the cells scroll.
        ljspCeldas.setBorder(BorderFactory.createTitledBorder("Cuestionarios"));
        anyade(ljspCeldas, 0, 3, 2, 0.3);
    }

    /**
     * Añade un bloque al panel en la columna y fila indicadas
     */
    private void anyade(Component acBloque, int aiColumna, int aiFila, int aiAncho, double adPeso) {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = aiColumna;
        gridBagConstraints.gridy = aiFila;
        gridBagConstraints.gridwidth = aiAncho;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // Blocks spanning both columns, or sitting in column 0, get a horizontal weight of 1.0,
        // and the rest get 0.3. In row 2, the block at column 0 gets 1.0 and the one at column 1
        // gets 0.3, so the left block takes most of the extra width.
        gridBagConstraints.weightx = aiAncho == 2 || aiColumna == 0 ? 1.0 : 0.3;
        gridBagConstraints.weighty = adPeso;
        // Insets are 5 pixels above, 10 on each side and 0 below, so stacked blocks are separated
        // only by the top gap.
        gridBagConstraints.insets = new Insets(5, 10, 0, 10);
        add(acBloque, gridBagConstraints);
    }


    @Override
    public GraficosControlador getControlador() {
        // The cast holds because the constructor installs a GraficosControlador. It would throw if
        // a controller of another type were installed later.
        return (GraficosControlador) super.getControlador();
    }

    /**
     * Pasa el paciente al controlador
     * @param apPaciente
     */
    public void setPaciente(Paciente apPaciente) {
        getControlador().setPaciente(apPaciente);
    }

    /**
     * Limpia el paciente y la vista
     */
    public void limpiarEntorno() {
        // The panels are cleared first, and then a null patient is passed to the controller.
        getControlador().limpiarPaneles();
        setPaciente(null);
    }

    private void jbBuscarActionPerformed(ActionEvent evt) {
        getControlador().buscarPaciente();
    }

    /**
     * Sin paciente, los cuestionarios de todos los pacientes que el perfil puede ver
     */
    private void jbTodosActionPerformed(ActionEvent evt) {
        // Clearing first means no patient is set on the controller when the load starts.
        limpiarEntorno();
        getControlador().cargarCuestionariosWS();
    }
}
