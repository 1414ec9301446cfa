/*
 * Builds the view for a patient's completed questionnaires, stacked in one GridBagLayout column. A
 * labelled combo sits at the top, then a large empty BorderLayout area, a print button, two titled
 * text panes for evaluation and observations, and an accept/cancel strip. The panel installs a
 * GraficosCuestionariosControlador on itself and forwards the print button to that controller's
 * jbImprimirGrafico. Its components are public so they can be filled from outside.
 */
package jalmerix.paneles.cuestionarios;

import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.PanelBase;
import jalmerix.paneles.elementosPaneles.BotonesEdicionPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Panel que muestra en un combo los cuestionarios realizados por un paciente.
 * Debajo se muestran el gráfico de resultados del cuestionario seleccionado,
 * su evaluación y sus observaciones.
 */
public class GraficosCuestionariosPanel extends PanelBase {

    public BotonesEdicionPanel botonesEdicionPanel1;
    public JButton jbImprimirGrafico;
    public JComboBox jcbCuestionariosRealizados;
    public JLabel jLabel2;
    public JPanel jPanel1;
    public JPanel jpCuestionariossp;
    public JPanel jpDetalle;
    public JPanel jpEvaluacion;
    public JScrollPane jScrollPane1;
    public JScrollPane jScrollPane2;
    public JTextPane jtpEvaluacionCuestionarios;
    public JTextPane jtpObservacionesCuestionarios;

    public GraficosCuestionariosPanel() {
        // The controller is created after initComponents so every public component already exists
        // when it receives this panel.
        initComponents();
        setControlador(new GraficosCuestionariosControlador(this));
        botonesEdicionPanel1.inicializa(this, new BotonesTipo[]{BotonesTipo.ACEPTAR, BotonesTipo.CANCELAR});
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jPanel1 = new JPanel();
        jLabel2 = new JLabel();
        jcbCuestionariosRealizados = new JComboBox<>();
        jpCuestionariossp = new JPanel();
        jbImprimirGrafico = new JButton();
        jpEvaluacion = new JPanel();
        jScrollPane1 = new JScrollPane();
        jtpEvaluacionCuestionarios = new JTextPane();
        jpDetalle = new JPanel();
        jScrollPane2 = new JScrollPane();
        jtpObservacionesCuestionarios = new JTextPane();
        botonesEdicionPanel1 = new BotonesEdicionPanel();

        setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());
        // Style 3 is Font.BOLD | Font.ITALIC, at 11 points.
        jLabel2.setFont(new Font("Tahoma", 3, 11)); // NOI18N
        jLabel2.setText("Cuestionarios realizados:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel1.add(jLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // Internal padding of 400 pixels widens the combo well beyond its minimum width.
        gridBagConstraints.ipadx = 400;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        jPanel1.add(jcbCuestionariosRealizados, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The header block is not stretched and stays centred with 20-pixel side insets.
        gridBagConstraints.insets = new Insets(10, 20, 0, 20);
        add(jPanel1, gridBagConstraints);

        // The area is empty with a BorderLayout, so one component added without constraints fills
        // it whole, and its 700×300 preferred size reserves room before anything is added.
        jpCuestionariossp.setLayout(new BorderLayout());
        jpCuestionariossp.setPreferredSize(new Dimension(700, 300));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        // Vertical weights are 1.0 here and 0.15 for each text box, so extra height splits 1.0 :
        // 0.15 : 0.15. With 130 extra pixels, this area gets 100 and each box gets 15.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        add(jpCuestionariossp, gridBagConstraints);

        jbImprimirGrafico.setText("Imprimir Gráfico");
        jbImprimirGrafico.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jbImprimirGraficoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // The print button keeps its preferred size, centred below the area.
        add(jbImprimirGrafico, gridBagConstraints);

        jpEvaluacion.setBorder(BorderFactory.createTitledBorder("Evaluación/Diagnóstico"));
        jpEvaluacion.setLayout(new BorderLayout());
        // Each text pane sits in a scroll pane at the centre of its titled box, so long text
        // scrolls instead of growing the box.
        jScrollPane1.setViewportView(jtpEvaluacionCuestionarios);
        jpEvaluacion.add(jScrollPane1);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.15;
        gridBagConstraints.insets = new Insets(10, 15, 0, 15);
        add(jpEvaluacion, gridBagConstraints);

        // Observations get a separate titled box laid out like the evaluation one, one row lower.
        jpDetalle.setBorder(BorderFactory.createTitledBorder("Observaciones cuestionario"));
        jpDetalle.setLayout(new BorderLayout());
        jScrollPane2.setViewportView(jtpObservacionesCuestionarios);
        jpDetalle.add(jScrollPane2);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.15;
        gridBagConstraints.insets = new Insets(10, 15, 0, 15);
        add(jpDetalle, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        // The buttons sit in the last row, centred, with the Aceptar and Cancelar set chosen in
        // the constructor.
        add(botonesEdicionPanel1, gridBagConstraints);
    }

    /**
     * The cast relies on the constructor having installed a GraficosCuestionariosControlador.
     */
    private void jbImprimirGraficoActionPerformed(ActionEvent evt) {
        ((GraficosCuestionariosControlador) getControlador()).jbImprimirGrafico();
    }
}
