package ws.dravatro;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Clase Java para anonymous complex type.
 * 
 * <p>El siguiente fragmento de esquema especifica el contenido que se espera que haya en esta clase.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Obtener_grupoResult" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "obtenerGrupoResult"
})
@XmlRootElement(name = "Obtener_grupoResponse")
public class ObtenerGrupoResponse {

    // The explicit name is required because the schema element name has an underscore and capitals
    // that the field lacks. The value is null when the service omits the element, and obtenerGrupo
    // then returns null.
    @XmlElement(name = "Obtener_grupoResult")
    protected String obtenerGrupoResult;

    /**
     * Obtiene el valor de la propiedad obtenerGrupoResult.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getObtenerGrupoResult() {
        return obtenerGrupoResult;
    }

    /**
     * Define el valor de la propiedad obtenerGrupoResult.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setObtenerGrupoResult(String value) {
        this.obtenerGrupoResult = value;
    }

}
