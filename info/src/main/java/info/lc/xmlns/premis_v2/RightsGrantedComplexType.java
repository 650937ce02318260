package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für rightsGrantedComplexType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="rightsGrantedComplexType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="act" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="restriction" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         <element name="termOfGrant" type="{info:lc/xmlns/premis-v2}termOfGrantComplexType"/>
 *         <element name="rightsGrantedNote" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rightsGrantedComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "act",
    "restriction",
    "termOfGrant",
    "rightsGrantedNote"
})
public class RightsGrantedComplexType {

    // The schema requires act and termOfGrant, yet the setters accept null and nothing here checks
    // them. Set both before marshalling.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String act;
    // The schema allows any number of restriction strings. They are written as repeated
    // restriction elements between act and termOfGrant, in list order.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<String> restriction;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected TermOfGrantComplexType termOfGrant;
    // Notes come last in the sequence. Their order in the list is their order in the output.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<String> rightsGrantedNote;

    /**
     * Ruft den Wert der act-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAct() {
        return act;
    }

    /**
     * Legt den Wert der act-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAct(String value) {
        this.act = value;
    }

    /**
     * Gets the value of the restriction property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the restriction property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRestriction().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getRestriction() {
        // The list is created on first access and kept, so strings added through the returned
        // reference are marshalled. An empty list writes no restriction element.
        if (restriction == null) {
            restriction = new ArrayList<String>();
        }
        return this.restriction;
    }

    /**
     * Ruft den Wert der termOfGrant-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link TermOfGrantComplexType }
     *     
     */
    public TermOfGrantComplexType getTermOfGrant() {
        // This returns the stored object, not a copy. Edits to it change the marshalled
        // termOfGrant.
        return termOfGrant;
    }

    /**
     * Legt den Wert der termOfGrant-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TermOfGrantComplexType }
     *     
     */
    public void setTermOfGrant(TermOfGrantComplexType value) {
        this.termOfGrant = value;
    }

    /**
     * Gets the value of the rightsGrantedNote property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rightsGrantedNote property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRightsGrantedNote().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getRightsGrantedNote() {
        if (rightsGrantedNote == null) {
            rightsGrantedNote = new ArrayList<String>();
        }
        return this.rightsGrantedNote;
    }

}
