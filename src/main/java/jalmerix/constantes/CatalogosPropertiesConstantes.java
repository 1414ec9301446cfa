package jalmerix.constantes;

/**
 * Contiene las constantes relativas a los Catalogos que se guardan en el fichero de propiedades
 */
public interface CatalogosPropertiesConstantes {
    
    //Campos prop paths values and codes
    public final static String SEXO = "sexo";
    /**
     * These values are catalog keys in the properties file. Changing a value changes which entries
     * are looked up.
     */
    public final static String TIPO_DOCUMENTO_IDENTIDAD = "tipo_doc_identidad";
    public final static String ESTADO_CIVIL = "estado_civil";
    public final static String TIPO_DURACION_HORA_MINUTO = "tipo_duracion_hora_minuto";
    public final static String ESTADOS_CITA = "estados_cita";
}
