package jalmerix.paneles;

import jalmerix.utilidades.UtilidadesPaneles;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Ventana de diálogo modal que muestra un panel e inicializa su controlador.
 * Cerrarla con la X equivale a cancelar: no se devuelve ningún dato.
 */
public class VentanaDialogoBase extends JDialog {

    public static final Dimension TAMANYO_850 = new Dimension(850, 600);
    public static final Dimension TAMANYO_EXTENDIDO = new Dimension(1000, 700);
    public static final Dimension TAMANYO_PEQUENYO = new Dimension(850, 400);

    public VentanaDialogoBase(JFrame avPadre, Dimension adTamanyo, String asTitulo, PanelBase apPanel, Object[] aoArgs) {
        // The dialog is modal, so setVisible(true) blocks until it is hidden. The caller can then
        // read the controller's returned data.
        super(avPadre, asTitulo, true);
        inicializa(adTamanyo, apPanel, aoArgs);
        // This runs after inicializa has called setSize, so the window already has its final size.
        UtilidadesPaneles.centraVentanaRespectoAOtra(this, avPadre);
    }

    public VentanaDialogoBase(JDialog avPadre, Dimension adTamanyo, String asTitulo, PanelBase apPanel, Object[] aoArgs) {
        super(avPadre, asTitulo, true);
        inicializa(adTamanyo, apPanel, aoArgs);
        UtilidadesPaneles.centraVentanaRespectoAOtra(this, avPadre);
    }

    /**
     * Añade el panel a la ventana e inicializa su controlador con los argumentos
     */
    private void inicializa(Dimension adTamanyo, PanelBase apPanel, Object[] aoArgs) {
        // HIDE_ON_CLOSE keeps the dialog and panel alive after the X, so the caller must call
        // dispose.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(apPanel, BorderLayout.CENTER);
        setSize(adTamanyo);
        // This runs last, once the panel is added and sized. It throws if the panel has not set
        // its controller.
        apPanel.getControlador().inicializa(aoArgs);
    }
}
