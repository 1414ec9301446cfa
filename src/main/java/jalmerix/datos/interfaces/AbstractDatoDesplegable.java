/*
 * Abstract base for data objects whose text form comes from the subclass's getNombreDesplegable,
 * so each subclass sets its display text in one place.
 */
package jalmerix.datos.interfaces;

import jalmerix.datos.DatoBase;

import java.io.Serializable;

public abstract class AbstractDatoDesplegable extends DatoBase implements DatoDesplegableInterfaz, Serializable {
    /**
     * @see jalmerix.datos.interfaces.DatoDesplegableInterfaz#getNombreDesplegable
     */
    public String toString() {
        return getNombreDesplegable();
    }
}
