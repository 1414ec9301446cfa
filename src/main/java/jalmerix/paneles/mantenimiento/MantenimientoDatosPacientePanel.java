/*
 * Builds a fixed 820x250 patient panel stacking three rows in a single GridBagLayout column: the
 * personal data panel, a titled "Observaciones" box with a scrollable text pane, and the edit
 * button bar. The constructor builds the layout first, then attaches a
 * MantenimientoDatosPacienteControlador and enables only accept and cancel buttons on the bar. The
 * children are public fields, reachable by any code holding the panel.
 */
package jalmerix.paneles.mantenimiento;

import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.PanelBase;
import jalmerix.paneles.elementosPaneles.BotonesEdicionPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Panel de consulta/edición de datos de pacientes.
 */
public class MantenimientoDatosPacientePanel extends PanelBase {

    /** Panel de edición de botones. */    
    public BotonesEdicionPanel botonesEdicionPanel1;
    /** Panel de mantenimiento de datos del paciente. */    
    public MantenimientoDatosPersonalesPanel mantenimientoDatosPersonalesPanel1;
    /** Panel para observaciones. */    
    public JPanel jPanel1;
    public JScrollPane jScrollPane2;
    /** Observaciones especiales del paciente. */    
    public JTextPane jtpObservaciones;

    /**
     * Constructor que inicializa todos los datos, definiendo el controlador asociado
     * a la vista, y configurando los botones que estarán habilitados en el panel de edicion.
     */
    public MantenimientoDatosPacientePanel() {
        // Must come first: botonesEdicionPanel1 is null until initComponents creates it, so
        // swapping the order would throw NullPointerException.
        initComponents();
        setControlador(new MantenimientoDatosPacienteControlador(this));
        botonesEdicionPanel1.inicializa(this, new BotonesTipo[]{BotonesTipo.ACEPTAR, BotonesTipo.CANCELAR});
    }
    
    /**
     * Incluye los componentes en la carga de datos del paciente
     */
    private void initComponents(){
        mantenimientoDatosPersonalesPanel1 = new MantenimientoDatosPersonalesPanel();
        jPanel1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jtpObservaciones = new JTextPane();
        botonesEdicionPanel1 = new BotonesEdicionPanel();

        // Equal maximum, minimum and preferred sizes pin the panel at 820x250 for layouts that
        // honour them.
        setMaximumSize(new Dimension(820, 250));
        setMinimumSize(new Dimension(820, 250));
        setPreferredSize(new Dimension(820, 250));
        setLayout(new GridBagLayout());

        // Default RELATIVE grid position puts the personal data panel in the first cell. It
        // stretches horizontally but has weighty 0.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(mantenimientoDatosPersonalesPanel1, gridBagConstraints);

        jPanel1.setBorder(BorderFactory.createTitledBorder("Observaciones"));
        jPanel1.setMaximumSize(new Dimension(800, 200));
        jPanel1.setMinimumSize(new Dimension(800, 200));
        jPanel1.setPreferredSize(new Dimension(800, 200));
        jPanel1.setLayout(new GridBagLayout());

        jScrollPane2.setViewportView(jtpObservaciones);

        // The scroll pane fills the whole box, so the text pane grows with it.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jScrollPane2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The other two rows have weighty 0, so this row takes all spare height. Here 0.3 acts the
        // same as 1.0.
        gridBagConstraints.weighty = 0.3;
        add(jPanel1, gridBagConstraints);

        botonesEdicionPanel1.setPreferredSize(new Dimension(800, 40));

        // Row 2 with no fill and zero weights keeps the bar at its preferred 800x40, centred by
        // the default anchor.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        add(botonesEdicionPanel1, gridBagConstraints);
    }
}
