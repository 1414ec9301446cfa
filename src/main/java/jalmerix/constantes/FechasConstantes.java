/*
 * Date and time patterns in the SimpleDateFormat letter syntax, where HH is the 24-hour clock.
 */
package jalmerix.constantes;

/**
 * Contiene los formatos de fecha y hora
 */
public interface FechasConstantes {

    public final static String FORMATO_FECHA= "dd/MM/yyyy";
    public final static String FORMATO_HORA_MIN = "HH:mm";
    public final static String FORMATO_HORA_MIN_SEG = "HH:mm:ss";
    /**
     * Milliseconds follow a space, for example 14:05:09 007.
     */
    public final static String FORMATO_HORA_MIN_SEG_MILI = "HH:mm:ss SSS";
    public final static String FORMATO_FECHA_HORA = "dd/MM/yyyy HH:mm";
    /**
     * MMM gives a locale-dependent short month name instead of a number.
     */
    public final static String FORMATO_FECHA2 = "dd/MMM/yyyy";
}
