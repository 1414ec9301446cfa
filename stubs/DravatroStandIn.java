/*
 * STAND-IN de la plataforma Dravatro (servicio web SOAP 1.2 "Guillermo", http://tempuri.org/).
 * No es el servidor real: es una sustitución pequeña, sólo con el JDK, para que el programa
 * pueda identificar usuarios y leer resultados de cuestionarios en esta máquina.
 * Sirve el WSDL y responde a las seis operaciones que llama el cliente (ws/dravatro) calculando
 * cada respuesta a partir del fichero de datos stubs/dravatro-datos.xml.
 *
 * Uso: java stubs/DravatroStandIn.java [puerto] [fichero de datos]
 *      (por defecto 8765 y stubs/dravatro-datos.xml; escucha sólo en 127.0.0.1)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Runs a small HTTP server on the loopback address that answers SOAP 1.2 calls from an XML data
 * file. main loads that file into idDatos and fixes isDireccion before the server starts;
 * afterwards the four worker threads only read them. atiende answers a GET with a WSDL built from
 * OPERACIONES that points at isDireccion. For a POST it parses the envelope, takes the first
 * element inside Body as the operation by local name, and reads each parameter from the child
 * element of that name. Lookups scan only the direct children of the data file's root and match
 * names without regard to case after trimming the request value, while passwords must match
 * exactly. Each answer goes through resultado (tables rendered by dataSet as schema plus diffgram)
 * and sobre, an unknown operation gets a SOAP fault, and any exception gets a plain-text 500.
 */
public class DravatroStandIn {

    private static final String RUTA = "/dravatro/Guillermo.asmx";
    private static final String[] OPERACIONES = {"EstaRegistrado", "Obtener_perfil", "Obtener_grupo",
        "ObtenerpersonasGrupo", "tablaCuestionarios", "dame_datos_cuestionario"};

    private static Document idDatos;
    private static String isDireccion;

    public static void main(String[] args) throws Exception {
        int liPuerto = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File lfDatos = new File(args.length > 1 ? args[1] : "stubs/dravatro-datos.xml");
        idDatos = leeXml(java.nio.file.Files.readAllBytes(lfDatos.toPath()));
        isDireccion = "http://127.0.0.1:" + liPuerto + RUTA;

        HttpServer lhsServidor = HttpServer.create(new InetSocketAddress("127.0.0.1", liPuerto), 50);
        lhsServidor.createContext(RUTA, DravatroStandIn::atiende);
        lhsServidor.setExecutor(Executors.newFixedThreadPool(4));
        lhsServidor.start();
        System.out.println("Stand-in de Dravatro en " + isDireccion + "?WSDL");
    }

    private static Document leeXml(byte[] abXml) throws Exception {
        DocumentBuilderFactory ldbf = DocumentBuilderFactory.newInstance();
        ldbf.setNamespaceAware(true);
        return ldbf.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(abXml));
    }

    private static void atiende(HttpExchange ahe) {
        try {
            if ("GET".equals(ahe.getRequestMethod())) {
                responde(ahe, 200, "text/xml; charset=utf-8", wsdl());
                return;
            }
            Document ldPeticion = leeXml(ahe.getRequestBody().readAllBytes());
            Element leBody = hijo(ldPeticion.getDocumentElement(), "Body");
            Element leOperacion = leBody != null ? primerHijo(leBody) : null;
            String lsOperacion = leOperacion != null ? leOperacion.getLocalName() : "";
            String lsResultado;
            switch (lsOperacion) {
                case "EstaRegistrado":
                    lsResultado = resultado(lsOperacion, String.valueOf(estaRegistrado(
                            texto(leOperacion, "usuario"), texto(leOperacion, "contraseña"))));
                    break;
                case "Obtener_perfil":
                case "Obtener_grupo":
                    Element leUsuario = usuario(texto(leOperacion, "usuario"));
                    String lsValor = leUsuario == null ? null
                            : leUsuario.getAttribute(lsOperacion.equals("Obtener_perfil") ? "perfil" : "grupo");
                    lsResultado = resultado(lsOperacion, lsValor);
                    break;
                case "ObtenerpersonasGrupo":
                    lsResultado = resultado(lsOperacion, dataSet(personasGrupo(texto(leOperacion, "grupo"))));
                    break;
                case "tablaCuestionarios":
                    lsResultado = resultado(lsOperacion, dataSet(tablaCuestionarios(texto(leOperacion, "usuario"))));
                    break;
                case "dame_datos_cuestionario":
                    lsResultado = resultado(lsOperacion, dataSet(datosCuestionario(
                            texto(leOperacion, "usuario"), texto(leOperacion, "cuestionario"))));
                    break;
                default:
                    responde(ahe, 500, "application/soap+xml; charset=utf-8", sobre(
                            "<soap:Fault><soap:Code><soap:Value>soap:Sender</soap:Value></soap:Code>"
                            + "<soap:Reason><soap:Text xml:lang=\"es\">Operación desconocida: " + escapa(lsOperacion)
                            + "</soap:Text></soap:Reason></soap:Fault>"));
                    return;
            }
            responde(ahe, 200, "application/soap+xml; charset=utf-8", sobre(lsResultado));
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                responde(ahe, 500, "text/plain; charset=utf-8", String.valueOf(ex));
            } catch (Exception ignorada) {
                ahe.close();
            }
        }
    }

    private static void responde(HttpExchange ahe, int aiCodigo, String asTipo, String asCuerpo) throws Exception {
        byte[] lb = asCuerpo.getBytes(StandardCharsets.UTF_8);
        ahe.getResponseHeaders().set("Content-Type", asTipo);
        ahe.sendResponseHeaders(aiCodigo, lb.length);
        try (OutputStream los = ahe.getResponseBody()) {
            los.write(lb);
        }
    }

    // ---------------------------------------------------------------- Datos

    private static List<Element> elementos(String asNombre) {
        List<Element> lle = new ArrayList<>();
        for (Node ln = idDatos.getDocumentElement().getFirstChild(); ln != null; ln = ln.getNextSibling()) {
            if (ln instanceof Element && asNombre.equals(ln.getNodeName())) {
                lle.add((Element) ln);
            }
        }
        return lle;
    }

    private static Element usuario(String asLogin) {
        for (Element le : elementos("usuario")) {
            if (asLogin != null && le.getAttribute("usuario").equalsIgnoreCase(asLogin.trim())) {
                return le;
            }
        }
        return null;
    }

    private static boolean estaRegistrado(String asLogin, String asPassword) {
        Element le = usuario(asLogin);
        return le != null && asPassword != null && le.getAttribute("password").equals(asPassword);
    }

    private static List<Map<String, String>> personasGrupo(String asGrupo) {
        List<Map<String, String>> llFilas = new ArrayList<>();
        for (Element le : elementos("usuario")) {
            if (asGrupo != null && le.getAttribute("grupo").equalsIgnoreCase(asGrupo.trim())) {
                Map<String, String> lmFila = new LinkedHashMap<>();
                lmFila.put("USUARIO", le.getAttribute("usuario"));
                lmFila.put("NOMBRE", le.getAttribute("nombre"));
                lmFila.put("APELLIDOS", le.getAttribute("apellidos"));
                llFilas.add(lmFila);
            }
        }
        return llFilas;
    }

    /** Una sola fila: cada cuestionario con las veces que el usuario lo ha realizado */
    private static List<Map<String, String>> tablaCuestionarios(String asLogin) {
        Map<String, String> lmFila = new LinkedHashMap<>();
        for (Element le : elementos("cuestionario")) {
            String lsNombre = le.getAttribute("nombre");
            lmFila.put(lsNombre, String.valueOf(datosCuestionario(asLogin, lsNombre).size()));
        }
        List<Map<String, String>> llFilas = new ArrayList<>();
        llFilas.add(lmFila);
        return llFilas;
    }

    /** Los resultados del usuario en el cuestionario, en orden cronológico */
    private static List<Map<String, String>> datosCuestionario(String asLogin, String asCuestionario) {
        List<Map<String, String>> llFilas = new ArrayList<>();
        for (Element le : elementos("resultado")) {
            if (asLogin != null && asCuestionario != null
                    && le.getAttribute("usuario").equalsIgnoreCase(asLogin.trim())
                    && le.getAttribute("cuestionario").equalsIgnoreCase(asCuestionario.trim())) {
                Map<String, String> lmFila = new LinkedHashMap<>();
                for (Node ln = le.getFirstChild(); ln != null; ln = ln.getNextSibling()) {
                    if (ln instanceof Element) {
                        lmFila.put(ln.getNodeName(), ln.getTextContent().trim());
                    }
                }
                llFilas.add(lmFila);
            }
        }
        return llFilas;
    }

    // ---------------------------------------------------------------- XML

    private static Element hijo(Element ae, String asLocal) {
        for (Node ln = ae.getFirstChild(); ln != null; ln = ln.getNextSibling()) {
            if (ln instanceof Element && asLocal.equals(ln.getLocalName())) {
                return (Element) ln;
            }
        }
        return null;
    }

    private static Element primerHijo(Element ae) {
        for (Node ln = ae.getFirstChild(); ln != null; ln = ln.getNextSibling()) {
            if (ln instanceof Element) {
                return (Element) ln;
            }
        }
        return null;
    }

    /** Texto de un parámetro de la petición, o null si no viene */
    private static String texto(Element ae, String asLocal) {
        Element le = hijo(ae, asLocal);
        return le == null ? null : le.getTextContent();
    }

    private static String escapa(String as) {
        return as.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String sobre(String asCuerpo) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + asCuerpo + "</soap:Body></soap:Envelope>";
    }

    /** Respuesta de la operación; si el valor es null se omite el elemento Result */
    private static String resultado(String asOperacion, String asContenido) {
        String lsResult = asContenido == null ? ""
                : "<" + asOperacion + "Result>" + asContenido + "</" + asOperacion + "Result>";
        return "<" + asOperacion + "Response xmlns=\"http://tempuri.org/\">" + lsResult + "</" + asOperacion + "Response>";
    }

    /** DataSet de .NET: esquema y diffgram con una Table por fila */
    private static String dataSet(List<Map<String, String>> allFilas) {
        StringBuilder lsb = new StringBuilder();
        lsb.append("<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"")
           .append(" xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\">")
           .append("<xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\" msdata:UseCurrentLocale=\"true\">")
           .append("<xs:complexType><xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\">");
        if (!allFilas.isEmpty()) {
            lsb.append("<xs:element name=\"Table\"><xs:complexType><xs:sequence>");
            for (String lsColumna : allFilas.get(0).keySet()) {
                lsb.append("<xs:element name=\"").append(lsColumna).append("\" type=\"xs:string\" minOccurs=\"0\" />");
            }
            lsb.append("</xs:sequence></xs:complexType></xs:element>");
        }
        lsb.append("</xs:choice></xs:complexType></xs:element></xs:schema>")
           .append("<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\"")
           .append(" xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\">");
        if (!allFilas.isEmpty()) {
            lsb.append("<NewDataSet xmlns=\"\">");
            for (int li = 0; li < allFilas.size(); li++) {
                lsb.append("<Table diffgr:id=\"Table").append(li + 1).append("\" msdata:rowOrder=\"").append(li).append("\">");
                for (Map.Entry<String, String> lme : allFilas.get(li).entrySet()) {
                    lsb.append('<').append(lme.getKey()).append('>').append(escapa(lme.getValue()))
                       .append("</").append(lme.getKey()).append('>');
                }
                lsb.append("</Table>");
            }
            lsb.append("</NewDataSet>");
        }
        return lsb.append("</diffgr:diffgram>").toString();
    }

    /** WSDL con el servicio Guillermo y su puerto SOAP 1.2 apuntando a este servidor */
    private static String wsdl() {
        StringBuilder lsb = new StringBuilder();
        lsb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
           .append("<wsdl:definitions xmlns:wsdl=\"http://schemas.xmlsoap.org/wsdl/\"")
           .append(" xmlns:soap12=\"http://schemas.xmlsoap.org/wsdl/soap12/\" xmlns:tns=\"http://tempuri.org/\"")
           .append(" targetNamespace=\"http://tempuri.org/\">");
        for (String lsOp : OPERACIONES) {
            lsb.append("<wsdl:message name=\"").append(lsOp).append("SoapIn\"><wsdl:part name=\"parameters\" element=\"tns:")
               .append(lsOp).append("\" /></wsdl:message>")
               .append("<wsdl:message name=\"").append(lsOp).append("SoapOut\"><wsdl:part name=\"parameters\" element=\"tns:")
               .append(lsOp).append("Response\" /></wsdl:message>");
        }
        lsb.append("<wsdl:portType name=\"GuillermoSoap\">");
        for (String lsOp : OPERACIONES) {
            lsb.append("<wsdl:operation name=\"").append(lsOp).append("\"><wsdl:input message=\"tns:").append(lsOp)
               .append("SoapIn\" /><wsdl:output message=\"tns:").append(lsOp).append("SoapOut\" /></wsdl:operation>");
        }
        lsb.append("</wsdl:portType><wsdl:binding name=\"GuillermoSoap12\" type=\"tns:GuillermoSoap\">")
           .append("<soap12:binding transport=\"http://schemas.xmlsoap.org/soap/http\" />");
        for (String lsOp : OPERACIONES) {
            lsb.append("<wsdl:operation name=\"").append(lsOp).append("\"><soap12:operation soapAction=\"http://tempuri.org/")
               .append(lsOp).append("\" style=\"document\" /><wsdl:input><soap12:body use=\"literal\" /></wsdl:input>")
               .append("<wsdl:output><soap12:body use=\"literal\" /></wsdl:output></wsdl:operation>");
        }
        lsb.append("</wsdl:binding><wsdl:service name=\"Guillermo\"><wsdl:port name=\"GuillermoSoap12\" binding=\"tns:GuillermoSoap12\">")
           .append("<soap12:address location=\"").append(isDireccion).append("\" /></wsdl:port></wsdl:service></wsdl:definitions>");
        return lsb.toString();
    }
}
