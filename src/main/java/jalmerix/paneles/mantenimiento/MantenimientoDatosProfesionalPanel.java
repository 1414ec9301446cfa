/*
 * Builds the edit form for a professional: a titled section with an Observaciones text pane capped
 * at 300 characters, an embedded MantenimientoDatosPersonalesPanel, and a button bar limited to
 * Aceptar and Cancelar. The constructor lays out every component first. It then attaches a
 * MantenimientoDatosProfesionalControlador and hands the button bar this panel, so both work on
 * fields that already exist. The professional list controller opens this panel inside a
 * VentanaDialogoBase and reads the result back through the controller's returned data.
 */
package jalmerix.paneles.mantenimiento;

import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.PanelBase;
import jalmerix.paneles.elementosPaneles.BotonesEdicionPanel;
import jalmerix.utilidades.UtilidadesComponentes;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class MantenimientoDatosProfesionalPanel extends PanelBase{
    
    /**
     * Upper limit on characters accepted by the observations pane; it is applied once, at the end
     * of the constructor.
     */
    static final int MAX_CHARACTERS = 300;
    
    public BotonesEdicionPanel botonesEdicionPanel1;
    public JLabel jLabel1;
    public JPanel jPanel1;
    public JScrollPane jScrollPane2;
    public JTextPane jtpObservaciones;
    public MantenimientoDatosPersonalesPanel mantenimientoDatosPersonalesPanel1;

    /**
     * Creates new form MantenimientoDatosProfesionalPanel
     */
    public MantenimientoDatosProfesionalPanel() {
        // Must run first, because the controller, the button bar and the character limit below all
        // use fields that stay null until initComponents creates them.
        initComponents();
        
        setControlador(new MantenimientoDatosProfesionalControlador(this));
        
        // The button bar gets this panel and exactly two button kinds, accept and cancel, so no
        // other edit actions appear on this form.
        botonesEdicionPanel1.inicializa(this, new BotonesTipo[]{BotonesTipo.ACEPTAR,BotonesTipo.CANCELAR});
        
        //Establezco número máximo de caracteres introducibles
        UtilidadesComponentes.estableceMaxCaracteres(jtpObservaciones, MAX_CHARACTERS);
    }

    
    private void initComponents() {

        jPanel1 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jtpObservaciones = new JTextPane();
        jLabel1 = new JLabel();
        botonesEdicionPanel1 = new BotonesEdicionPanel();
        mantenimientoDatosPersonalesPanel1 = new MantenimientoDatosPersonalesPanel();

        setLayout(new GridBagLayout());

        jPanel1.setBorder(BorderFactory.createTitledBorder("Datos Profesional"));
        jPanel1.setLayout(new GridBagLayout());

        jScrollPane2.setViewportView(jtpObservaciones);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel1.add(jScrollPane2, gridBagConstraints);

        jLabel1.setText("Observaciones");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel1.add(jLabel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // The other components added to the outer panel keep weighty at 0, so this section's row
        // takes all the extra height when the window grows. The 0.3 only matters relative to
        // another non-zero weight.
        gridBagConstraints.weighty = 0.3;
        add(jPanel1, gridBagConstraints);

        // No fill is set for this cell, so the bar keeps this 800x40 preferred size and is centred
        // instead of being stretched.
        botonesEdicionPanel1.setPreferredSize(new Dimension(800, 40));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        add(botonesEdicionPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        add(mantenimientoDatosPersonalesPanel1, gridBagConstraints);
    }

}
