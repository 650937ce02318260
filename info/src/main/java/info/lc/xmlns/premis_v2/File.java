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
 * Marshalling writes the properties inherited from ObjectComplexType before these. propOrder lists
 * only this class's own fields, and each name must match a field, or creating the JAXBContext
 * fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "file", namespace = "info:lc/xmlns/premis-v2", propOrder = { "objectIdentifier", "preservationLevel", "significantProperties", "objectCharacteristics", "originalName", "storage", "environment", "signatureInformation", "relationship", "linkingEventIdentifier", "linkingIntellectualEntityIdentifier", "linkingRightsStatementIdentifier" })
public class File extends ObjectComplexType {

    // required only marks the element as mandatory in the generated schema. Nothing here stops the
    // list from being empty, and an empty list is written as no elements, so the output then has
    // no objectIdentifier. JAXB checks this only when a Schema is set on the Marshaller or
    // Unmarshaller.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected List<ObjectIdentifierComplexType> objectIdentifier;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<PreservationLevelComplexType> preservationLevel;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<SignificantPropertiesComplexType> significantProperties;
    // The same rule as objectIdentifier applies: the element is mandatory in the schema but not
    // enforced by this class.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected List<ObjectCharacteristicsComplexType> objectCharacteristics;
    // This is the only child element that is not a list. When it is null, the element is omitted.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected OriginalNameComplexType originalName;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<StorageComplexType> storage;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<EnvironmentComplexType> environment;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<SignatureInformationComplexType> signatureInformation;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<RelationshipComplexType> relationship;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingEventIdentifierComplexType> linkingEventIdentifier;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingIntellectualEntityIdentifierComplexType> linkingIntellectualEntityIdentifier;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<LinkingRightsStatementIdentifierComplexType> linkingRightsStatementIdentifier;
    // This is written as the xmlID attribute. Because it is an @XmlID, its value must be unique
    // within one document so that @XmlIDREF properties can point at this object. The adapter trims
    // and collapses whitespace when reading, so " f1 " becomes "f1".
    @XmlAttribute(name = "xmlID")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String xmlID;
    // This attribute is optional, and null omits it. It is kept as plain text with no format
    // check.
    @XmlAttribute(name = "version")
    protected String version;

    /**
     * Gets the value of the objectIdentifier property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the objectIdentifier property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getObjectIdentifier().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link ObjectIdentifierComplexType }
     *
     * @return the value of the objectIdentifier property.
     */
    public List<ObjectIdentifierComplexType> getObjectIdentifier() {
        // Unmarshalling leaves the field null when no element was read. The getter creates the
        // list on first call so callers never see null. Null and empty both marshal to nothing.
        if (objectIdentifier == null) {
            objectIdentifier = new ArrayList<ObjectIdentifierComplexType>();
        }
        return this.objectIdentifier;
    }

    /**
     * Gets the value of the preservationLevel property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the preservationLevel property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getPreservationLevel().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link PreservationLevelComplexType }
     *
     * @return the value of the preservationLevel property.
     */
    public List<PreservationLevelComplexType> getPreservationLevel() {
        // This list is created lazily. Its entries are written in list order, directly after the
        // objectIdentifier elements.
        if (preservationLevel == null) {
            preservationLevel = new ArrayList<PreservationLevelComplexType>();
        }
        return this.preservationLevel;
    }

    /**
     * Gets the value of the significantProperties property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the significantProperties property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getSignificantProperties().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link SignificantPropertiesComplexType }
     *
     * @return the value of the significantProperties property.
     */
    public List<SignificantPropertiesComplexType> getSignificantProperties() {
        // This list is created lazily. A null field and an empty list produce the same output.
        if (significantProperties == null) {
            significantProperties = new ArrayList<SignificantPropertiesComplexType>();
        }
        return this.significantProperties;
    }

    /**
     * Gets the value of the objectCharacteristics property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the objectCharacteristics property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getObjectCharacteristics().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link ObjectCharacteristicsComplexType }
     *
     * @return the value of the objectCharacteristics property.
     */
    public List<ObjectCharacteristicsComplexType> getObjectCharacteristics() {
        // This list is created lazily and stays empty unless callers add the entry the schema
        // requires.
        if (objectCharacteristics == null) {
            objectCharacteristics = new ArrayList<ObjectCharacteristicsComplexType>();
        }
        return this.objectCharacteristics;
    }

    /**
     * Gets the value of the originalName property.
     *
     * @return possible object is {@link OriginalNameComplexType }
     */
    public OriginalNameComplexType getOriginalName() {
        // This may be null, both when the value was never set and when the element was absent from
        // the input.
        return originalName;
    }

    /**
     * Sets the value of the originalName property.
     *
     * @param value allowed object is {@link OriginalNameComplexType }
     */
    public void setOriginalName(OriginalNameComplexType value) {
        // Passing null removes the element from the marshalled output.
        originalName = value;
    }

    /**
     * Gets the value of the storage property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the storage property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getStorage().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link StorageComplexType }
     *
     * @return the value of the storage property.
     */
    public List<StorageComplexType> getStorage() {
        // Its entries are written after originalName and before environment, in list order.
        if (storage == null) {
            storage = new ArrayList<StorageComplexType>();
        }
        return this.storage;
    }

    /**
     * Gets the value of the environment property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the environment property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getEnvironment().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link EnvironmentComplexType }
     *
     * @return the value of the environment property.
     */
    public List<EnvironmentComplexType> getEnvironment() {
        // This list is created lazily because unmarshalling leaves the field null when the element
        // is absent.
        if (environment == null) {
            environment = new ArrayList<EnvironmentComplexType>();
        }
        return this.environment;
    }

    /**
     * Gets the value of the signatureInformation property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the signatureInformation property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getSignatureInformation().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link SignatureInformationComplexType }
     *
     * @return the value of the signatureInformation property.
     */
    public List<SignatureInformationComplexType> getSignatureInformation() {
        // This list is created lazily. Its entries follow environment in the output.
        if (signatureInformation == null) {
            signatureInformation = new ArrayList<SignatureInformationComplexType>();
        }
        return this.signatureInformation;
    }

    /**
     * Gets the value of the relationship property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the relationship property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getRelationship().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link RelationshipComplexType }
     *
     * @return the value of the relationship property.
     */
    public List<RelationshipComplexType> getRelationship() {
        // Its entries are written in list order, after any signatureInformation elements.
        if (relationship == null) {
            relationship = new ArrayList<RelationshipComplexType>();
        }
        return this.relationship;
    }

    /**
     * Gets the value of the linkingEventIdentifier property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the linkingEventIdentifier property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getLinkingEventIdentifier().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link LinkingEventIdentifierComplexType }
     *
     * @return the value of the linkingEventIdentifier property.
     */
    public List<LinkingEventIdentifierComplexType> getLinkingEventIdentifier() {
        // This list is created lazily. The linking lists are written last, in the order event,
        // intellectual entity, rights statement.
        if (linkingEventIdentifier == null) {
            linkingEventIdentifier = new ArrayList<LinkingEventIdentifierComplexType>();
        }
        return this.linkingEventIdentifier;
    }

    /**
     * Gets the value of the linkingIntellectualEntityIdentifier property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the linkingIntellectualEntityIdentifier property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getLinkingIntellectualEntityIdentifier().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link LinkingIntellectualEntityIdentifierComplexType }
     *
     * @return the value of the linkingIntellectualEntityIdentifier property.
     */
    public List<LinkingIntellectualEntityIdentifierComplexType> getLinkingIntellectualEntityIdentifier() {
        // This list is created lazily. A null field and an empty list both write nothing.
        if (linkingIntellectualEntityIdentifier == null) {
            linkingIntellectualEntityIdentifier = new ArrayList<LinkingIntellectualEntityIdentifierComplexType>();
        }
        return this.linkingIntellectualEntityIdentifier;
    }

    /**
     * Gets the value of the linkingRightsStatementIdentifier property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the linkingRightsStatementIdentifier property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getLinkingRightsStatementIdentifier().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link LinkingRightsStatementIdentifierComplexType }
     *
     * @return the value of the linkingRightsStatementIdentifier property.
     */
    public List<LinkingRightsStatementIdentifierComplexType> getLinkingRightsStatementIdentifier() {
        // This list is created lazily. It is the last child element in propOrder.
        if (linkingRightsStatementIdentifier == null) {
            linkingRightsStatementIdentifier = new ArrayList<LinkingRightsStatementIdentifierComplexType>();
        }
        return this.linkingRightsStatementIdentifier;
    }

    /**
     * Gets the value of the xmlID property.
     *
     * @return possible object is {@link String }
     */
    public String getXmlID() {
        // This is null when the attribute was absent. Whitespace has already been collapsed by the
        // adapter on read.
        return xmlID;
    }

    /**
     * Sets the value of the xmlID property.
     *
     * @param value allowed object is {@link String }
     */
    public void setXmlID(String value) {
        // The value is stored and written exactly as given. Collapsing happens only when reading,
        // and an XML ID cannot contain spaces.
        xmlID = value;
    }

    /**
     * Gets the value of the version property.
     *
     * @return possible object is {@link String }
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is {@link String }
     */
    public void setVersion(String value) {
        // Passing null leaves the attribute out of the output.
        version = value;
    }

}
