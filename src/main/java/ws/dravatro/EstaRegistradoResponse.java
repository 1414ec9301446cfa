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
 *         &lt;element name="EstaRegistradoResult" type="{http://www.w3.org/2001/XMLSchema}boolean"/>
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
    "estaRegistradoResult"
})
@XmlRootElement(name = "EstaRegistradoResponse")
public class EstaRegistradoResponse {

    // The schema declares this element required and boolean, so it binds to a primitive. If the
    // service omits it, the value stays false, and that cannot be told apart from a real false
    // answer.
    @XmlElement(name = "EstaRegistradoResult")
    protected boolean estaRegistradoResult;

    /**
     * Obtiene el valor de la propiedad estaRegistradoResult.
     * 
     */
    public boolean isEstaRegistradoResult() {
        return estaRegistradoResult;
    }

    /**
     * Define el valor de la propiedad estaRegistradoResult.
     * 
     */
    public void setEstaRegistradoResult(boolean value) {
        this.estaRegistradoResult = value;
    }

}
