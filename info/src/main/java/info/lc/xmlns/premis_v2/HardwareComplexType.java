package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * hwName and hwType are required by the schema only. The setters accept null, which omits the
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "hardwareComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = { "hwName", "hwType", "hwOtherInformation" })
public class HardwareComplexType {

    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String hwName;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String hwType;
    // Each string becomes its own hwOtherInformation element, written after hwType in list order.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<String> hwOtherInformation;

    /**
     * Gets the value of the hwName property.
     *
     * @return possible object is {@link String }
     */
    public String getHwName() {
        return hwName;
    }

    /**
     * Sets the value of the hwName property.
     *
     * @param value allowed object is {@link String }
     */
    public void setHwName(String value) {
        hwName = value;
    }

    /**
     * Gets the value of the hwType property.
     *
     * @return possible object is {@link String }
     */
    public String getHwType() {
        return hwType;
    }

    /**
     * Sets the value of the hwType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setHwType(String value) {
        hwType = value;
    }

    /**
     * Gets the value of the hwOtherInformation property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the hwOtherInformation property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getHwOtherInformation().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link String }
     *
     * @return the value of the hwOtherInformation property.
     */
    public List<String> getHwOtherInformation() {
        // The list is created on first access because unmarshalling leaves the field null when no
        // such element appears. An empty list writes nothing.
        if (hwOtherInformation == null) {
            hwOtherInformation = new ArrayList<String>();
        }
        return this.hwOtherInformation;
    }

}
