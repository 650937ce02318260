package info.lc.xmlns.premis_v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both children are required by the schema and are written type first, then value. Neither setter
 * rejects null, and a null value just omits its element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "licenseIdentifierComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = { "licenseIdentifierType", "licenseIdentifierValue" })
public class LicenseIdentifierComplexType {

    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String licenseIdentifierType;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String licenseIdentifierValue;

    /**
     * Gets the value of the licenseIdentifierType property.
     *
     * @return possible object is {@link String }
     */
    public String getLicenseIdentifierType() {
        return licenseIdentifierType;
    }

    /**
     * Sets the value of the licenseIdentifierType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLicenseIdentifierType(String value) {
        licenseIdentifierType = value;
    }

    /**
     * Gets the value of the licenseIdentifierValue property.
     *
     * @return possible object is {@link String }
     */
    public String getLicenseIdentifierValue() {
        return licenseIdentifierValue;
    }

    /**
     * Sets the value of the licenseIdentifierValue property.
     *
     * @param value allowed object is {@link String }
     */
    public void setLicenseIdentifierValue(String value) {
        licenseIdentifierValue = value;
    }

}
