package info.lc.xmlns.premis_v2;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für objectCharacteristicsComplexType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="objectCharacteristicsComplexType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="compositionLevel" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger"/>
 *         <element ref="{info:lc/xmlns/premis-v2}fixity" maxOccurs="unbounded" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}size" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}format" maxOccurs="unbounded"/>
 *         <element ref="{info:lc/xmlns/premis-v2}creatingApplication" maxOccurs="unbounded" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}inhibitors" maxOccurs="unbounded" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}objectCharacteristicsExtension" maxOccurs="unbounded" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}mdSec" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "objectCharacteristicsComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "compositionLevel",
    "fixity",
    "size",
    "format",
    "creatingApplication",
    "inhibitors",
    "objectCharacteristicsExtension",
    "mdSec"
})
public class ObjectCharacteristicsComplexType {

    // Field access lets JAXB fill these fields directly. A list whose elements are absent from the
    // input may stay null until its getter is first called. compositionLevel is a BigInteger, so
    // it has no upper bound. The schema type forbids values below zero, but the setter does not
    // check this.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    @XmlSchemaType(name = "nonNegativeInteger")
    protected BigInteger compositionLevel;
    // The schema allows any number of fixity entries, including none. propOrder places them after
    // compositionLevel and before size, matching the schema sequence.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<FixityComplexType> fixity;
    // This is a boxed Long, so null leaves the size element out entirely. A value of 0 writes an
    // element containing 0.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected Long size;
    // The schema needs at least one format. The list starts null, and an empty list writes no
    // format element, so callers must add one.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected List<FormatComplexType> format;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<CreatingApplicationComplexType> creatingApplication;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<InhibitorsComplexType> inhibitors;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<ExtensionComplexType> objectCharacteristicsExtension;
    // mdSec entries come last in the sequence. Reordering propOrder changes the element order of
    // the output and can break schema validity.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<MdSecDefinition> mdSec;

    /**
     * Ruft den Wert der compositionLevel-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getCompositionLevel() {
        return compositionLevel;
    }

    /**
     * Legt den Wert der compositionLevel-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setCompositionLevel(BigInteger value) {
        this.compositionLevel = value;
    }

    /**
     * Gets the value of the fixity property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the fixity property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFixity().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FixityComplexType }
     * 
     * 
     */
    public List<FixityComplexType> getFixity() {
        // The list is created on first call, so this getter never returns null. There is no
        // setter, so change the contents in place through the returned reference, for example with
        // clear and addAll.
        if (fixity == null) {
            fixity = new ArrayList<FixityComplexType>();
        }
        return this.fixity;
    }

    /**
     * Ruft den Wert der size-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSize() {
        return size;
    }

    /**
     * Legt den Wert der size-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Long }
     *     
     */
    public void setSize(Long value) {
        this.size = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the format property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFormat().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link FormatComplexType }
     * 
     * 
     */
    public List<FormatComplexType> getFormat() {
        // Calling this getter only to read still leaves an empty list in the field. An empty list
        // marshals the same as null, so the output does not change.
        if (format == null) {
            format = new ArrayList<FormatComplexType>();
        }
        return this.format;
    }

    /**
     * Gets the value of the creatingApplication property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the creatingApplication property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCreatingApplication().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link CreatingApplicationComplexType }
     * 
     * 
     */
    public List<CreatingApplicationComplexType> getCreatingApplication() {
        if (creatingApplication == null) {
            creatingApplication = new ArrayList<CreatingApplicationComplexType>();
        }
        return this.creatingApplication;
    }

    /**
     * Gets the value of the inhibitors property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the inhibitors property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInhibitors().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link InhibitorsComplexType }
     * 
     * 
     */
    public List<InhibitorsComplexType> getInhibitors() {
        if (inhibitors == null) {
            inhibitors = new ArrayList<InhibitorsComplexType>();
        }
        return this.inhibitors;
    }

    /**
     * Gets the value of the objectCharacteristicsExtension property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the objectCharacteristicsExtension property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getObjectCharacteristicsExtension().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExtensionComplexType }
     * 
     * 
     */
    public List<ExtensionComplexType> getObjectCharacteristicsExtension() {
        if (objectCharacteristicsExtension == null) {
            objectCharacteristicsExtension = new ArrayList<ExtensionComplexType>();
        }
        return this.objectCharacteristicsExtension;
    }

    /**
     * Gets the value of the mdSec property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mdSec property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMdSec().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MdSecDefinition }
     * 
     * 
     */
    public List<MdSecDefinition> getMdSec() {
        if (mdSec == null) {
            mdSec = new ArrayList<MdSecDefinition>();
        }
        return this.mdSec;
    }

}
