package jalmerix.constantes;

/**
 * Contiene los identificadores de los motores de base de datos
 */
public interface BaseDatosConstantes {
    /**
     * The string values are the identifiers themselves, so renaming one changes what matching code
     * compares against.
     */
    public final static String MOTOR_SQLSERVER = "SQLSERVER";
    public final static String MOTOR_MY_SQL = "MY_SQL";
}
