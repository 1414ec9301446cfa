package jalmerix.constantes;

/**
 * Contiene las constantes relativas a los Catalogos
 */
public interface CatalogosConstantes extends CatalogosBBDDConstantes,CatalogosPropertiesConstantes{


}
