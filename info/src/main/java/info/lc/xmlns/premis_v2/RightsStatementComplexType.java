package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Information about the rights/permissions associated with the Object (or Agent), and the basis of the right/permission. This entity links to the Event entity when the rights basis calls for documentation of rights information as an event.
 *
 * <p>Java class for rightsStatementComplexType complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="rightsStatementComplexType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}rightsStatementIdentifier"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}rightsBasis"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}copyrightInformation" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}licenseInformation" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}statuteInformation" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}rightsGranted" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}linkingObjectIdentifier" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}linkingAgentIdentifier" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rightsStatementComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "rightsStatementIdentifier",
    "rightsBasis",
    "copyrightInformation",
    "licenseInformation",
    "statuteInformation",
    "rightsGranted",
    "linkingObjectIdentifier",
    "linkingAgentIdentifier"
})
public class RightsStatementComplexType {

    // Fields are bound directly because of the FIELD access type, so JAXB reads and writes these
    // members without calling the accessors below. Element order on output follows propOrder, not
    // declaration or insertion order; renaming a field means renaming its entry in propOrder too.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected RightsStatementIdentifierComplexType rightsStatementIdentifier;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String rightsBasis;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected CopyrightInformationComplexType copyrightInformation;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected LicenseInformationComplexType licenseInformation;
    // The repeatable elements are held in lists that stay null until first requested; a null or
    // empty list writes no elements. For example, two statute entries and one grant are written as
    // two statuteInformation elements followed by one rightsGranted, whatever order they were
    // added in.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<StatuteInformationComplexType> statuteInformation;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<RightsGrantedComplexType> rightsGranted;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingObjectIdentifierComplexType> linkingObjectIdentifier;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingAgentIdentifierComplexType> linkingAgentIdentifier;

    /**
     * An identification or reference number.
     * 
     * @return
     *     possible object is
     *     {@link RightsStatementIdentifierComplexType }
     *     
     */
    public RightsStatementIdentifierComplexType getRightsStatementIdentifier() {
        // Required by the schema, yet nothing here prevents null; a statement without an
        // identifier will not validate against the schema shown above.
        return rightsStatementIdentifier;
    }

    /**
     * Sets the value of the rightsStatementIdentifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link RightsStatementIdentifierComplexType }
     *     
     */
    public void setRightsStatementIdentifier(RightsStatementIdentifierComplexType value) {
        this.rightsStatementIdentifier = value;
    }

    /**
     * The conditions or basis that allow or limit an action involving rights management. Express as a semantic unit.
     * 
     * <p>Information about the rights/permissions associated with the Object (or Agent), and the basis of the right/permission. This entity links to the Event entity when the rights basis calls for documentation of rights information as an event.</p>
     * <p>Use a controlled vocabulary.</p>
     * <p>Controlled vocabulary values:</p>
     * <p> • Copyright = Rights that exist as a result of copyright law or a copyrights transfer</p>
     * <p> • License = Rights that exist as a result of contractual law, such as the acceptance of a licensing agreement</p>
     * <p> • Statute = Rights that exist as a result of a non-copyright statute</p>
     * <p> • Other = Rights that exist as a result of other laws or policies not listed elsewhere</p>
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getRightsBasis() {
        return rightsBasis;
    }

    /**
     * Sets the value of the rightsBasis property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setRightsBasis(String value) {
        this.rightsBasis = value;
    }

    /**
     * Gets the value of the copyrightInformation property.
     * 
     * @return
     *     possible object is
     *     {@link CopyrightInformationComplexType }
     *     
     */
    public CopyrightInformationComplexType getCopyrightInformation() {
        return copyrightInformation;
    }

    /**
     * Sets the value of the copyrightInformation property.
     * 
     * @param value
     *     allowed object is
     *     {@link CopyrightInformationComplexType }
     *     
     */
    public void setCopyrightInformation(CopyrightInformationComplexType value) {
        this.copyrightInformation = value;
    }

    /**
     * Gets the value of the licenseInformation property.
     * 
     * @return
     *     possible object is
     *     {@link LicenseInformationComplexType }
     *     
     */
    public LicenseInformationComplexType getLicenseInformation() {
        return licenseInformation;
    }

    /**
     * Sets the value of the licenseInformation property.
     * 
     * @param value
     *     allowed object is
     *     {@link LicenseInformationComplexType }
     *     
     */
    public void setLicenseInformation(LicenseInformationComplexType value) {
        this.licenseInformation = value;
    }

    /**
     * Gets the value of the statuteInformation property.
     * 
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getStatuteInformation().add(newItem);
     * </pre>
     * 
     * 
     * 
     * @return
     *     Objects of the following type are allowed in the list
     *     {@link StatuteInformationComplexType }
     * </p>
     */
    public List<StatuteInformationComplexType> getStatuteInformation() {
        // Created on first access so callers can add through the returned list. There is no
        // setter; replacing the contents means clearing and refilling this same list, which is the
        // one that gets marshalled.
        if (statuteInformation == null) {
            statuteInformation = new ArrayList<>();
        }
        return this.statuteInformation;
    }

    /**
     * Gets the value of the rightsGranted property.
     * 
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getRightsGranted().add(newItem);
     * </pre>
     * 
     * 
     * 
     * @return
     *     Objects of the following type are allowed in the list
     *     {@link RightsGrantedComplexType }
     * </p>
     */
    public List<RightsGrantedComplexType> getRightsGranted() {
        // Same lazy creation as getStatuteInformation; after this call the field is never null.
        if (rightsGranted == null) {
            rightsGranted = new ArrayList<>();
        }
        return this.rightsGranted;
    }

    /**
     * Gets the value of the linkingObjectIdentifier property.
     * 
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getLinkingObjectIdentifier().add(newItem);
     * </pre>
     * 
     * 
     * 
     * @return
     *     Objects of the following type are allowed in the list
     *     {@link LinkingObjectIdentifierComplexType }
     * </p>
     */
    public List<LinkingObjectIdentifierComplexType> getLinkingObjectIdentifier() {
        // Same lazy creation; each entry becomes one linkingObjectIdentifier element, in list
        // order.
        if (linkingObjectIdentifier == null) {
            linkingObjectIdentifier = new ArrayList<>();
        }
        return this.linkingObjectIdentifier;
    }

    /**
     * Gets the value of the linkingAgentIdentifier property.
     * 
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getLinkingAgentIdentifier().add(newItem);
     * </pre>
     * 
     * 
     * 
     * @return
     *     Objects of the following type are allowed in the list
     *     {@link LinkingAgentIdentifierComplexType }
     * </p>
     */
    public List<LinkingAgentIdentifierComplexType> getLinkingAgentIdentifier() {
        // Same lazy creation; each entry becomes one linkingAgentIdentifier element, in list
        // order.
        if (linkingAgentIdentifier == null) {
            linkingAgentIdentifier = new ArrayList<>();
        }
        return this.linkingAgentIdentifier;
    }
}
