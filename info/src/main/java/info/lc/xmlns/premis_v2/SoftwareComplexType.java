package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Application name and version number (e.g., Adobe Acrobat vX.y).
 *
 * <p>Java class for softwareComplexType complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="softwareComplexType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}swName"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}swVersion" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}swType"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}swOtherInformation" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}swDependency" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "softwareComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "swName",
    "swVersion",
    "swType",
    "swOtherInformation",
    "swDependency"
})
public class SoftwareComplexType {

    // swName and swType are required and swVersion optional; propOrder keeps swVersion between
    // them as the schema sequence demands.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String swName;
    // Version is free text with no format imposed, so a dotted number or a label is stored
    // unchanged; null omits the element.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected String swVersion;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String swType;
    // Both repeatable lists are null until first requested; a null or empty list writes no
    // element.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<String> swOtherInformation;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<String> swDependency;

    /**
     * 
     * 							Name of the software application to be identified.
     * 						
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSwName() {
        return swName;
    }

    /**
     * Sets the value of the swName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSwName(String value) {
        this.swName = value;
    }

    /**
     * 
     * 							Version number of the application.
     * 						
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSwVersion() {
        return swVersion;
    }

    /**
     * Sets the value of the swVersion property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSwVersion(String value) {
        this.swVersion = value;
    }

    /**
     * 
     * 							Terms to identify the software type, such as "operating system", "disk controller", "I/O program", "library routine".
     * 						
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSwType() {
        return swType;
    }

    /**
     * Sets the value of the swType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSwType(String value) {
        this.swType = value;
    }

    /**
     * Gets the value of the swOtherInformation property.
     *
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getSwOtherInformation().add(newItem);
     * </pre>
     *
     * 
     *
     * @return
     *     Objects of the following type are allowed in the list
     *     {@link String }
     * </p>
     */
    public List<String> getSwOtherInformation() {
        // The returned list is the field itself; each entry becomes one swOtherInformation
        // element, in list order.
        if (swOtherInformation == null) {
            swOtherInformation = new ArrayList<>();
        }
        return this.swOtherInformation;
    }

    /**
     * Gets the value of the swDependency property.
     *
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getSwDependency().add(newItem);
     * </pre>
     *
     * 
     *
     * @return
     *     Objects of the following type are allowed in the list
     *     {@link String }
     * </p>
     */
    public List<String> getSwDependency() {
        // Same lazy creation; dependencies are plain strings, not references to other
        // SoftwareComplexType instances.
        if (swDependency == null) {
            swDependency = new ArrayList<>();
        }
        return this.swDependency;
    }

}
