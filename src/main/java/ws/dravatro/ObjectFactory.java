package ws.dravatro;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the ws.dravatro package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: ws.dravatro
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DameDatosCuestionarioResponse }
     * 
     */
    public DameDatosCuestionarioResponse createDameDatosCuestionarioResponse() {
        // Each method returns a new, empty instance; list properties start out empty on first
        // access. JAXB discovers the package's classes through this registry, which GuillermoSoap
        // names in @XmlSeeAlso. Removing a create method can leave a class unknown to the context.
        return new DameDatosCuestionarioResponse();
    }

    /**
     * Create an instance of {@link ObtenerpersonasGrupoResponse }
     * 
     */
    public ObtenerpersonasGrupoResponse createObtenerpersonasGrupoResponse() {
        return new ObtenerpersonasGrupoResponse();
    }

    /**
     * Create an instance of {@link TablaCuestionariosResponse }
     * 
     */
    public TablaCuestionariosResponse createTablaCuestionariosResponse() {
        return new TablaCuestionariosResponse();
    }

    /**
     * Create an instance of {@link TablaCuestionarios }
     * 
     */
    public TablaCuestionarios createTablaCuestionarios() {
        return new TablaCuestionarios();
    }

    /**
     * Create an instance of {@link ObtenerpersonasGrupo }
     * 
     */
    public ObtenerpersonasGrupo createObtenerpersonasGrupo() {
        return new ObtenerpersonasGrupo();
    }

    /**
     * Create an instance of
     * {@link DameDatosCuestionarioResponse.DameDatosCuestionarioResult }
     * 
     */
    public DameDatosCuestionarioResponse.DameDatosCuestionarioResult createDameDatosCuestionarioResponseDameDatosCuestionarioResult() {
        // The nested result classes have no root element of their own and appear only inside their
        // enclosing response. These factory methods are what register them with the context.
        return new DameDatosCuestionarioResponse.DameDatosCuestionarioResult();
    }

    /**
     * Create an instance of
     * {@link ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult }
     * 
     */
    public ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult createObtenerpersonasGrupoResponseObtenerpersonasGrupoResult() {
        return new ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult();
    }

    /**
     * Create an instance of
     * {@link TablaCuestionariosResponse.TablaCuestionariosResult }
     * 
     */
    public TablaCuestionariosResponse.TablaCuestionariosResult createTablaCuestionariosResponseTablaCuestionariosResult() {
        return new TablaCuestionariosResponse.TablaCuestionariosResult();
    }

    /**
     * Create an instance of {@link EstaRegistrado }
     * 
     */
    public EstaRegistrado createEstaRegistrado() {
        // Each operation needs both of its wrapper classes: the request class is marshalled and
        // the response class is unmarshalled. If either one is missing from the context, that call
        // fails.
        return new EstaRegistrado();
    }

    /**
     * Create an instance of {@link EstaRegistradoResponse }
     * 
     */
    public EstaRegistradoResponse createEstaRegistradoResponse() {
        return new EstaRegistradoResponse();
    }

    /**
     * Create an instance of {@link DameDatosCuestionario }
     * 
     */
    public DameDatosCuestionario createDameDatosCuestionario() {
        return new DameDatosCuestionario();
    }

    /**
     * Create an instance of {@link ObtenerPerfilResponse }
     * 
     */
    public ObtenerPerfilResponse createObtenerPerfilResponse() {
        return new ObtenerPerfilResponse();
    }

    /**
     * Create an instance of {@link ObtenerGrupo }
     * 
     */
    public ObtenerGrupo createObtenerGrupo() {
        return new ObtenerGrupo();
    }

    /**
     * Create an instance of {@link ObtenerGrupoResponse }
     * 
     */
    public ObtenerGrupoResponse createObtenerGrupoResponse() {
        return new ObtenerGrupoResponse();
    }

    /**
     * Create an instance of {@link ObtenerPerfil }
     * 
     */
    public ObtenerPerfil createObtenerPerfil() {
        return new ObtenerPerfil();
    }

}
