package jalmerix.constantes;

/**
 * Constantes de la ventana principal incluyendo los menús
 */
public interface PrincipalConstantes {
    
    /**
     * Environment identifiers passed to cambiaEntorno; Main starts in OTROS. The values must stay
     * distinct.
     */
    public final static int AGENDA = 1;
    public final static int HISTORIA_CLINICA = 2;
    public final static int GRAFICOS = 3;
    public final static int MANTENIMIENTO = 4;
    public final static int OTROS = 5;
}
