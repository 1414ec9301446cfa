package jalmerix.datos;

import jalmerix.datos.interfaces.DatoDesplegableInterfaz;

/**
 * Clase representativa de una tecnica.
 *
 */
public class Tecnica extends DatoBase implements DatoDesplegableInterfaz {
    /**
     * Also serves as the drop-down code: setCodigo and setCodigoDesplegable write this same field.
     */
    private String  isCodigo;    
    private String isNombre;    
    private Boolean ibActivo;
    private String isDescripcion;

    /**
     * @return the isCodigo
     */
    public String getCodigo() {
        return isCodigo;
    }

    /**
     * @param codigo the isCodigo to set
     */
    public void setCodigo(String codigo) {
        this.isCodigo = codigo;
    }

    /**
     * @return the isNombre
     */
    public String getNombre() {
        return isNombre;
    }

    /**
     * @param nombre the isNombre to set
     */
    public void setNombre(String nombre) {
        this.isNombre = nombre;
    }

    /**
     * @return the ibActivo
     */
    public Boolean getActivo() {
        return ibActivo;
    }

    /**
     * @param activo the ibActivo to set
     */
    public void setActivo(Boolean activo) {
        this.ibActivo = activo;
    }
      /**
     * @return the isNombre
     */
    public String toString() {
        // Null when no name has been set.
        return isNombre;
    }

    /**
     * @return the isCodigo
     */
    public String getCodigoDesplegable() {
        return isCodigo;
    }

    /**
     * @param asCodigo the isCodigo to set
     */
    public void setCodigoDesplegable(String asCodigo) {
        this.isCodigo = asCodigo;
    }


    /**
     * @return siempre null
     */
    public String getNombreDesplegable() {
        // Unlike getCodigoDesplegable, this does not read a field; callers needing text must use
        // getNombre or toString.
        return null;
    }

    /**
     * No hace nada.
     */
    public void setNombreDesplegable(String asNombre) {
    }

    /**
     * @return the isDescripcion
     */
    public String getDescripcion() {
        return isDescripcion;
    }

    /**
     * @param asDescripcion the isDescripcion to set
     */
    public void setDescripcion(String asDescripcion) {
        this.isDescripcion = asDescripcion;
    }
}
