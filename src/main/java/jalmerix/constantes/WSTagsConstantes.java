package jalmerix.constantes;

/**
 * Interfaz que recoge las diferentes etiquetas y datos de configuración usados
 * en los ws
 */
public interface WSTagsConstantes {

	/**
	 * These values are used as literal tag names, so spelling and case matter.
	 */
	public final static String ID_ = "ID_";
        public final static String NOMBRE_USUARIO = "NOMBRE_USUARIO";
        public final static String FECHA = "FECHA";
        public final static String TIEMPO = "TIEMPO";
        public final static String IDIOMA = "IDIOMA";
        public final static String ORDEN = "ORDEN";
        /**
         * The constant name carries a prefix, but its value is only the questionnaire code.
         */
        public final static String CUESTIONARIO_EXCLUIR_MODRIAN_X0020 = "MODRIAN_X0020";
        public final static String CUESTIONARIO_POMS = "POMS";        
}
