/*
 * Checked exception that passes its message and underlying cause to Exception unchanged.
 */
package jalmerix.datos.excepciones;

public class ForeignKeyExcepcion extends Exception{
    public ForeignKeyExcepcion (String message, Throwable cause) {
        super (message, cause);
    }

}
