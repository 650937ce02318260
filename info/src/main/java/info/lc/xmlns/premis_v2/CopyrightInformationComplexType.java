package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for copyrightInformationComplexType complex type.
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="copyrightInformationComplexType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence minOccurs="0">
 *         &lt;element ref="{info:lc/xmlns/premis-v2}copyrightStatus"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}copyrightJurisdiction"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}copyrightStatusDeterminationDate" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}copyrightNote" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "copyrightInformationComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "copyrightStatus",
    "copyrightJurisdiction",
    "copyrightStatusDeterminationDate",
    "copyrightNote"
})
public class CopyrightInformationComplexType {

    // Status and jurisdiction are both mandatory whenever the sequence is present. The setters
    // accept null and nothing here checks these fields, so an object built in code can marshal
    // without them.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String copyrightStatus;

    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String copyrightJurisdiction;

    // Stored as plain text. No date parsing or format check happens on read or write, so any
    // string round-trips unchanged.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected String copyrightStatusDeterminationDate;

    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<String> copyrightNote;

    /**
     * Gets the value of the copyrightStatus property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCopyrightStatus() {
        return copyrightStatus;
    }

    /**
     * Sets the value of the copyrightStatus property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCopyrightStatus(String value) {
        this.copyrightStatus = value;
    }

    /**
     * Gets the value of the copyrightJurisdiction property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCopyrightJurisdiction() {
        return copyrightJurisdiction;
    }

    /**
     * Sets the value of the copyrightJurisdiction property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCopyrightJurisdiction(String value) {
        this.copyrightJurisdiction = value;
    }

    /**
     * Gets the value of the copyrightStatusDeterminationDate property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getCopyrightStatusDeterminationDate() {
        return copyrightStatusDeterminationDate;
    }

    /**
     * Sets the value of the copyrightStatusDeterminationDate property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setCopyrightStatusDeterminationDate(String value) {
        this.copyrightStatusDeterminationDate = value;
    }

    /**
     * Gets the value of the copyrightNote property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the copyrightNote property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCopyrightNote().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     *
     *
     */
    public List<String> getCopyrightNote() {
        // Never returns null. The returned list is the field itself, so additions appear in the
        // next marshal.
        if (copyrightNote == null) {
            copyrightNote = new ArrayList<String>();
        }
        return this.copyrightNote;
    }

}
