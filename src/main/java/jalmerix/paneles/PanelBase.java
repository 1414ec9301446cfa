package jalmerix.paneles;

import javax.swing.JPanel;

/**
 * Panel base de todos los paneles de la aplicación. Guarda su controlador.
 */
public class PanelBase extends JPanel {

    /** Controlador asociado al panel */
    private ControladorBase icControlador;

    /**
     * Obtiene el controlador del panel
     * @return controlador del panel
     */
    public ControladorBase getControlador() {
        // Null until the subclass constructor calls setControlador. VentanaDialogoBase calls
        // getControlador().inicializa, so a panel shown there must set it first.
        return icControlador;
    }

    /**
     * Establece el controlador del panel
     * @param acControlador
     */
    protected void setControlador(ControladorBase acControlador) {
        icControlador = acControlador;
    }
}
