/*
 * Professional list screen. It installs its own controller and then gives the shared edit strip
 * the Insertar, Editar, Borrar, Aceptar and Cancelar buttons, each of which calls that controller.
 */
package jalmerix.paneles.mantenimiento;

import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.PanelListadoBase;

/**
 * Panel con el listado de profesionales
 */
public class MantenimientoListadoProfesionalesPanel extends PanelListadoBase {

    public MantenimientoListadoProfesionalesPanel() {
        setControlador(new MantenimientoListadoProfesionalesControlador(this));
        // The buttons appear in the order given in this array.
        botonesEdicionPanel1.inicializa(this, new BotonesTipo[]{BotonesTipo.INSERTAR, BotonesTipo.EDITAR, BotonesTipo.BORRAR,
                                                                 BotonesTipo.ACEPTAR, BotonesTipo.CANCELAR});
    }
}
