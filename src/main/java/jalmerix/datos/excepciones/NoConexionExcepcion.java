/*
 * Checked exception that passes its message and underlying cause to Exception unchanged.
 */
package jalmerix.datos.excepciones;

public class NoConexionExcepcion extends Exception{
    public NoConexionExcepcion (String message, Throwable cause) {
        super (message, cause);
    }
}
