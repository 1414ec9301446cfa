package jalmerix.datos.interfaces;

/**
 * Clases que deben implementarla el POJO de un Dato Auxiliar que deba tener Nombre largo y abreviado:
 */
public interface DatoDesplegableInterfaz {
    /**
     * 
     * @return el código con el que se identificará la clase
     */
    public String getCodigoDesplegable();
    /**
     * Implementations may ignore this; Profesional's version does nothing.
     */
    public void setCodigoDesplegable(String asCodigo);
    /**
     * 
     * @return el nombre con el que se identificará la clase
     */
    public String getNombreDesplegable();
    /**
     * Implementations may ignore this; Profesional and Tecnica do nothing here.
     */
    public void setNombreDesplegable(String asNombre);
}
