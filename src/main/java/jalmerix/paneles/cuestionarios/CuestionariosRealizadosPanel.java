/*
 * Builds a Swing form that shows a patient's completed questionnaires. A combo box sits at the
 * top, a scrollable area below it holds the questionnaire body, and two titled text panes hold the
 * evaluation and the observations. A print button and an accept/cancel button strip complete the
 * form. The constructor first builds every component in `initComponents`, then installs a
 * `CuestionariosRealizadosControlador` bound to this panel. The print button's handler and
 * `getControlador` both depend on that controller being installed. The component fields are
 * public, so code outside the class can reach them directly.
 */
package jalmerix.paneles.cuestionarios;

import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.PanelBase;
import jalmerix.paneles.elementosPaneles.BotonesEdicionPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Panel que muestra en un combo los cuestionarios realizados por un paciente.
 * Debajo se muestran el cuestionario seleccionado, su evaluación y sus observaciones.
 */
public class CuestionariosRealizadosPanel extends PanelBase {
	public BotonesEdicionPanel botonesEdicionPanel1;
    public JLabel jLabel2;
    public JPanel jPanel1;
    public JPanel jPanel3;
    public JScrollPane jScrollPane1;
    public JScrollPane jScrollPane2;
    public JComboBox jcbCuestionariosRealizados;
    public JPanel jpCuestionariossp;
    public JPanel jpDetalle;
    public JPanel jpEvaluacion;
    public JButton jbImprimirCuestionario;
    public JScrollPane jspCuestionarios;
    public JTextPane jtpObservacionesCuestionarios;
    public JTextPane jtpEvaluacionCuestionarios;
    
    /**
     * Creates new form CuestionariosRealizadosPanel.
     */
    public CuestionariosRealizadosPanel() {
        // Must run first, because the later steps use `jspCuestionarios` and
        // `botonesEdicionPanel1`, which stay null until `initComponents` creates them.
        initComponents();
        setControlador(new CuestionariosRealizadosControlador(this));
        // Each arrow click or wheel notch scrolls the questionnaire area by 20 pixels instead of
        // the default small step.
        jspCuestionarios.getVerticalScrollBar().setUnitIncrement(20);
        
        // Configures the button strip with only accept and cancel, and passes this panel as its
        // owner.
        botonesEdicionPanel1.inicializa(this, new BotonesTipo[] {BotonesTipo.ACEPTAR, BotonesTipo.CANCELAR});
    }

  

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jcbCuestionariosRealizados = new JComboBox<>();
        jspCuestionarios = new JScrollPane();
        jpCuestionariossp = new JPanel();
        jPanel3 = new JPanel();
        botonesEdicionPanel1 = new BotonesEdicionPanel();
        jpDetalle = new JPanel();
        jpEvaluacion = new JPanel();
        jScrollPane1 = new JScrollPane();
        jScrollPane2 = new JScrollPane();
        jtpObservacionesCuestionarios = new JTextPane();
        jtpEvaluacionCuestionarios = new JTextPane();
        jbImprimirCuestionario = new JButton();

        setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        // Font style 3 combines `Font.BOLD` (1) and `Font.ITALIC` (2).
        jLabel2.setFont(new Font("Tahoma", 3, 11)); // NOI18N
        jLabel2.setText("Cuestionarios realizados:");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel1.add(jLabel2, gridBagConstraints);
        

        jpEvaluacion.setBorder(BorderFactory.createTitledBorder("Evaluación/Diagnóstico")); 
     	 // Inside `jpEvaluacion` the scroll pane is the only cell, so its positive weights let it
     	 // fill the whole titled border.
     	 jpEvaluacion.setLayout(new GridBagLayout());      jScrollPane1.setViewportView(jtpEvaluacionCuestionarios);
    	    gridBagConstraints = new GridBagConstraints();
     gridBagConstraints.fill = GridBagConstraints.BOTH;
     gridBagConstraints.weightx = 3d;
     gridBagConstraints.weighty = 3d;
    	 
       jpEvaluacion.add(jScrollPane1, gridBagConstraints); 
      
       gridBagConstraints = new GridBagConstraints();
       gridBagConstraints.gridx = 0;
       gridBagConstraints.gridy = 2;
       gridBagConstraints.gridwidth = 2;
       gridBagConstraints.fill = GridBagConstraints.BOTH;
       gridBagConstraints.weightx = 1.7d;
       // Extra vertical space is shared by row weight: row 2 gets .15, row 4 gets 1.0 and row 7
       // gets .05. Out of a total of 1.2, the questionnaire area takes about 83%, the evaluation
       // about 12.5% and the observations about 4%.
       gridBagConstraints.weighty = .15d;
       gridBagConstraints.insets =new Insets(10, 15, 10, 15);
	   this.add(jpEvaluacion, gridBagConstraints);
       
       jcbCuestionariosRealizados.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
       
       gridBagConstraints = new GridBagConstraints();
       gridBagConstraints.gridx = 0;
       gridBagConstraints.gridy = 2;
       // Widens the combo box by 400 pixels beyond its minimum width. Within `jPanel1` it sits at
       // row 2, just below the label in row 1.
       gridBagConstraints.ipadx = 400;
       gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
       gridBagConstraints.weightx = 1.0d;
       gridBagConstraints.weighty = .1d;
       
       jPanel1.add(jcbCuestionariosRealizados, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(10, 20, 0, 20);
        // Main grid rows are 1 for the combo, 2 for the evaluation, 4 for the questionnaire, 6 for
        // print, 7 for the observations and 9 for the buttons. Unused rows such as 3, 5 and 8 take
        // no space.
        add(jPanel1, gridBagConstraints);

        jpCuestionariossp.setBackground(new Color(255, 204, 204));
        jpCuestionariossp.setLayout(new GridBagLayout());

        // Making `jpCuestionariossp` the viewport view means whatever is added to it scrolls
        // inside `jspCuestionarios`.
        jspCuestionarios.setViewportView(jpCuestionariossp);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(jspCuestionarios, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        // Fixes the strip's preferred size at 800 by 40 pixels. With no fill and zero weights, the
        // strip keeps this size inside `jPanel3`.
        botonesEdicionPanel1.setPreferredSize(new Dimension(800, 40));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        jPanel3.add(botonesEdicionPanel1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        add(jPanel3, gridBagConstraints);
        
        jbImprimirCuestionario.setText("Imprimir Cuestionario");
        // The anonymous listener only forwards the event to `jbImprimirCuestionario`, which hands
        // the work to the controller.
        jbImprimirCuestionario.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbImprimirCuestionario(evt);
            }
        });
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        add(jbImprimirCuestionario, gridBagConstraints);
        
        //jpDetalle es el panel de observaciones
        jpDetalle.setBorder(BorderFactory.createTitledBorder("Observaciones cuestionario"));
        jpDetalle.setLayout(new GridBagLayout());

        
        // Wrapping the observations pane in a scroll pane lets long text scroll instead of growing
        // the panel.
        jScrollPane2.setViewportView(jtpObservacionesCuestionarios);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1d;
        gridBagConstraints.weighty = 1d;
        jpDetalle.add(jScrollPane2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy =7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0d;
        // This small weight gives the observations box the least share of leftover height, 0.05 of
        // 1.2.
        gridBagConstraints.weighty = .05d;
        gridBagConstraints.insets = new Insets(10, 15, 10, 15);
	    this.add(jpDetalle, gridBagConstraints);
    }//GEN-END:initComponents

    /**
     * Obtiene el controlador del panel
     * @return controlador del panel
     */
    @Override
    public CuestionariosRealizadosControlador getControlador() {
        // The cast succeeds because the constructor installs a
        // `CuestionariosRealizadosControlador`. If it is called before that point, the cast fails
        // or returns null, depending on the base class.
        return (CuestionariosRealizadosControlador)super.getControlador();
    }

    
    private void jbImprimirCuestionario(ActionEvent evt) {//GEN-FIRST:event_jbImprimirCuestionario
    	// Printing is delegated entirely to the controller, and the event itself is ignored.
    	getControlador().imprimirCuestionario();
    }//GEN-LAST:event_jbImprimirCuestionario
    
}
