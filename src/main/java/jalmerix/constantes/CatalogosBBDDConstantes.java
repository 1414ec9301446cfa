package jalmerix.constantes;

/**
 * Contiene las constantes relativas a los Catalogos que se guardan en la BBDD
 */
public interface CatalogosBBDDConstantes {
    //Campos componentes BBDD
    public final static String TECNICAS = "tecnicas";
}
