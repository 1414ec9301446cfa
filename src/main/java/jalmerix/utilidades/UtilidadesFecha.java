package jalmerix.utilidades;

import jalmerix.constantes.FechasConstantes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Clase con utilidades para el tratamiento de fechas
 */
public class UtilidadesFecha {

    /**
     * Devuelve la fecha y hora actuales
     * @return fecha actual
     */
    public static Date getFecha() {
        return new Date();
    }

    /**
     * Devuelve la fecha con el formato indicado, o null si no hay fecha
     * @param adFecha
     * @param asFormato
     * @return fecha formateada
     */
    public static String getFechaString(Date adFecha, String asFormato) {
        if (adFecha == null) {
            return null;
        }
        // A formatter is created per call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. The default locale and time zone apply.
        return new SimpleDateFormat(asFormato).format(adFecha);
    }

    /**
     * Devuelve la fecha con el formato por defecto (dd/MM/yyyy)
     * @param adFecha
     * @return fecha formateada
     */
    public static String getFechaString(Date adFecha) {
        return getFechaString(adFecha, FechasConstantes.FORMATO_FECHA);
    }

    /**
     * Suma (o resta) días a una fecha
     * @param adFecha
     * @param aiDias
     * @return nueva fecha
     */
    public static Date sumaDia(Date adFecha, int aiDias) {
        Calendar lcCalendario = Calendar.getInstance();
        lcCalendario.setTime(adFecha);
        lcCalendario.add(Calendar.DAY_OF_MONTH, aiDias);
        return lcCalendario.getTime();
    }

    /**
     * Indica si dos fechas son del mismo día
     * @param adFecha1
     * @param adFecha2
     * @return true si son el mismo día
     */
    public static boolean comparaFechas(Date adFecha1, Date adFecha2) {
        if (adFecha1 == null || adFecha2 == null) {
            return false;
        }
        // Comparing yyyyMMdd strings ignores the time of day, so 10:00 and 23:59 on the same date
        // are equal.
        return getFechaString(adFecha1, "yyyyMMdd").equals(getFechaString(adFecha2, "yyyyMMdd"));
    }

    /**
     * Calcula la edad en años cumplidos a partir de la fecha de nacimiento
     * @param adFechaNac
     * @return edad, 0 si no hay fecha
     */
    public static short getEdad(Date adFechaNac) {
        if (adFechaNac == null) {
            return 0;
        }
        Calendar lcNacimiento = Calendar.getInstance();
        lcNacimiento.setTime(adFechaNac);
        Calendar lcHoy = Calendar.getInstance();
        int liEdad = lcHoy.get(Calendar.YEAR) - lcNacimiento.get(Calendar.YEAR);
        // A year is taken off while this year's birthday is still ahead. Someone born on 15 June
        // gives 24 on 14 June, 25 years later. Someone born on 29 February is not counted a year
        // older until 1 March in non-leap years.
        if (lcHoy.get(Calendar.MONTH) < lcNacimiento.get(Calendar.MONTH)
                || (lcHoy.get(Calendar.MONTH) == lcNacimiento.get(Calendar.MONTH)
                    && lcHoy.get(Calendar.DAY_OF_MONTH) < lcNacimiento.get(Calendar.DAY_OF_MONTH))) {
            liEdad--;
        }
        // A birth date in the future yields a negative age.
        return (short) liEdad;
    }

    /**
     * Devuelve la fecha con la hora y los minutos indicados
     * @param adFecha
     * @param aiHora
     * @param aiMinuto
     * @return nueva fecha
     */
    public static Date setHoraMinuto(Date adFecha, int aiHora, int aiMinuto) {
        Calendar lcCalendario = Calendar.getInstance();
        lcCalendario.setTime(adFecha);
        lcCalendario.set(Calendar.HOUR_OF_DAY, aiHora);
        lcCalendario.set(Calendar.MINUTE, aiMinuto);
        // Seconds and milliseconds are zeroed so dates set to the same hour and minute are equal.
        // With 0 and 0 this gives the start of the day.
        lcCalendario.set(Calendar.SECOND, 0);
        lcCalendario.set(Calendar.MILLISECOND, 0);
        return lcCalendario.getTime();
    }
}
