package jalmerix.paneles;

import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Controlador base de todos los paneles de la aplicación
 */
public abstract class ControladorBase {

    /** Panel (vista) que controla */
    private PanelBase ipPanel;
    /** Indica si hay cambios sin guardar */
    private boolean ibCambios = false;
    /** Datos que devuelve el panel a quien lo abrió */
    private Object[] iaoDatosDevueltos = null;

    /**
     * The panel is kept for the controller's lifetime; getPanel() is what subclasses cast to their
     * own panel type.
     */
    protected ControladorBase(PanelBase apPanel) {
        ipPanel = apPanel;
    }

    /**
     * Obtiene el panel del controlador
     * @return panel
     */
    protected PanelBase getPanel() {
        return ipPanel;
    }

    /**
     * Carga la vista con los argumentos recibidos
     * @param aoArgs
     */
    public abstract void inicializa(Object[] aoArgs);

    /**
     * Guarda los datos de la vista
     */
    public abstract void guardar();

    /**
     * Valida los datos de la vista antes de guardar
     * @return true si son correctos
     */
    public boolean validar() {
        // Accepts everything by default; controllers with checks override it.
        return true;
    }

    public boolean getCambios() {
        return ibCambios;
    }

    public void setCambios(boolean abCambios) {
        ibCambios = abCambios;
    }

    public Object[] getDatosDevueltos() {
        // Stays null until a subclass sets it. Callers such as AgendaControlador.abrirCita read
        // null as "cancelled".
        return iaoDatosDevueltos;
    }

    protected void setDatosDevueltos(Object[] aaoDatos) {
        iaoDatosDevueltos = aaoDatos;
    }

    /**
     * The edit actions do nothing unless a controller overrides the ones it supports.
     */
    public void insertar() {
    }

    public void editar() {
    }

    public void borrar() {
    }

    public void imprimir() {
    }

    /**
     * Cierra la ventana que contiene el panel, sin borrar los datos devueltos
     */
    public void cerrar() {
        // The window is only hidden, so the returned data stays readable. If the panel is not
        // inside any window, nothing happens.
        Window lwVentana = SwingUtilities.getWindowAncestor(getPanel());
        if (lwVentana != null) {
            lwVentana.setVisible(false);
        }
    }
}
