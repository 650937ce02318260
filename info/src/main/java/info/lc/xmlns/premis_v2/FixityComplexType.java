package info.lc.xmlns.premis_v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both the algorithm name and the digest are required by the schema but are held as plain strings.
 * Nothing here ties the digest to the algorithm or validates either value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fixityComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = { "messageDigestAlgorithm", "messageDigest", "messageDigestOriginator" })
public class FixityComplexType {

    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String messageDigestAlgorithm;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String messageDigest;
    // This element is optional, and null omits it.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected String messageDigestOriginator;

    /**
     * Gets the value of the messageDigestAlgorithm property.
     *
     * @return possible object is {@link String }
     */
    public String getMessageDigestAlgorithm() {
        return messageDigestAlgorithm;
    }

    /**
     * Sets the value of the messageDigestAlgorithm property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMessageDigestAlgorithm(String value) {
        messageDigestAlgorithm = value;
    }

    /**
     * Gets the value of the messageDigest property.
     *
     * @return possible object is {@link String }
     */
    public String getMessageDigest() {
        return messageDigest;
    }

    /**
     * Sets the value of the messageDigest property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMessageDigest(String value) {
        // The digest is stored as given, with no normalisation of case or encoding.
        messageDigest = value;
    }

    /**
     * Gets the value of the messageDigestOriginator property.
     *
     * @return possible object is {@link String }
     */
    public String getMessageDigestOriginator() {
        return messageDigestOriginator;
    }

    /**
     * Sets the value of the messageDigestOriginator property.
     *
     * @param value allowed object is {@link String }
     */
    public void setMessageDigestOriginator(String value) {
        messageDigestOriginator = value;
    }

}
