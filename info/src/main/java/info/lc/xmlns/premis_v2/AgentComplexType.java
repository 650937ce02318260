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
 * Java class for agentComplexType complex type.
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="agentComplexType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence minOccurs="0">
 *         &lt;element ref="{info:lc/xmlns/premis-v2}agentIdentifier" maxOccurs="unbounded"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}agentName" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}agentType" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}agentNote" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}agentExtension" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}mdSec" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}linkingEventIdentifier" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}linkingRightsStatementIdentifier" maxOccurs="unbounded" minOccurs="0"/>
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
@XmlType(name = "agentComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "agentIdentifier",
    "agentName",
    "agentType",
    "agentNote",
    "agentExtension",
    "mdSec",
    "linkingEventIdentifier",
    "linkingRightsStatementIdentifier"
})
public class AgentComplexType {

    // Required in the schema sense only. With field access, JAXB writes this field directly while
    // unmarshalling and leaves it null when no agentIdentifier element is present; the document is
    // not rejected unless a schema is set for validation. The enclosing sequence is optional as a
    // whole, so an agent with no child elements fits the schema.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected List<AgentIdentifierComplexType> agentIdentifier;

    // Each list field stays null after unmarshalling when its element is absent, because the
    // getters are bypassed under field access. Read the lists through the getters, which never
    // return null.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<String> agentName;

    // Single optional element. A null value is simply left out when marshalling.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected String agentType;

    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<String> agentNote;

    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<ExtensionComplexType> agentExtension;

    // Every element field in this class must also appear in propOrder by its field name, and the
    // elements are written in that order. Attributes below are not part of propOrder.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<MdSecDefinition> mdSec;

    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingEventIdentifierComplexType> linkingEventIdentifier;

    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingRightsStatementIdentifierComplexType> linkingRightsStatementIdentifier;

    // The adapter collapses whitespace before the value is used as an ID: leading and trailing
    // spaces are dropped and inner runs become one space. IDREFs resolve against this value, so it
    // has to be unique across the whole document.
    @XmlAttribute(name = "xmlID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String xmlID;

    // Optional attribute with no default. A null value omits the attribute on output.
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the agentIdentifier property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the agentIdentifier property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAgentIdentifier().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link AgentIdentifierComplexType }
     *
     *
     */
    public List<AgentIdentifierComplexType> getAgentIdentifier() {
        // Creating the list on first access means calling this getter on an object read from XML
        // without agentIdentifier turns a null field into an empty list. Both states marshal to no
        // elements, so callers need not tell them apart.
        if (agentIdentifier == null) {
            agentIdentifier = new ArrayList<AgentIdentifierComplexType>();
        }
        return this.agentIdentifier;
    }

    /**
     * Gets the value of the agentName property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the agentName property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAgentName().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getAgentName() {
        // Same lazy creation as the other list getters. Names are plain strings with no further
        // structure.
        if (agentName == null) {
            agentName = new ArrayList<String>();
        }
        return this.agentName;
    }

    /**
     * Gets the value of the agentType property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAgentType() {
        return agentType;
    }

    /**
     * Sets the value of the agentType property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAgentType(String value) {
        this.agentType = value;
    }

    /**
     * Gets the value of the agentNote property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the agentNote property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAgentNote().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getAgentNote() {
        if (agentNote == null) {
            agentNote = new ArrayList<String>();
        }
        return this.agentNote;
    }

    /**
     * Gets the value of the agentExtension property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the agentExtension property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAgentExtension().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ExtensionComplexType }
     *
     *
     */
    public List<ExtensionComplexType> getAgentExtension() {
        if (agentExtension == null) {
            agentExtension = new ArrayList<ExtensionComplexType>();
        }
        return this.agentExtension;
    }

    /**
     * Gets the value of the mdSec property.
     *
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

    /**
     * Gets the value of the linkingEventIdentifier property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the linkingEventIdentifier property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLinkingEventIdentifier().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LinkingEventIdentifierComplexType }
     *
     *
     */
    public List<LinkingEventIdentifierComplexType> getLinkingEventIdentifier() {
        if (linkingEventIdentifier == null) {
            linkingEventIdentifier = new ArrayList<LinkingEventIdentifierComplexType>();
        }
        return this.linkingEventIdentifier;
    }

    /**
     * Gets the value of the linkingRightsStatementIdentifier property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the linkingRightsStatementIdentifier property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLinkingRightsStatementIdentifier().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LinkingRightsStatementIdentifierComplexType }
     *
     *
     */
    public List<LinkingRightsStatementIdentifierComplexType> getLinkingRightsStatementIdentifier() {
        if (linkingRightsStatementIdentifier == null) {
            linkingRightsStatementIdentifier = new ArrayList<LinkingRightsStatementIdentifierComplexType>();
        }
        return this.linkingRightsStatementIdentifier;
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
