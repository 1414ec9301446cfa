/*
 * Shows a fixed name and version above a single close button. The panel has no behaviour of its
 * own but still installs a do-nothing anonymous controller, because VentanaDialogoBase calls the
 * panel controller's inicializa while building itself.
 */
package jalmerix.paneles.ayuda;

import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.ControladorBase;
import jalmerix.paneles.PanelBase;
import jalmerix.paneles.elementosPaneles.BotonesEdicionPanel;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

/**
 * Panel "Acerca de": nombre y versión de la aplicación
 */
public class AcercaDePanel extends PanelBase {

    public BotonesEdicionPanel botonesEdicionPanel1;
    public JLabel jlNombre;
    public JLabel jlVersion;

    public AcercaDePanel() {
        initComponents();
        // Both abstract methods are empty because there is nothing to load or save, and every
        // other action keeps ControladorBase's default, such as cerrar hiding the enclosing
        // window.
        setControlador(new ControladorBase(this) {
            @Override
            public void inicializa(Object[] aoArgs) {
            }

            @Override
            public void guardar() {
            }
        });
        botonesEdicionPanel1.inicializa(this, new BotonesTipo[]{BotonesTipo.CERRAR});
    }

    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        jlNombre = new JLabel();
        jlVersion = new JLabel();
        botonesEdicionPanel1 = new BotonesEdicionPanel();

        setLayout(new GridBagLayout());

        // Style 3 is Font.BOLD | Font.ITALIC, at 18 points.
        jlNombre.setFont(new Font("Tahoma", 3, 18)); // NOI18N
        jlNombre.setText("Consulta Psicológica - jalmerix");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(jlNombre, gridBagConstraints);

        jlVersion.setText("Versión 2.0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        add(jlVersion, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // A 30-pixel top inset separates the close button from the labels.
        gridBagConstraints.insets = new Insets(30, 0, 0, 0);
        add(botonesEdicionPanel1, gridBagConstraints);
    }
}
