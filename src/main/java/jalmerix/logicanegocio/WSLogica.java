/*
 * Turns web-service answers about questionnaires into structures the rest of the program uses.
 * Both fetching methods call the web-service client, cast the response content to a list, and let
 * UtilidadesWS.procesaWS turn it into an array of ordered maps, one per row. obtenerRespuestas
 * then regroups those rows by column, while cargaCuestionariosWS builds CuestionarioPaciente
 * objects from them. filtrarActivos only works on an array already loaded and makes no remote
 * call.
 */
package jalmerix.logicanegocio;

import jalmerix.datos.CuestionarioPaciente;
import jalmerix.paneles.utilidades.MensajeDialog;
import jalmerix.utilidades.LoggerInterno;
import jalmerix.utilidades.UtilidadesWS;
import jalmerix.ws.WsGuillermo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import ws.dravatro.DameDatosCuestionarioResponse;
import ws.dravatro.TablaCuestionariosResponse;

public class WSLogica {

    private static final Logger LOG = Logger.getLogger(WSLogica.class.getName());

    /**
     * Transposes rows into columns. Each key gets a list holding one value per row, in row order.
     * For example, rows {a=1, b=2} and {a=3, b=4} give {a=[1, 3], b=[2, 4]}. When there are no
     * rows, the result is an empty map.
     */
    public static LinkedHashMap<String, List<String>> obtenerRespuestas(String login, String cuestionario) {
        DameDatosCuestionarioResponse.DameDatosCuestionarioResult ldRespuesta = WsGuillermo.dameDatosCuestionario(login, cuestionario);
        ArrayList lista = (ArrayList) ldRespuesta.getAny();
        LinkedHashMap[] respuestas = UtilidadesWS.procesaWS(lista);
        LinkedHashMap<String, List<String>> res = new LinkedHashMap<>();
        if (respuestas != null && respuestas.length > 0) {
            // Keys are taken from the first row only, so a key found only in later rows is
            // dropped, and a later row that lacks a key adds null to that key's list.
            Set<String> claves = respuestas[0].keySet();
            for (int i = 0; i < respuestas.length; i++) {
                LinkedHashMap<String, String> pares = respuestas[i];
                for (String clave : claves) {
                    List<String> valores;
                    if (res.containsKey(clave)) {
                        valores = res.get(clave);
                    } else {
                        valores = new ArrayList<>();
                    }
                    String valor = pares.get(clave);
                    valores.add(valor);
                    res.put(clave, valores);
                }
            }
            return res;
        } else {
            return res;
        }
    }

    /**
     * A null or blank login returns an empty array without calling the service. Otherwise, each
     * map entry whose key esCuestionarioValido accepts becomes a questionnaire, with the entry's
     * value parsed as its count.
     */
    public static CuestionarioPaciente[] cargaCuestionariosWS(String asLoginDravatro) {
        CuestionarioPaciente[] lacpCuestionarios = new CuestionarioPaciente[0];
        try {
            if (asLoginDravatro != null && (!asLoginDravatro.trim().equals(""))) {
                TablaCuestionariosResponse.TablaCuestionariosResult ldRespuesta = WsGuillermo.tablaCuestionarios(asLoginDravatro);
                ArrayList lLista = (ArrayList) ldRespuesta.getAny();
                System.out.println("----------------------->>>>>>");
                LinkedHashMap[] llhmCuestionarios = UtilidadesWS.procesaWS(lLista); //para cada lhm, sacamos el nombre del cuestionario y numero de realizaciones
                System.out.println("-----------------------<<<<<<");
                String lsClave = null;
                String lsValor = null;
                //Puede haber más un grupo de cuestionarios para cada profesional?
                for (int liContCuest = 0; liContCuest < llhmCuestionarios.length; liContCuest++) {
                    LinkedHashMap<String, String> lhMap = llhmCuestionarios[liContCuest];
                    ArrayList<CuestionarioPaciente> lalCuestionarios = new ArrayList<>();
                    Set lsEntrySet = lhMap.entrySet();
                    Iterator liter = lsEntrySet.iterator();
                    while (liter.hasNext()) {
                        Map.Entry lEntrada = (Map.Entry) liter.next();
                        lsClave = (String) lEntrada.getKey();
                        lsValor = (String) lEntrada.getValue();
                        if (UtilidadesWS.esCuestionarioValido(lsClave)) {
                            lalCuestionarios.add(new CuestionarioPaciente(lsClave, Integer.valueOf(lsValor)));
                        }
                    }
                    lacpCuestionarios = lalCuestionarios.toArray(new CuestionarioPaciente[lalCuestionarios.size()]);
                }
                return lacpCuestionarios;
            }
        } catch (Throwable th) {
            // Any failure, including a count that Integer.valueOf cannot parse, is logged and
            // shown to the user in an error dialog. The method then returns the array as last
            // assigned, which is empty if none was built.
            LoggerInterno.log(LOG, Level.SEVERE, "Error cargando datos de WS.", th);
            MensajeDialog.muestraMensaje(MensajeDialog.BOTON_CERRAR, MensajeDialog.TIPO_MENSAJE_ERROR, th.getMessage());
        }
        return lacpCuestionarios;
    }

    /**
     * Keeps only questionnaires whose count is non-null and above zero, in input order. When
     * abAnyadirVacio is set and the input is not empty, an entry with an empty name and a null
     * count is placed first, even if nothing else passes. For example, counts 0, 3 and null with
     * the flag set give the empty entry followed by the one with count 3.
     */
    public static CuestionarioPaciente[] filtrarActivos(CuestionarioPaciente[] aacpCuestionarios, boolean abAnyadirVacio) {
        CuestionarioPaciente[] lacpCuestionarios = null;
        ArrayList<CuestionarioPaciente> laLista = new ArrayList();
        if (aacpCuestionarios != null && aacpCuestionarios.length > 0) {
            if (abAnyadirVacio) {
                laLista.add(new CuestionarioPaciente("", null));
            }
            for (int li = 0; li < aacpCuestionarios.length; li++) {
                if (aacpCuestionarios[li].getNumRealizados() != null && aacpCuestionarios[li].getNumRealizados() > 0) {
                    laLista.add(aacpCuestionarios[li]);
                }
            }
        }
        // Null or empty input, or nothing kept, gives an empty array, never null.
        return laLista.size() > 0 ? laLista.toArray(new CuestionarioPaciente[laLista.size()]) : new CuestionarioPaciente[0];
    }
}
