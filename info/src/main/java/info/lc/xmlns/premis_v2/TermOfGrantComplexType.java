package info.lc.xmlns.premis_v2;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The time of validity of the granted rights.
 * 
 * <p>Java class for termOfGrantComplexType complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="termOfGrantComplexType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}startDate"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}endDate" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "termOfGrantComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "startDate",
    "endDate"
})
public class TermOfGrantComplexType {

    // startDate is required and endDate optional; a null endDate omits the element. Both are plain
    // strings, so no date format is checked and nothing here compares the two dates.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String startDate;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected String endDate;

    /**
     * The beginning date of the rights granted.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * Sets the value of the startDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStartDate(String value) {
        this.startDate = value;
    }

    /**
     * The ending date of the rights granted.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEndDate() {
        // Null means no end date was given.
        return endDate;
    }

    /**
     * Sets the value of the endDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEndDate(String value) {
        this.endDate = value;
    }

}
