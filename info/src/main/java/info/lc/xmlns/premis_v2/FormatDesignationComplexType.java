package info.lc.xmlns.premis_v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * formatName is required by the schema, but nothing here checks it. A null value is simply left
 * out when marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "formatDesignationComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = { "formatName", "formatVersion" })
public class FormatDesignationComplexType {

    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String formatName;
    // This element is optional, and null omits it. Output order is name, then version.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected String formatVersion;

    /**
     * Gets the value of the formatName property.
     *
     * @return possible object is {@link String }
     */
    public String getFormatName() {
        return formatName;
    }

    /**
     * Sets the value of the formatName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFormatName(String value) {
        formatName = value;
    }

    /**
     * Gets the value of the formatVersion property.
     *
     * @return possible object is {@link String }
     */
    public String getFormatVersion() {
        return formatVersion;
    }

    /**
     * Sets the value of the formatVersion property.
     *
     * @param value allowed object is {@link String }
     */
    public void setFormatVersion(String value) {
        formatVersion = value;
    }

}
