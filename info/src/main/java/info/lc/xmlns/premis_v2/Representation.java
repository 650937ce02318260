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
 * <p>Java-Klasse für representation complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="representation">
 *   <complexContent>
 *     <extension base="{info:lc/xmlns/premis-v2}objectComplexType">
 *       <sequence>
 *         <element ref="{info:lc/xmlns/premis-v2}objectIdentifier" maxOccurs="unbounded"/>
 *         <element ref="{info:lc/xmlns/premis-v2}preservationLevel" maxOccurs="unbounded" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}significantProperties" maxOccurs="unbounded" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}originalName" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}environment" maxOccurs="unbounded" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}relationship" maxOccurs="unbounded" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}linkingEventIdentifier" maxOccurs="unbounded" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}linkingIntellectualEntityIdentifier" maxOccurs="unbounded" minOccurs="0"/>
 *         <element ref="{info:lc/xmlns/premis-v2}linkingRightsStatementIdentifier" maxOccurs="unbounded" minOccurs="0"/>
 *       </sequence>
 *       <attribute name="xmlID" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *       <attribute name="version" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "representation", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "objectIdentifier",
    "preservationLevel",
    "significantProperties",
    "originalName",
    "environment",
    "relationship",
    "linkingEventIdentifier",
    "linkingIntellectualEntityIdentifier",
    "linkingRightsStatementIdentifier"
})
public class Representation
    extends ObjectComplexType
{

    // The inherited ObjectComplexType declares no fields, so this class carries all of the
    // representation content. Field access binds these fields directly. propOrder must name every
    // element field, and it fixes the element order shown in the schema sequence. The schema
    // expects at least one objectIdentifier, but nothing here enforces that.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected List<ObjectIdentifierComplexType> objectIdentifier;
    // Preservation levels and significant properties may be absent or repeated. A null field and
    // an empty list both write nothing.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<PreservationLevelComplexType> preservationLevel;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<SignificantPropertiesComplexType> significantProperties;
    // originalName is the only single-valued element in this class. When it is null the element is
    // left out.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected OriginalNameComplexType originalName;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<EnvironmentComplexType> environment;
    // Each relationship is a RelationshipComplexType, which expects at least one related object
    // identification of its own.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<RelationshipComplexType> relationship;
    // The three linking lists are optional and are written last, in this order: event,
    // intellectual entity, rights statement.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingEventIdentifierComplexType> linkingEventIdentifier;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingIntellectualEntityIdentifierComplexType> linkingIntellectualEntityIdentifier;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingRightsStatementIdentifierComplexType> linkingRightsStatementIdentifier;
    // Whitespace in xmlID is collapsed when the document is read, so "  rep1 " becomes "rep1". The
    // value is written back as stored. As an XmlID it must be unique among ID values in the
    // document, because references resolve against it.
    @XmlAttribute(name = "xmlID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String xmlID;
    // This version attribute is optional here, unlike the required version attribute on
    // PremisComplexType.
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the objectIdentifier property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the objectIdentifier property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getObjectIdentifier().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ObjectIdentifierComplexType }
     * 
     * 
     */
    public List<ObjectIdentifierComplexType> getObjectIdentifier() {
        // The list is lazily created, so callers get an empty list rather than null. There is no
        // setter, so the contents can only be changed in place.
        if (objectIdentifier == null) {
            objectIdentifier = new ArrayList<ObjectIdentifierComplexType>();
        }
        return this.objectIdentifier;
    }

    /**
     * Gets the value of the preservationLevel property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the preservationLevel property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPreservationLevel().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PreservationLevelComplexType }
     * 
     * 
     */
    public List<PreservationLevelComplexType> getPreservationLevel() {
        if (preservationLevel == null) {
            preservationLevel = new ArrayList<PreservationLevelComplexType>();
        }
        return this.preservationLevel;
    }

    /**
     * Gets the value of the significantProperties property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the significantProperties property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSignificantProperties().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SignificantPropertiesComplexType }
     * 
     * 
     */
    public List<SignificantPropertiesComplexType> getSignificantProperties() {
        if (significantProperties == null) {
            significantProperties = new ArrayList<SignificantPropertiesComplexType>();
        }
        return this.significantProperties;
    }

    /**
     * Ruft den Wert der originalName-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link OriginalNameComplexType }
     *     
     */
    public OriginalNameComplexType getOriginalName() {
        // This returns the stored object, not a copy. Changes made to it appear in the output.
        return originalName;
    }

    /**
     * Legt den Wert der originalName-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link OriginalNameComplexType }
     *     
     */
    public void setOriginalName(OriginalNameComplexType value) {
        this.originalName = value;
    }

    /**
     * Gets the value of the environment property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the environment property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnvironment().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EnvironmentComplexType }
     * 
     * 
     */
    public List<EnvironmentComplexType> getEnvironment() {
        if (environment == null) {
            environment = new ArrayList<EnvironmentComplexType>();
        }
        return this.environment;
    }

    /**
     * Gets the value of the relationship property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the relationship property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRelationship().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelationshipComplexType }
     * 
     * 
     */
    public List<RelationshipComplexType> getRelationship() {
        if (relationship == null) {
            relationship = new ArrayList<RelationshipComplexType>();
        }
        return this.relationship;
    }

    /**
     * Gets the value of the linkingEventIdentifier property.
     * 
     * <p>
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
     * Gets the value of the linkingIntellectualEntityIdentifier property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the linkingIntellectualEntityIdentifier property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLinkingIntellectualEntityIdentifier().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link LinkingIntellectualEntityIdentifierComplexType }
     * 
     * 
     */
    public List<LinkingIntellectualEntityIdentifierComplexType> getLinkingIntellectualEntityIdentifier() {
        if (linkingIntellectualEntityIdentifier == null) {
            linkingIntellectualEntityIdentifier = new ArrayList<LinkingIntellectualEntityIdentifierComplexType>();
        }
        return this.linkingIntellectualEntityIdentifier;
    }

    /**
     * Gets the value of the linkingRightsStatementIdentifier property.
     * 
     * <p>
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
     * A surrogate key, which can be used to reference this element from another element.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getXmlID() {
        // After unmarshalling, this holds the collapsed form, not the raw attribute text.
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
        // The setter stores the value as given, and the adapter only collapses on input. Pass a
        // value without surrounding spaces that is unique in the document.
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
