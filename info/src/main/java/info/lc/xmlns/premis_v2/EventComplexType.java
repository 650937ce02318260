package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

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
 * <p>
 * Java class for eventComplexType complex type.
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="eventComplexType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence minOccurs="0">
 *         &lt;element ref="{info:lc/xmlns/premis-v2}eventIdentifier"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}eventType"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}eventDateTime"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}eventDetail" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}eventOutcomeInformation" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}linkingAgentIdentifier" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}linkingObjectIdentifier" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="xmlID" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       &lt;attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "eventComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "eventIdentifier",
    "eventType",
    "eventDateTime",
    "eventDetail",
    "eventOutcomeInformation",
    "linkingAgentIdentifier",
    "linkingObjectIdentifier"
})
public class EventComplexType {

    // Required nested identifier. The setter accepts null and nothing checks it; a null value is
    // omitted on output rather than rejected.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected EventIdentifierComplexType eventIdentifier;

    // Free text with no enumeration check.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String eventType;

    // Kept as a String rather than a date type, so no parsing or time zone handling happens.
    // Whatever text is read is written back exactly.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String eventDateTime;

    // Optional single element; null omits it.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected String eventDetail;

    // List fields stay null after unmarshalling when their element is absent, because field access
    // bypasses the getters. Read them through the getters.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<EventOutcomeInformationComplexType> eventOutcomeInformation;

    // Linking lists hold identifiers only. Nothing here checks that the referenced agents or
    // objects exist in the document.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingAgentIdentifierComplexType> linkingAgentIdentifier;

    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingObjectIdentifierComplexType> linkingObjectIdentifier;

    // Whitespace is collapsed before the value is used as the ID. It must be unique across the
    // document for IDREF resolution.
    @XmlAttribute(name = "xmlID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String xmlID;

    // Attribute outside propOrder. A null value omits it.
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the eventIdentifier property.
     *
     * @return
     *     possible object is
     *     {@link EventIdentifierComplexType }
     *
     */
    public EventIdentifierComplexType getEventIdentifier() {
        return eventIdentifier;
    }

    /**
     * Sets the value of the eventIdentifier property.
     *
     * @param value
     *     allowed object is
     *     {@link EventIdentifierComplexType }
     *
     */
    public void setEventIdentifier(EventIdentifierComplexType value) {
        this.eventIdentifier = value;
    }

    /**
     * Gets the value of the eventType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getEventType() {
        return eventType;
    }

    /**
     * Sets the value of the eventType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setEventType(String value) {
        this.eventType = value;
    }

    /**
     * Gets the value of the eventDateTime property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getEventDateTime() {
        return eventDateTime;
    }

    /**
     * Sets the value of the eventDateTime property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setEventDateTime(String value) {
        this.eventDateTime = value;
    }

    /**
     * Gets the value of the eventDetail property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getEventDetail() {
        return eventDetail;
    }

    /**
     * Sets the value of the eventDetail property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setEventDetail(String value) {
        this.eventDetail = value;
    }

    /**
     * Gets the value of the eventOutcomeInformation property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the eventOutcomeInformation property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEventOutcomeInformation().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EventOutcomeInformationComplexType }
     *
     *
     */
    public List<EventOutcomeInformationComplexType> getEventOutcomeInformation() {
        // Lazy creation means calling this getter on an event read without outcome elements turns
        // a null field into an empty list. Both marshal identically.
        if (eventOutcomeInformation == null) {
            eventOutcomeInformation = new ArrayList<EventOutcomeInformationComplexType>();
        }
        return this.eventOutcomeInformation;
    }

    /**
     * Gets the value of the linkingAgentIdentifier property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the linkingAgentIdentifier property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLinkingAgentIdentifier().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LinkingAgentIdentifierComplexType }
     *
     *
     */
    public List<LinkingAgentIdentifierComplexType> getLinkingAgentIdentifier() {
        if (linkingAgentIdentifier == null) {
            linkingAgentIdentifier = new ArrayList<LinkingAgentIdentifierComplexType>();
        }
        return this.linkingAgentIdentifier;
    }

    /**
     * Gets the value of the linkingObjectIdentifier property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the linkingObjectIdentifier property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLinkingObjectIdentifier().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LinkingObjectIdentifierComplexType }
     *
     *
     */
    public List<LinkingObjectIdentifierComplexType> getLinkingObjectIdentifier() {
        if (linkingObjectIdentifier == null) {
            linkingObjectIdentifier = new ArrayList<LinkingObjectIdentifierComplexType>();
        }
        return this.linkingObjectIdentifier;
    }

    /**
     * Gets the value of the xmlID property.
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
     * Sets the value of the xmlID property.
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
     * Gets the value of the version property.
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
     * Sets the value of the version property.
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
