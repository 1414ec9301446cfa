/*
 * Builds the list screen of techniques applied to a patient on the shared list panel base. It
 * attaches its own controller, then enables insert, edit, delete, print, accept and cancel; the
 * print action is what sets it apart from the catalogue list.
 */
package jalmerix.paneles.tecnicas;

import jalmerix.datos.tipos.BotonesTipo;
import jalmerix.paneles.PanelListadoBase;

/**
 * Panel con el listado de técnicas aplicadas a un paciente
 */
public class ListadoTecnicasPacientePanel extends PanelListadoBase {

    public ListadoTecnicasPacientePanel() {
        setControlador(new ListadoTecnicasPacienteControlador(this));
        botonesEdicionPanel1.inicializa(this, new BotonesTipo[]{BotonesTipo.INSERTAR, BotonesTipo.EDITAR, BotonesTipo.BORRAR, BotonesTipo.IMPRIMIR,
                                                                 BotonesTipo.ACEPTAR, BotonesTipo.CANCELAR});
    }
}
