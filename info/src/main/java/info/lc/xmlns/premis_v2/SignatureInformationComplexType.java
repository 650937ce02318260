package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * Container for digital signature(s) on or about an Object, with references to supporting information. The container may hold extension elements only when not using a signature element from another namespace. Digital signatures may apply to only a portion or range of an Object, or to multiple Objects.
 *
 * <p>Java class for signatureInformationComplexType complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="signatureInformationComplexType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{info:lc/xmlns/premis-v2}signature"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}signatureInformationExtension" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}mdSec" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "signatureInformationComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "signatureOrSignatureInformationExtensionOrMdSec"
})
public class SignatureInformationComplexType {

    // The schema is a repeating choice, so every signature, extension and mdSec element of a
    // document is read into and written from the combined list below; these three fields are not
    // bound to XML.
    @XmlTransient
    protected SignatureComplexType signature;
    @XmlTransient
    protected List<ExtensionComplexType> signatureInformationExtension;
    @XmlTransient
    protected List<MdSecDefinition> mdSec;
    // The combined list keeps signature, extension and mdSec items together in their relative
    // order. The element name for each item is chosen from its runtime class, so only
    // SignatureComplexType, ExtensionComplexType and MdSecDefinition instances have a mapping.
    @XmlElements({
        @XmlElement(name = "signature", namespace = "info:lc/xmlns/premis-v2", type = SignatureComplexType.class),
        @XmlElement(name = "signatureInformationExtension", namespace = "info:lc/xmlns/premis-v2", type = ExtensionComplexType.class),
        @XmlElement(name = "mdSec", namespace = "info:lc/xmlns/premis-v2", type = MdSecDefinition.class)
    })
    protected List<Object> signatureOrSignatureInformationExtensionOrMdSec;

    /**
     * Digital signature(s) embedded in the object or stored separately.
     *
     * @return
     *     possible object is
     *     {@link SignatureComplexType }
     *     
     */
    public SignatureComplexType getSignature() {
        return signature;
    }

    /**
     * Sets the value of the signature property.
     *
     * @param value
     *     allowed object is
     *     {@link SignatureComplexType }
     *     
     */
    public void setSignature(SignatureComplexType value) {
        this.signature = value;
    }

    /**
     * Gets the value of the signatureInformationExtension property.
     *
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getSignatureInformationExtension().add(newItem);
     * </pre>
     *
     * 
     *
     * @return
     *     Objects of the following type are allowed in the list
     *     {@link ExtensionComplexType }
     * </p>
     */
    public List<ExtensionComplexType> getSignatureInformationExtension() {
        // Lazily created; the returned list is the field itself and is never null after this call.
        if (signatureInformationExtension == null) {
            signatureInformationExtension = new ArrayList<>();
        }
        return this.signatureInformationExtension;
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
        // Same lazy creation as getSignatureInformationExtension.
        if (mdSec == null) {
            mdSec = new ArrayList<>();
        }
        return this.mdSec;
    }

    /**
     * Gets the value of the signatureOrSignatureInformationExtensionOrMdSec property.
     *
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getSignatureOrSignatureInformationExtensionOrMdSec().add(newItem);
     * </pre>
     *
     * 
     *
     * @return
     *     Objects of the following types are allowed in the list
     *     {@link SignatureComplexType }
     *     {@link ExtensionComplexType }
     *     {@link MdSecDefinition }
     * </p>
     */
    public List<Object> getSignatureOrSignatureInformationExtensionOrMdSec() {
        // Lazily created like the other lists; the list is typed Object, so the compiler does not
        // restrict what is added.
        if (signatureOrSignatureInformationExtensionOrMdSec == null) {
            signatureOrSignatureInformationExtensionOrMdSec = new ArrayList<>();
        }
        return this.signatureOrSignatureInformationExtensionOrMdSec;
    }

}
