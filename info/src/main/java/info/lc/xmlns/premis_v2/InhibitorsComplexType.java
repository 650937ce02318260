package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * inhibitorType is required by the schema but not checked here. Output order is the type, then
 * every target, then the key.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "inhibitorsComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = { "inhibitorType", "inhibitorTarget", "inhibitorKey" })
public class InhibitorsComplexType {

    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String inhibitorType;
    // This property repeats, and each string is written as one element in list order.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<String> inhibitorTarget;
    // This is a single optional value, unlike inhibitorTarget. Null omits it.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected String inhibitorKey;

    /**
     * Gets the value of the inhibitorType property.
     *
     * @return possible object is {@link String }
     */
    public String getInhibitorType() {
        return inhibitorType;
    }

    /**
     * Sets the value of the inhibitorType property.
     *
     * @param value allowed object is {@link String }
     */
    public void setInhibitorType(String value) {
        inhibitorType = value;
    }

    /**
     * Gets the value of the inhibitorTarget property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the inhibitorTarget property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getInhibitorTarget().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link String }
     *
     * @return the value of the inhibitorTarget property.
     */
    public List<String> getInhibitorTarget() {
        // The list is created lazily because unmarshalling leaves the field null when the element
        // is absent.
        if (inhibitorTarget == null) {
            inhibitorTarget = new ArrayList<String>();
        }
        return this.inhibitorTarget;
    }

    /**
     * Gets the value of the inhibitorKey property.
     *
     * @return possible object is {@link String }
     */
    public String getInhibitorKey() {
        return inhibitorKey;
    }

    /**
     * Sets the value of the inhibitorKey property.
     *
     * @param value allowed object is {@link String }
     */
    public void setInhibitorKey(String value) {
        inhibitorKey = value;
    }

}
