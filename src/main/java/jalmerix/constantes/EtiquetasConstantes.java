/*
 * Window titles passed to dialogs; ControlAplicacion uses the professional list, new professional
 * and technique list titles.
 */
package jalmerix.constantes;

public interface EtiquetasConstantes {
    
    public final static String LISTADO_PROFESIONALES = "Listado de Profesionales";
    public final static String NUEVO_PROFESIONAL = "Nuevo Profesional";
    /**
     * Ends in "Fecha: " so a formatted date can be appended.
     */
    public final static String DETALLE_VISITA_FECHA = "Detalle Visita - Fecha: ";
    public final static String NUEVO_TECNICA = "Nueva Técnica";
    public final static String NUEVO_TECNICA_PACIENTE = "Nueva Técnica Aplicada al Paciente";
    public final static String LISTADO_TECNICAS = "Listado de Técnicas";
        
}
