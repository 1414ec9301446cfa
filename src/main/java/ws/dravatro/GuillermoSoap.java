/*
 * Declares the remote operations as a JAX-WS service endpoint interface, from which the runtime
 * builds the proxy that Guillermo returns. Each method names its SOAP operation, its SOAPAction
 * and its wrapper classes. Call arguments are copied into the request wrapper bean (for example,
 * EstaRegistrado for estaRegistrado) and marshalled in propOrder order. The named result element
 * is then taken from the response bean and returned. Three operations return a Result object whose
 * getAny list holds the laxly processed result elements. estaRegistrado returns a primitive
 * boolean, and two others return plain strings.
 */
package ws.dravatro;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and namespace must match the portType in the WSDL. tablaCuestionarios gives no
 * operationName, so its operation name defaults to the method name, which matches its wrapper's
 * localName.
 */
@WebService(name = "GuillermoSoap", targetNamespace = "http://tempuri.org/")
@XmlSeeAlso({
    // Adds ObjectFactory to the JAXB context, so every wrapper and nested Result class it creates
    // is known for marshalling and unmarshalling.
    ObjectFactory.class
})
public interface GuillermoSoap {


    /**
     * 
     * @param cuestionario
     * @param usuario
     * @return
     *     returns ws.dravatro.DameDatosCuestionarioResponse.DameDatosCuestionarioResult
     */
    @WebMethod(operationName = "dame_datos_cuestionario", action = "http://tempuri.org/dame_datos_cuestionario")
    @WebResult(name = "dame_datos_cuestionarioResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "dame_datos_cuestionario", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.DameDatosCuestionario")
    @ResponseWrapper(localName = "dame_datos_cuestionarioResponse", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.DameDatosCuestionarioResponse")
    public DameDatosCuestionarioResponse.DameDatosCuestionarioResult dameDatosCuestionario(
        @WebParam(name = "usuario", targetNamespace = "http://tempuri.org/")
        String usuario,
        @WebParam(name = "cuestionario", targetNamespace = "http://tempuri.org/")
        String cuestionario);

    /**
     * 
     * @param usuario
     * @return
     *     returns ws.dravatro.TablaCuestionariosResponse.TablaCuestionariosResult
     */
    @WebMethod(action = "http://tempuri.org/tablaCuestionarios")
    @WebResult(name = "tablaCuestionariosResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "tablaCuestionarios", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.TablaCuestionarios")
    @ResponseWrapper(localName = "tablaCuestionariosResponse", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.TablaCuestionariosResponse")
    public TablaCuestionariosResponse.TablaCuestionariosResult tablaCuestionarios(
        @WebParam(name = "usuario", targetNamespace = "http://tempuri.org/")
        String usuario);

    /**
     * 
     * @param contraseña
     * @param usuario
     * @return
     *     returns boolean
     */
    @WebMethod(operationName = "EstaRegistrado", action = "http://tempuri.org/EstaRegistrado")
    @WebResult(name = "EstaRegistradoResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "EstaRegistrado", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.EstaRegistrado")
    @ResponseWrapper(localName = "EstaRegistradoResponse", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.EstaRegistradoResponse")
    public boolean estaRegistrado(
        @WebParam(name = "usuario", targetNamespace = "http://tempuri.org/")
        String usuario,
        @WebParam(name = "contraseña", targetNamespace = "http://tempuri.org/")
        String contraseña);

    /**
     * 
     * @param grupo
     * @return
     *     returns ws.dravatro.ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult
     */
    @WebMethod(operationName = "ObtenerpersonasGrupo", action = "http://tempuri.org/ObtenerpersonasGrupo")
    @WebResult(name = "ObtenerpersonasGrupoResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "ObtenerpersonasGrupo", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.ObtenerpersonasGrupo")
    @ResponseWrapper(localName = "ObtenerpersonasGrupoResponse", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.ObtenerpersonasGrupoResponse")
    public ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult obtenerpersonasGrupo(
        @WebParam(name = "grupo", targetNamespace = "http://tempuri.org/")
        String grupo);

    /**
     * 
     * @param usuario
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "Obtener_grupo", action = "http://tempuri.org/Obtener_grupo")
    @WebResult(name = "Obtener_grupoResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "Obtener_grupo", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.ObtenerGrupo")
    @ResponseWrapper(localName = "Obtener_grupoResponse", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.ObtenerGrupoResponse")
    public String obtenerGrupo(
        @WebParam(name = "usuario", targetNamespace = "http://tempuri.org/")
        String usuario);

    /**
     * 
     * @param usuario
     * @return
     *     returns java.lang.String
     */
    @WebMethod(operationName = "Obtener_perfil", action = "http://tempuri.org/Obtener_perfil")
    @WebResult(name = "Obtener_perfilResult", targetNamespace = "http://tempuri.org/")
    @RequestWrapper(localName = "Obtener_perfil", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.ObtenerPerfil")
    @ResponseWrapper(localName = "Obtener_perfilResponse", targetNamespace = "http://tempuri.org/", className = "ws.dravatro.ObtenerPerfilResponse")
    public String obtenerPerfil(
        @WebParam(name = "usuario", targetNamespace = "http://tempuri.org/")
        String usuario);

}
