/*
 * Builds a static landing screen for the maintenance area: a heading and one hint line stacked in
 * a GridBagLayout. The screen has no inputs and wires a MantenimientoControlador to it once the
 * labels exist.
 */
package jalmerix.paneles.mantenimiento;

import jalmerix.paneles.PanelBase;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Panel del entorno de mantenimiento. Las acciones están en los menús
 * Pacientes, Profesionales y Mant. Consulta.
 */
public class MantenimientoPanel extends PanelBase {

    public JLabel jLabel1;
    public JLabel jLabel2;

    public MantenimientoPanel() {
        initComponents();
        // The controller is set after initComponents, so the labels it might read are already
        // built.
        setControlador(new MantenimientoControlador(this));
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        setLayout(new GridBagLayout());

        // Font style 3 is Font.BOLD | Font.ITALIC (1 + 2), so the heading is bold italic at 18
        // points.
        jLabel1.setFont(new Font("Tahoma", 3, 18)); // NOI18N
        jLabel1.setText("Mantenimiento");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(jLabel1, gridBagConstraints);

        jLabel2.setText("Use los menús Pacientes, Profesionales y Mant. Consulta.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // A 10-pixel top inset separates the hint from the heading in the single column.
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(jLabel2, gridBagConstraints);
    }
}
