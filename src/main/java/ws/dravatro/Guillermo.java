/*
 * Builds a JAX-WS client for the remote SOAP service and hands out typed proxies for its
 * operations. A static initializer reads the WSDL URL once from the system property dravatro.wsdl,
 * falling back to a default, and stores either the parsed URL or a WebServiceException wrapping
 * the parse failure. Constructors that take no URL go through __getWsdlLocation, so a malformed
 * URL surfaces when a client is constructed rather than when the class loads. The getters return
 * proxies for the SOAP 1.1 or SOAP 1.2 port, both typed by the same GuillermoSoap interface.
 */
package ws.dravatro;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "Guillermo", targetNamespace = "http://tempuri.org/", wsdlLocation = "file:///C:/Users/Usuario/Documents/Universidad/5%20a%C3%B1o/primer%20cuatrimestre/tfg/dev_jalmerix/xml-resources/web-service-references/Guillermo/wsdl/Guillermo.wsdl")
public class Guillermo
    extends Service
{

    /**
     * After the static block, exactly one of this field and GUILLERMO_EXCEPTION is non-null: the
     * URL on a successful parse, the exception on a failed one.
     */
    private final static URL GUILLERMO_WSDL_LOCATION;
    private final static WebServiceException GUILLERMO_EXCEPTION;
    /**
     * The service QName must match the service name declared in the WSDL for the runtime to locate
     * the service.
     */
    private final static QName GUILLERMO_QNAME = new QName("http://tempuri.org/", "Guillermo");

    static {
        URL url = null;
        WebServiceException e = null;
        try {
            // The property is read only once, at class initialization, so setting it later has no
            // effect on these constructors.
            url = new URL(System.getProperty("dravatro.wsdl", "http://203.0.113.10/dravatro/Guillermo.asmx?WSDL"));
        } catch (MalformedURLException ex) {
            e = new WebServiceException(ex);
        }
        GUILLERMO_WSDL_LOCATION = url;
        GUILLERMO_EXCEPTION = e;
    }

    public Guillermo() {
        // The call to super must come first, so the location is fetched through a static helper,
        // which throws the stored exception if the parse failed.
        super(__getWsdlLocation(), GUILLERMO_QNAME);
    }

    public Guillermo(WebServiceFeature... features) {
        super(__getWsdlLocation(), GUILLERMO_QNAME, features);
    }

    /**
     * A caller-supplied URL bypasses both stored fields, so this constructor works even when the
     * property held a malformed URL.
     */
    public Guillermo(URL wsdlLocation) {
        super(wsdlLocation, GUILLERMO_QNAME);
    }

    public Guillermo(URL wsdlLocation, WebServiceFeature... features) {
        super(wsdlLocation, GUILLERMO_QNAME, features);
    }

    public Guillermo(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public Guillermo(URL wsdlLocation, QName serviceName, WebServiceFeature... features) {
        super(wsdlLocation, serviceName, features);
    }

    /**
     * 
     * @return
     *     returns GuillermoSoap
     */
    @WebEndpoint(name = "GuillermoSoap")
    public GuillermoSoap getGuillermoSoap() {
        // The port QName selects which WSDL port, and therefore which binding, the proxy uses.
        return super.getPort(new QName("http://tempuri.org/", "GuillermoSoap"), GuillermoSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns GuillermoSoap
     */
    @WebEndpoint(name = "GuillermoSoap")
    public GuillermoSoap getGuillermoSoap(WebServiceFeature... features) {
        return super.getPort(new QName("http://tempuri.org/", "GuillermoSoap"), GuillermoSoap.class, features);
    }

    /**
     * 
     * @return
     *     returns GuillermoSoap
     */
    @WebEndpoint(name = "GuillermoSoap12")
    public GuillermoSoap getGuillermoSoap12() {
        return super.getPort(new QName("http://tempuri.org/", "GuillermoSoap12"), GuillermoSoap.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns GuillermoSoap
     */
    @WebEndpoint(name = "GuillermoSoap12")
    public GuillermoSoap getGuillermoSoap12(WebServiceFeature... features) {
        return super.getPort(new QName("http://tempuri.org/", "GuillermoSoap12"), GuillermoSoap.class, features);
    }

    /**
     * The same stored exception instance is rethrown on every call.
     */
    private static URL __getWsdlLocation() {
        if (GUILLERMO_EXCEPTION!= null) {
            throw GUILLERMO_EXCEPTION;
        }
        return GUILLERMO_WSDL_LOCATION;
    }

}
