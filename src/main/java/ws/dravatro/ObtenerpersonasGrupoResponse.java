package ws.dravatro;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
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
 *         &lt;element name="ObtenerpersonasGrupoResult" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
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
    "obtenerpersonasGrupoResult"
})
@XmlRootElement(name = "ObtenerpersonasGrupoResponse")
public class ObtenerpersonasGrupoResponse {

    // The explicit name is needed because the schema element starts with a capital letter and the
    // field does not. Without this annotation the result would not bind and would stay null.
    @XmlElement(name = "ObtenerpersonasGrupoResult")
    protected ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult obtenerpersonasGrupoResult;

    /**
     * Obtiene el valor de la propiedad obtenerpersonasGrupoResult.
     * 
     * @return
     *     possible object is
     *     {@link ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult }
     *     
     */
    public ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult getObtenerpersonasGrupoResult() {
        // Returns null when the response has no ObtenerpersonasGrupoResult element, since the
        // schema marks it optional.
        return obtenerpersonasGrupoResult;
    }

    /**
     * Define el valor de la propiedad obtenerpersonasGrupoResult.
     * 
     * @param value
     *     allowed object is
     *     {@link ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult }
     *     
     */
    public void setObtenerpersonasGrupoResult(ObtenerpersonasGrupoResponse.ObtenerpersonasGrupoResult value) {
        this.obtenerpersonasGrupoResult = value;
    }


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
     *         &lt;any processContents='lax' maxOccurs="unbounded" minOccurs="0"/>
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
        "any"
    })
    public static class ObtenerpersonasGrupoResult {

        // With lax set, children known to the JAXB context become bound objects and all others
        // stay DOM Elements, so each entry's type has to be checked. Document order is kept.
        @XmlAnyElement(lax = true)
        protected List<Object> any;

        /**
         * Gets the value of the any property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the any property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getAny().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link Object }
         * {@link Element }
         * 
         * 
         */
        public List<Object> getAny() {
            // The list is created on first use, so a missing or empty payload gives an empty list,
            // not null. Every call returns the same list.
            if (any == null) {
                any = new ArrayList<Object>();
            }
            return this.any;
        }

    }

}
