package jalmerix.paneles.mantenimiento;

import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.PanelBase;
import jalmerix.paneles.elementosPaneles.BotonesEdicionPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Panel con el listado de pacientes
 */
public class MantenimientoListadoPacientesPanel extends PanelBase {

    public BotonesEdicionPanel botonesEdicionPanel1;
    public JScrollPane jScrollPane1;
    public JTable jtTabla;

    public MantenimientoListadoPacientesPanel() {
        initComponents();
        setControlador(new MantenimientoListadoPacientesControlador(this));
        botonesEdicionPanel1.inicializa(this, new BotonesTipo[]{BotonesTipo.INSERTAR, BotonesTipo.EDITAR, BotonesTipo.BORRAR,
                                                                 BotonesTipo.ACEPTAR, BotonesTipo.CANCELAR});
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
