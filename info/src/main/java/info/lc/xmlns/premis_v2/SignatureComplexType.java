package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * 				Digital signature(s) embedded in the object or stored separately.
 * 			
 * 
 * <p>Java class for signatureComplexType complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="signatureComplexType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}signatureEncoding"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}signer" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}signatureMethod"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}signatureValue"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}signatureValidationRules"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}signatureProperties" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}keyInformation" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}mdSec" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "signatureComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "signatureEncoding",
    "signer",
    "signatureMethod",
    "signatureValue",
    "signatureValidationRules",
    "signatureProperties",
    "keyInformation",
    "mdSec"
})
public class SignatureComplexType {

    // All fields are bound directly (FIELD access). propOrder places the optional signer between
    // signatureEncoding and signatureMethod, matching the schema sequence; moving it would produce
    // documents that break that sequence.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String signatureEncoding;
    // Optional; a null signer omits the element.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected String signer;
    // signatureMethod, signatureValue and signatureValidationRules are required by the schema, but
    // the setters accept null; a missing one leaves its element out and the result will not
    // validate.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String signatureMethod;
    // Kept as text in whatever format the signature method dictates; nothing here decodes it or
    // checks it against signatureEncoding.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String signatureValue;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String signatureValidationRules;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<String> signatureProperties;
    // keyInformation reuses the generic extension type, so key details are carried as extension
    // content rather than a dedicated key type.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<ExtensionComplexType> keyInformation;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<MdSecDefinition> mdSec;

    /**
     * 
     * 							Name of the encoding method used for the digital signature, including any special parameters referenced in the signature method. e.g., base64.
     * 						
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSignatureEncoding() {
        return signatureEncoding;
    }

    /**
     * Sets the value of the signatureEncoding property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSignatureEncoding(String value) {
        this.signatureEncoding = value;
    }

    /**
     * 
     * 							Name of the signer (may include role).
     * 						
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSigner() {
        return signer;
    }

    /**
     * Sets the value of the signer property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSigner(String value) {
        this.signer = value;
    }

    /**
     * 
     * 							Name of the method used to generate the signature, including the key/algorithm.
     * 						
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSignatureMethod() {
        return signatureMethod;
    }

    /**
     * Sets the value of the signatureMethod property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSignatureMethod(String value) {
        this.signatureMethod = value;
    }

    /**
     * 
     * 							Signature value, expressed in a format determined by the digital signature method (e.g., for a DSA signature, the signature value might be formatted as a set of octet strings, while an RSA value would be formatted as a single integer.)
     * 						
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSignatureValue() {
        return signatureValue;
    }

    /**
     * Sets the value of the signatureValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSignatureValue(String value) {
        this.signatureValue = value;
    }

    /**
     * 
     * 							Rules/business logic concerning how the signature is to be validated, expressed formally (by reference to an XML schema, schematron, or other artifact) or informally (by written name or description).
     * 						
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getSignatureValidationRules() {
        return signatureValidationRules;
    }

    /**
     * Sets the value of the signatureValidationRules property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setSignatureValidationRules(String value) {
        this.signatureValidationRules = value;
    }

    /**
     * Gets the value of the signatureProperties property.
     * 
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getSignatureProperties().add(newItem);
     * </pre>
     * 
     * 
     * 
     * @return
     *     Objects of the following type are allowed in the list
     *     {@link String }
     * </p>
     */
    public List<String> getSignatureProperties() {
        // Lazily created; the returned list is the field itself, and each entry is written as one
        // signatureProperties element in list order.
        if (signatureProperties == null) {
            signatureProperties = new ArrayList<>();
        }
        return this.signatureProperties;
    }

    /**
     * Gets the value of the keyInformation property.
     * 
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getKeyInformation().add(newItem);
     * </pre>
     * 
     * 
     * 
     * @return
     *     Objects of the following type are allowed in the list
     *     {@link ExtensionComplexType }
     * </p>
     */
    public List<ExtensionComplexType> getKeyInformation() {
        // Same lazy creation; a null or empty list writes no keyInformation element.
        if (keyInformation == null) {
            keyInformation = new ArrayList<>();
        }
        return this.keyInformation;
    }

    /**
     * Gets the value of the mdSec property.
     * 
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getMdSec().add(newItem);
     * </pre>
     * 
     * 
     * 
     * @return
     *     Objects of the following type are allowed in the list
     *     {@link MdSecDefinition }
     * </p>
     */
    public List<MdSecDefinition> getMdSec() {
        // Same lazy creation; a null or empty list writes no mdSec element.
        if (mdSec == null) {
            mdSec = new ArrayList<>();
        }
        return this.mdSec;
    }
}
