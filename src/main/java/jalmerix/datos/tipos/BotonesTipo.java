package jalmerix.datos.tipos;

/**
 * Lista de tipos de botones existentes
 */
public enum BotonesTipo {
    /**
     * Reordering constants changes their ordinal() values and compareTo results.
     */
    ACEPTAR,
    CANCELAR,
    CERRAR,
    INSERTAR,
    EDITAR,
    BORRAR,
    IMPRIMIR,
    AUX1,
    AUX2;
}
