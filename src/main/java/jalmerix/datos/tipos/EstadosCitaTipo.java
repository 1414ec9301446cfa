/*
 * Two fixed appointment states, each pairing a display text with an integer value: PENDIENTE is 0
 * and VISITADO is 1; toString gives the text and getValor the number.
 */
package jalmerix.datos.tipos;

/**
 *
 * Tipos de Citas
 */
public enum  EstadosCitaTipo {
    PENDIENTE ("Pendiente", 0),
    VISITADO ("Visitado", 1);

    private final String isTextoEstado;
    private final int iiValor;

    EstadosCitaTipo(String asTextoEstado, int aiValor) {
        this.isTextoEstado = asTextoEstado;
        this.iiValor = aiValor;
    }

    public String getTextoEstado() {
        return isTextoEstado;
    }

    public String toString() {
        return getTextoEstado();
    }

    public int getValor(){
        return iiValor;
    }
}
