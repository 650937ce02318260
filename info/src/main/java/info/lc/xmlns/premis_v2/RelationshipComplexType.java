package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für relationshipComplexType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="relationshipComplexType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="relationshipType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element name="relationshipSubType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         <element ref="{info:lc/xmlns/premis-v2}relatedObjectIdentification" maxOccurs="unbounded"/>
 *         <element ref="{info:lc/xmlns/premis-v2}relatedEventIdentification" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "relationshipComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "relationshipType",
    "relationshipSubType",
    "relatedObjectIdentification",
    "relatedEventIdentification"
})
public class RelationshipComplexType {

    // The schema requires both relationshipType and relationshipSubType, yet the setters accept
    // null and nothing here rejects it. Set both before marshalling.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String relationshipType;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String relationshipSubType;
    // At least one related object identification is expected. The list starts null, and an empty
    // list writes no element.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected List<RelatedObjectIdentificationComplexType> relatedObjectIdentification;
    // Related event identifications are optional and are written after all related object
    // identifications.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<RelatedEventIdentificationComplexType> relatedEventIdentification;

    /**
     * Ruft den Wert der relationshipType-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelationshipType() {
        return relationshipType;
    }

    /**
     * Legt den Wert der relationshipType-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelationshipType(String value) {
        this.relationshipType = value;
    }

    /**
     * Ruft den Wert der relationshipSubType-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRelationshipSubType() {
        return relationshipSubType;
    }

    /**
     * Legt den Wert der relationshipSubType-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRelationshipSubType(String value) {
        this.relationshipSubType = value;
    }

    /**
     * Gets the value of the relatedObjectIdentification property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the relatedObjectIdentification property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRelatedObjectIdentification().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelatedObjectIdentificationComplexType }
     * 
     * 
     */
    public List<RelatedObjectIdentificationComplexType> getRelatedObjectIdentification() {
        // This never returns null. The list is created on the first call and the same instance is
        // returned afterwards, so items added through it are marshalled.
        if (relatedObjectIdentification == null) {
            relatedObjectIdentification = new ArrayList<RelatedObjectIdentificationComplexType>();
        }
        return this.relatedObjectIdentification;
    }

    /**
     * Gets the value of the relatedEventIdentification property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the relatedEventIdentification property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRelatedEventIdentification().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelatedEventIdentificationComplexType }
     * 
     * 
     */
    public List<RelatedEventIdentificationComplexType> getRelatedEventIdentification() {
        if (relatedEventIdentification == null) {
            relatedEventIdentification = new ArrayList<RelatedEventIdentificationComplexType>();
        }
        return this.relatedEventIdentification;
    }

}
