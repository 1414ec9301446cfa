/*
 * Controller for MantenimientoPanel that only hands the panel to ControladorBase.
 */
package jalmerix.paneles.mantenimiento;

import jalmerix.paneles.ControladorBase;

/**
 * Clase controlador de MantenimientoPanel
 */
public class MantenimientoControlador extends ControladorBase {

    public MantenimientoControlador(MantenimientoPanel aapPanel) {
        super(aapPanel);
    }

    /**
     * Both overrides have empty bodies, so calls do nothing.
     */
    @Override
    public void inicializa(Object[] aoArgs) {
    }

    @Override
    public void guardar() {
    }

}
