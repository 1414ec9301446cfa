/*
 * Builds the technique-catalogue list screen on the shared list panel base. It attaches its
 * MantenimientoListadoTecnicasControlador first, then gives the button strip the insert, edit,
 * delete, accept and cancel actions.
 */
package jalmerix.paneles.mantenimiento;

import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.PanelListadoBase;

/**
 * Panel con el catálogo de técnicas, editable en la propia tabla
 */
public class MantenimientoListadoTecnicasPanel extends PanelListadoBase {

    public MantenimientoListadoTecnicasPanel() {
        setControlador(new MantenimientoListadoTecnicasControlador(this));
        botonesEdicionPanel1.inicializa(this, new BotonesTipo[]{BotonesTipo.INSERTAR, BotonesTipo.EDITAR, BotonesTipo.BORRAR,
                                                                 BotonesTipo.ACEPTAR, BotonesTipo.CANCELAR});
    }
}
