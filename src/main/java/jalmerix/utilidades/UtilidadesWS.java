/*
 * Reads DOM elements returned by a web service and turns them into ordered maps of tag name to
 * text value, one map per questionnaire. It also has helpers that print the same trees to the
 * console and that filter keys. procesaWS resets two static fields, then calls recorreDOM on each
 * element. recorreDOM fills the current map and, on reaching an element with an msdata:rowOrder
 * attribute, moves the filled map into the list. Because this state is static, recorreDOM must
 * only run after procesaWS has created it, and each procesaWS call discards the earlier results.
 */
package jalmerix.utilidades;

import com.sun.org.apache.xerces.internal.dom.ElementNSImpl;

import jalmerix.constantes.WSTagsConstantes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UtilidadesWS {

  /**
   * Rejects keys that are reserved tags or that start with a reserved prefix, comparing without
   * regard to case; a null key throws. A key shorter than two characters that passes the first
   * checks is accepted before any charAt(1) call. Examples: "n_total" and "V3" give false, while
   * "Nombre" gives true because 'o' is neither a digit nor an underscore and "No" is not "tn".
   */
  public static boolean esValido(String lsClave) {
    if (lsClave.length() >= 3 && (lsClave.substring(0, 3).equalsIgnoreCase(WSTagsConstantes.ID_))) {
      return false;
    } else if (lsClave.equalsIgnoreCase(WSTagsConstantes.NOMBRE_USUARIO)) {
      return false;
    } else if (lsClave.length() >= 6 && (lsClave.substring(0, 6).equalsIgnoreCase(WSTagsConstantes.TIEMPO))) {
      return false;
    } else if (lsClave.equalsIgnoreCase(WSTagsConstantes.IDIOMA)) {
      return false;
    } else if (lsClave.equalsIgnoreCase(WSTagsConstantes.ORDEN)) {
      return false;
    } else if (lsClave.length() >= 4 && (lsClave.substring(0, 4).equalsIgnoreCase("ITEM"))) {
      return false;
    } else if (lsClave.length() < 2) {
      return true;
    } else if ((lsClave.charAt(0) == 'N' || lsClave.charAt(0) == 'n') &&
        (Character.isDigit(lsClave.charAt(1)) || lsClave.charAt(1) == '_')) {
      return false;
    } else if ((lsClave.charAt(0) == 'T' || lsClave.charAt(0) == 't') &&
        (Character.isDigit(lsClave.charAt(1)) || lsClave.charAt(1) == '_')) {
      return false;
    } else if (lsClave.substring(0, 2).equalsIgnoreCase("tn")) {
      return false;
    } else if ((lsClave.charAt(0) == 'P' || lsClave.charAt(0) == 'p') &&
        (Character.isDigit(lsClave.charAt(1)) || lsClave.charAt(1) == '_')) {
      return false;
    } else if ((lsClave.charAt(0) == 'M' || lsClave.charAt(0) == 'm') &&
        (Character.isDigit(lsClave.charAt(1)) || lsClave.charAt(1) == '_')) {
      return false;
    } else if ((lsClave.charAt(0) == 'V' || lsClave.charAt(0) == 'v') &&
        (Character.isDigit(lsClave.charAt(1)) || lsClave.charAt(1) == '_')) {
      return false;
    }
    return true;
  }

  /**
   * The five tag constants; lookups in this HashSet are case-sensitive, unlike the checks in
   * esValido.
   */
  public static final HashSet<String> TAGS_CLAVES = new HashSet<>(Arrays.asList(
      new String[] { WSTagsConstantes.FECHA, WSTagsConstantes.IDIOMA, WSTagsConstantes.NOMBRE_USUARIO, WSTagsConstantes.TIEMPO, WSTagsConstantes.ORDEN }));

  /**
   * Walks the tree depth first, one tab deeper per level. An element whose first child is
   * non-blank text prints as name = value. Any other element with children prints its
   * msdata:rowOrder attribute node, which shows as null when absent. Every node, including text
   * nodes, is recursed into.
   */
  public static void muestraDOMEnConsolaGAD(NodeList nodeList, String tabs) {
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node currentNode = nodeList.item(i);

      if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
        if (currentNode.getFirstChild() != null && (currentNode.getFirstChild().getNodeType() == Node.TEXT_NODE)
            && (currentNode.getFirstChild().getNodeValue() != null)
            && !(currentNode.getFirstChild().getNodeValue().trim().equals(""))) {
          // consola
          System.out.println(tabs + currentNode.getNodeName() + " = " + currentNode.getFirstChild().getNodeValue());
        } else if (currentNode.getFirstChild() != null && currentNode instanceof Element) {
          // consola
          System.out.println(
              tabs + " => " + (((Element) currentNode).getAttributeNode("msdata:rowOrder")));
        }
      }
      NodeList childNodes = currentNode.getChildNodes();
      if (childNodes != null)
        muestraDOMEnConsolaGAD(childNodes, tabs + "\t");
    }
  }

  /**
   * Same walk as muestraDOMEnConsolaGAD, but every element prints its name, with its text value
   * added only when the first child is non-blank text.
   */
  public static void muestraDOMEnConsola(NodeList nodeList, String tabs) {
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node currentNode = nodeList.item(i);

      if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
        System.out.print(tabs + currentNode.getNodeName());

        if (currentNode.getFirstChild() != null && (currentNode.getFirstChild().getNodeType() == Node.TEXT_NODE)
            && (currentNode.getFirstChild().getNodeValue() != null)
            && !(currentNode.getFirstChild().getNodeValue().trim().equals("")))
          System.out.print(" = " + currentNode.getFirstChild().getNodeValue());
        System.out.println();
      }

      NodeList childNodes = currentNode.getChildNodes();
      if (childNodes != null)
        muestraDOMEnConsola(childNodes, tabs + "\t");
    }
  }

  void recorreNodos(NodeList nodeList) {
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node currentNode = nodeList.item(i);

      if (currentNode.getNodeName().equals("person")) {
      }

      NodeList childNodes = currentNode.getChildNodes();
      if (childNodes != null)
        recorreNodos(childNodes);
    }
  }

  /**
   * Each entry must be an ElementNSImpl or the cast throws ClassCastException; the element is
   * passed on as a NodeList.
   */
  public static void devuelveResultados(ArrayList lLista) {

    Iterator i = lLista.iterator();
    while (i.hasNext()) {
      ElementNSImpl ldoc = (ElementNSImpl) i.next();
      muestraDOMEnConsolaGAD(ldoc, "");
    }

  }

  /**
   * Shared by procesaWS and recorreDOM: the finished maps and the map being filled. Both stay null
   * until the first procesaWS call.
   */
  private static ArrayList<LinkedHashMap<String, String>> ialListaCuestionarios = null;
  private static LinkedHashMap ihmMapCuestionario = null;

  /**
   * Agrupa los valores de los elementos devueltos por el servicio web en un
   * mapa por cuestionario; devuelve null si no se ha obtenido ninguno.
   */
  public static LinkedHashMap[] procesaWS(ArrayList lLista) {
    ialListaCuestionarios = new ArrayList<>();
    ihmMapCuestionario = new LinkedHashMap<>();

    Iterator i = lLista.iterator();
    while (i.hasNext()) {
      ElementNSImpl ldoc = (ElementNSImpl) i.next();
      recorreDOM(ldoc);
      // Closes the map still open when an element ends, so its last row is kept; an empty map is
      // reused rather than added.
      if (ihmMapCuestionario != null && !ihmMapCuestionario.isEmpty()) {
        ialListaCuestionarios.add(ihmMapCuestionario);
        ihmMapCuestionario = new LinkedHashMap<>();
      }
    }

    // An empty input, or elements with no text values, give null instead of an empty array.
    return ialListaCuestionarios.size() > 0
        ? ialListaCuestionarios.toArray(new LinkedHashMap[ialListaCuestionarios.size()]) : null;
  }

  /**
   * Stores each element whose first child is non-blank text under its upper-cased name; a repeated
   * name overwrites the earlier value. Example: R1 and R2 both carry rowOrder, R1 holds a=1 and
   * b=2, and R2 holds a=3. Reaching R1 finds the map empty, so nothing is added, and its children
   * fill {A=1, B=2}. Reaching R2 moves that map into the list, and procesaWS later adds {A=3}.
   */
  public static void recorreDOM(NodeList nodeList) {
    for (int li = 0; li < nodeList.getLength(); li++) {
      Node currentNode = nodeList.item(li);

      if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
        if (currentNode.getFirstChild() != null && (currentNode.getFirstChild().getNodeType() == Node.TEXT_NODE)
            && (currentNode.getFirstChild().getNodeValue() != null)
            && !(currentNode.getFirstChild().getNodeValue().trim().equals(""))) {
          System.out.println(currentNode.getNodeName() + " = " + currentNode.getFirstChild().getNodeValue());
          ihmMapCuestionario.put(currentNode.getNodeName().toUpperCase(), currentNode.getFirstChild().getNodeValue());
        } else if (currentNode.getFirstChild() != null && currentNode instanceof Element) {
          // Un nuevo atributo de orden de fila cierra el cuestionario en curso
          Attr laOrden = ((Element) currentNode).getAttributeNode("msdata:rowOrder");
          // Only a non-empty map is closed, so the first row-ordered element starts filling
          // instead of adding an empty map.
          if (laOrden != null && ihmMapCuestionario != null && !ihmMapCuestionario.isEmpty()) {
            ialListaCuestionarios.add(ihmMapCuestionario);
            ihmMapCuestionario = new LinkedHashMap<>();
          }
        }
      }
      NodeList childNodes = currentNode.getChildNodes();
      if (childNodes != null)
        recorreDOM(childNodes);
    }
  }

  /**
   * The key is upper-cased and trimmed before the contains test; a null key counts as valid.
   */
  public static boolean esCuestionarioValido(String asClave) {
    boolean lbEsValido = true;
    if (asClave != null && asClave.toUpperCase().trim().contains(WSTagsConstantes.CUESTIONARIO_EXCLUIR_MODRIAN_X0020))
      lbEsValido = false;
    return lbEsValido;
  }
}
