/*
 * Lays out a list view with a table inside a scroll pane filling the top of a GridBagLayout and an
 * edit-button strip centred below it. The components are public so subclasses and their
 * controllers can set the table model and the button set, since nothing here fills them.
 */
package jalmerix.paneles;

import jalmerix.paneles.elementosPaneles.BotonesEdicionPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Panel base de los listados: una tabla y, debajo, los botones de edición.
 * Cada listado pone su controlador y sus botones.
 */
public class PanelListadoBase extends PanelBase {

    public BotonesEdicionPanel botonesEdicionPanel1;
    public JScrollPane jScrollPane1;
    public JTable jtTabla;

    /**
     * Protected, so only subclasses create it, and every component exists once this returns.
     */
    protected PanelListadoBase() {
        initComponents();
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jScrollPane1 = new JScrollPane();
        jtTabla = new JTable();
        botonesEdicionPanel1 = new BotonesEdicionPanel();

        setLayout(new GridBagLayout());

        jScrollPane1.setViewportView(jtTabla);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Only this cell has weights, so the scrolled table takes all extra width and height when
        // the window grows.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        add(jScrollPane1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        add(botonesEdicionPanel1, gridBagConstraints);
    }
}
