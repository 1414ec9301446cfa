package jalmerix.utilidades;

import jalmerix.datos.DatoDesplegable;
import jalmerix.datos.interfaces.DatoDesplegableInterfaz;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.swing.JComboBox;

public class UtilidadesDesplegable {

    private static final Logger LOG = Logger.getLogger(UtilidadesDesplegable.class.getName());

    /**
     * Metodo para obtener el catalogo de las properties
     *
     * @param asCodigo
     * @return el catalogo solicitado
     */
    public static DatoDesplegableInterfaz[] getCatalogoProp(String asCodigo, boolean abElementoVacio) {
        DatoDesplegable[] laddDatos = null;

        if (asCodigo != null) {
            // UtilidadesProperties.getCatalogo builds a DatoDesplegable[] at runtime, so this cast
            // holds. A null asCodigo returns null.
            laddDatos = (DatoDesplegable[]) UtilidadesProperties.getCatalogo(asCodigo);

            // The blank item with code "-1" is always first. If the catalogue is null, the result
            // holds only that item.
            if (abElementoVacio) {
                ArrayList lalLista = new ArrayList();
                //Añadimos el primer elemento vacío
                lalLista.add(new DatoDesplegable("-1", ""));

                if (laddDatos != null) {
                    int li = 0;
                    for (; li < laddDatos.length; li++) {
                        DatoDesplegable laddDato = laddDatos[li];
                        lalLista.add(laddDato);
                    }
                }

                laddDatos = lalLista != null ? (DatoDesplegable[]) lalLista.toArray(new DatoDesplegable[lalLista.size()]) : null;
            }
        }

        return laddDatos;
    }

    /**
     * Metodo para obtener el catalogo de BBDD
     *
     * @param asCodigo
     * @return el catalogo solicitado
     */
    public static <T extends DatoDesplegableInterfaz> T[] getCatalogoBBDD(String asCodigo, boolean abElementoVacio) {
        DatoDesplegableInterfaz[] laddDatos = null;

        if (asCodigo != null) {
            //Obtenemos el catalogo necesario
            laddDatos = (DatoDesplegableInterfaz[]) CacheCatalogos.getCatalogo(asCodigo);

            if (abElementoVacio) {
                ArrayList lalLista = new ArrayList();
                //Añadimos el primer elemento vacío
                lalLista.add(new DatoDesplegable("-1", ""));

                if (laddDatos != null) {
                    int li;
                    for (li = 0; li < laddDatos.length; li++) {
                        lalLista.add(laddDatos[li]);
                    }
                }

                //El array resultante toma el tipo de los elementos del catalogo
                laddDatos = lalLista != null ? (DatoDesplegableInterfaz[]) lalLista.toArray((DatoDesplegableInterfaz[]) Array.newInstance(lalLista.get(lalLista.size() - 1).getClass(), lalLista.size())) : null;
            }
        }

        // The array's element class is taken from the last item. Every entry, including the blank
        // DatoDesplegable, must be assignable to that class. An empty catalogue gives
        // DatoDesplegable[].
        return (T[]) laddDatos;
    }

    /**
     * Método para selecionar un ítem de un desplegable pasandole el valor
     *
     * @param ajcbCombo
     * @param asCodigo
     */
    public static void setCodigoSeleccionado(JComboBox ajcbCombo, Object asCodigo) {
        // A null code leaves the current selection untouched.
        if (asCodigo == null) {
            return;
        }

        // Every item must implement DatoDesplegableInterfaz. Matching ignores case and surrounding
        // spaces on both sides, and the first match wins. With no match, the selection stays as it
        // was.
        for (int li = 0; li < ajcbCombo.getItemCount(); li++) {
            Object loObjeto = ajcbCombo.getItemAt(li);
            String lsCodigo = ((DatoDesplegableInterfaz) loObjeto).getCodigoDesplegable();

            if (lsCodigo != null && lsCodigo.trim().equalsIgnoreCase(asCodigo.toString().trim())) {
                ajcbCombo.setSelectedIndex(li);
                break;
            }
        }
    }

    /**
     * Método para selecionar un ítem de un desplegable pasandole el objeto
     *
     * @param ajcbCombo
     * @param addDato
     */
    public static void setObjetoSeleccionado(JComboBox ajcbCombo, DatoDesplegableInterfaz addDato) {
        for (int li = 0; li < ajcbCombo.getItemCount(); li++) {
            Object loObjeto = ajcbCombo.getItemAt(li);
            String lsCodigo = ((DatoDesplegableInterfaz) loObjeto).getCodigoDesplegable();

            // Unlike setCodigoSeleccionado, this match is case-sensitive. addDato and its code
            // must not be null.
            if (lsCodigo != null && lsCodigo.trim().equals(addDato.getCodigoDesplegable().trim())) {
                ajcbCombo.setSelectedIndex(li);
                break;
            }
        }
    }

    /**
     * Método para obtener el Código Seleccionado
     *
     * @param ajcbCombo
     * @return
     */
    public static String getCodigoSeleccionado(JComboBox ajcbCombo) {
        String lsRetorno = null;

        // An empty combo or no selected item returns null.
        if (ajcbCombo.getItemCount() > 0) {
            Object loObjeto = ajcbCombo.getSelectedItem();

            if (loObjeto != null) {
                lsRetorno = ((DatoDesplegableInterfaz) loObjeto).getCodigoDesplegable();
            }
        }

        return lsRetorno;
    }

    /**
     * Método para obtener el objeto seleccionado, podemos obtener el código en
     * el propio objeto
     *
     * @param ajcCombo
     */
    public static DatoDesplegableInterfaz getObjetoSeleccionado(JComboBox ajcCombo) {
        DatoDesplegableInterfaz loObjeto = null;

        if (ajcCombo.getItemCount() > 0) {
            loObjeto = (DatoDesplegableInterfaz) ajcCombo.getSelectedItem();
        }

        return loObjeto;
    }

}
