package info.lc.xmlns.premis_v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java-Klasse für mdWrapDefinition complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="mdWrapDefinition">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <choice>
 *         <element ref="{info:lc/xmlns/premis-v2}binData"/>
 *         <element ref="{info:lc/xmlns/premis-v2}xmlData"/>
 *       </choice>
 *       <attribute name="ID" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       <attribute name="LABEL" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="MIMETYPE" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="SIZE" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       <attribute name="CREATED" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="CHECKSUM" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="CHECKSUMTYPE" />
 *       <attribute name="MDTYPE" use="required" />
 *       <attribute name="OTHERMDTYPE" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="MDTYPEVERSION" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mdWrapDefinition", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "binData",
    "xmlData"
})
public class MdWrapDefinition {

    // Field access means JAXB reads and writes these fields directly, never through the accessors
    // below, so the upper-case getter and setter names have no effect on the XML. binData and
    // xmlData form a schema choice. Callers should set exactly one of them and leave the other
    // null, because the class itself holds both. The byte array is carried as base64 text in the
    // element content.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected byte[] binData;
    // propOrder writes binData before xmlData. Renaming either field also requires changing its
    // entry in propOrder, or creating the JAXB context fails.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected XmlDataDefinition xmlData;
    // When the document is read, the adapter trims and collapses whitespace, so " md1 " becomes
    // "md1". The value is written exactly as stored. As an XmlID it must be unique among ID values
    // in the same document.
    @XmlAttribute(name = "ID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "LABEL")
    protected String label;
    @XmlAttribute(name = "MIMETYPE")
    protected String mimetype;
    // This is a Long rather than a long so that a missing SIZE attribute reads as null and stays
    // distinct from a real size of 0.
    @XmlAttribute(name = "SIZE")
    protected Long size;
    @XmlAttribute(name = "CREATED")
    protected String created;
    @XmlAttribute(name = "CHECKSUM")
    protected String checksum;
    @XmlAttribute(name = "CHECKSUMTYPE")
    protected CHECKSUMTYPEDefinition checksumtype;
    // MDTYPE is mandatory in the schema, but the setter accepts null and nothing here checks it.
    // Set it before marshalling, or the output will not match the schema.
    @XmlAttribute(name = "MDTYPE", required = true)
    protected MDTYPEDefinition mdtype;
    @XmlAttribute(name = "OTHERMDTYPE")
    protected String othermdtype;
    @XmlAttribute(name = "MDTYPEVERSION")
    protected String mdtypeversion;

    /**
     * Ruft den Wert der binData-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     byte[]
     */
    public byte[] getBinData() {
        // This returns the stored array itself, not a copy. Changing its bytes changes what is
        // later marshalled.
        return binData;
    }

    /**
     * Legt den Wert der binData-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     byte[]
     */
    public void setBinData(byte[] value) {
        // The caller's array is kept without copying. Any later change the caller makes to it
        // shows up in this object.
        this.binData = value;
    }

    /**
     * Ruft den Wert der xmlData-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link XmlDataDefinition }
     *     
     */
    public XmlDataDefinition getXmlData() {
        return xmlData;
    }

    /**
     * Legt den Wert der xmlData-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link XmlDataDefinition }
     *     
     */
    public void setXmlData(XmlDataDefinition value) {
        this.xmlData = value;
    }

    /**
     * Ruft den Wert der id-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getID() {
        return id;
    }

    /**
     * Legt den Wert der id-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setID(String value) {
        this.id = value;
    }

    /**
     * Ruft den Wert der label-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLABEL() {
        return label;
    }

    /**
     * Legt den Wert der label-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLABEL(String value) {
        this.label = value;
    }

    /**
     * Ruft den Wert der mimetype-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMIMETYPE() {
        return mimetype;
    }

    /**
     * Legt den Wert der mimetype-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMIMETYPE(String value) {
        this.mimetype = value;
    }

    /**
     * Ruft den Wert der size-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Long }
     *     
     */
    public Long getSIZE() {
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
    public void setSIZE(Long value) {
        this.size = value;
    }

    /**
     * Ruft den Wert der created-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCREATED() {
        return created;
    }

    /**
     * Legt den Wert der created-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCREATED(String value) {
        this.created = value;
    }

    /**
     * Ruft den Wert der checksum-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCHECKSUM() {
        return checksum;
    }

    /**
     * Legt den Wert der checksum-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCHECKSUM(String value) {
        this.checksum = value;
    }

    /**
     * Ruft den Wert der checksumtype-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CHECKSUMTYPEDefinition }
     *     
     */
    public CHECKSUMTYPEDefinition getCHECKSUMTYPE() {
        return checksumtype;
    }

    /**
     * Legt den Wert der checksumtype-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CHECKSUMTYPEDefinition }
     *     
     */
    public void setCHECKSUMTYPE(CHECKSUMTYPEDefinition value) {
        this.checksumtype = value;
    }

    /**
     * Ruft den Wert der mdtype-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link MDTYPEDefinition }
     *     
     */
    public MDTYPEDefinition getMDTYPE() {
        return mdtype;
    }

    /**
     * Legt den Wert der mdtype-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link MDTYPEDefinition }
     *     
     */
    public void setMDTYPE(MDTYPEDefinition value) {
        this.mdtype = value;
    }

    /**
     * Ruft den Wert der othermdtype-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOTHERMDTYPE() {
        return othermdtype;
    }

    /**
     * Legt den Wert der othermdtype-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOTHERMDTYPE(String value) {
        this.othermdtype = value;
    }

    /**
     * Ruft den Wert der mdtypeversion-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMDTYPEVERSION() {
        return mdtypeversion;
    }

    /**
     * Legt den Wert der mdtypeversion-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMDTYPEVERSION(String value) {
        this.mdtypeversion = value;
    }

}
