package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java-Klasse für rightsComplexType complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="rightsComplexType">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <choice maxOccurs="unbounded">
 *         <element ref="{info:lc/xmlns/premis-v2}rightsStatement"/>
 *         <element ref="{info:lc/xmlns/premis-v2}rightsExtension"/>
 *         <element ref="{info:lc/xmlns/premis-v2}mdSec"/>
 *       </choice>
 *       <attribute name="xmlID" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       <attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rightsComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "rightsStatementOrRightsExtensionOrMdSec"
})
public class RightsComplexType {

    // The three element kinds share one list, so the order in which they are interleaved survives
    // a round trip. On output, each item's element name comes from its runtime class:
    // RightsStatementComplexType gives rightsStatement, ExtensionComplexType gives
    // rightsExtension, and MdSecDefinition gives mdSec. An item of any other class has no element
    // mapping here.
    @XmlElements({
        @XmlElement(name = "rightsStatement", namespace = "info:lc/xmlns/premis-v2", type = RightsStatementComplexType.class),
        @XmlElement(name = "rightsExtension", namespace = "info:lc/xmlns/premis-v2", type = ExtensionComplexType.class),
        @XmlElement(name = "mdSec", namespace = "info:lc/xmlns/premis-v2", type = MdSecDefinition.class)
    })
    protected List<Object> rightsStatementOrRightsExtensionOrMdSec;
    // Whitespace in xmlID is collapsed only when the document is read, so " r1 " becomes "r1". The
    // value must be unique among ID values in the document.
    @XmlAttribute(name = "xmlID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String xmlID;
    // Optional, so a null value leaves the attribute out.
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the rightsStatementOrRightsExtensionOrMdSec property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the rightsStatementOrRightsExtensionOrMdSec property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRightsStatementOrRightsExtensionOrMdSec().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RightsStatementComplexType }
     * {@link ExtensionComplexType }
     * {@link MdSecDefinition }
     * 
     * 
     */
    public List<Object> getRightsStatementOrRightsExtensionOrMdSec() {
        // This never returns null. The list is typed as Object and accepts anything at compile
        // time, so add only the three listed types. The schema expects at least one item.
        if (rightsStatementOrRightsExtensionOrMdSec == null) {
            rightsStatementOrRightsExtensionOrMdSec = new ArrayList<Object>();
        }
        return this.rightsStatementOrRightsExtensionOrMdSec;
    }

    /**
     * A surrogate key, which can be used to reference this element from another element.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXmlID() {
        return xmlID;
    }

    /**
     * Legt den Wert der xmlID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setXmlID(String value) {
        this.xmlID = value;
    }

    /**
     * Ruft den Wert der version-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * Legt den Wert der version-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

}
