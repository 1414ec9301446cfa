package jalmerix.utilidades;

import jalmerix.constantes.CatalogosBBDDConstantes;
import jalmerix.datos.Tecnica;
import jalmerix.logicanegocio.TecnicasLogica;
import jalmerix.paneles.utilidades.MensajeDialog;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Clase con métodos static que facilitan el acceso a datos de tablas maestras. Guarda en memoria los catálogos ya consultados
 * para hacer, durante la ejecución de la aplicación, menos consultas repetitivas.
 * 
 */

public class CacheCatalogos implements CatalogosBBDDConstantes
{

  /** Objeto logger para registrar trazas de ejecución */
  private static final Logger LOG = Logger.getLogger(CacheCatalogos.class.getName());

  /** Hash que contendrá los datos de las consultas en memoria. La clave será el código del catálogo consultado */
  private static HashMap<String, Object[]> ihmCatalogos;


  /**
   * Sólo se consultará la respectiva tabla maestra la primera vez que se pida dicho catálogo. Se comprobará antes si ya se ha
   * consultado y existe en el hash.
   * 
   * @param asCodigoCatalogo Código o identificador del catálogo.
   * 
   * @return Object[] Datos devueltos por la consulta.
   */

  public static Object[] getCatalogo(String asCodigoCatalogo)
  {
    // Stays null when the code is not TECNICAS or the query fails. That null is cached and
    // returned.
    Object[] laoCatalogo = null;

    // Inicializamos el hash si aún no se ha hecho.
    if (ihmCatalogos == null)
      ihmCatalogos = new HashMap<String, Object[]>();

    // A null or blank code returns null without being cached.
    if (asCodigoCatalogo == null || asCodigoCatalogo.trim().equals(""))
    {
      return null;
    }

    // This uses containsKey rather than a null check because failed or unknown catalogues are
    // stored as null. They are not queried again until limpiarCatalogo removes them.
    if (ihmCatalogos.containsKey(asCodigoCatalogo))
      laoCatalogo = ihmCatalogos.get(asCodigoCatalogo);
    else
    {

      try
      {

        // Only TECNICAS loads data. Any other code caches null.
        if (asCodigoCatalogo.equals(TECNICAS)) {
          TecnicasLogica ltlTecLogica = new TecnicasLogica();
          Tecnica[] latTecnicas = ltlTecLogica.listarTecnicas(true);
          laoCatalogo = latTecnicas;
        }

      }
      catch (Exception ex)
      {
        LoggerInterno.log(LOG, Level.SEVERE, "Error al listar catálogos.", ex);
        // The dialog appears only on the first failing request for a code, because the null result
        // is cached afterwards.
        MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, ex.getMessage());
      }
      finally
      {
        // Insertamos en el hash el catálogo que se ha consultado,
        // aunque no haya sido consultado con éxito.
        ihmCatalogos.put(asCodigoCatalogo, laoCatalogo);
      }
    }

    // Returns the same array held in the map, so changes made by the caller also change the cached
    // catalogue.
    return laoCatalogo;
  }



  /**
   * Si cambian los datos de algún catálogo se borrará del hash para que se consulte de nuevo.
   * 
   * @param asCodigoCatalogo Código del catálogo.
   */

  public static void limpiarCatalogo(String asCodigoCatalogo)
  {
    // After removal, the next getCatalogo for this code queries the database again.
    if (ihmCatalogos != null && ihmCatalogos.containsKey(asCodigoCatalogo))
      ihmCatalogos.remove(asCodigoCatalogo);
  }

}
