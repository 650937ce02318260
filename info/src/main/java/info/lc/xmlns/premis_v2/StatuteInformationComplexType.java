package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Information about the non-copyright (statute) law(s) under which rights and permissions that are associated with the Object to which the Rights entity applies are granted.
 *
 * <p>Java class for statuteInformationComplexType complex type.</p>
 *
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 *
 * <pre>
 * &lt;complexType name="statuteInformationComplexType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}statuteJurisdiction"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}statuteCitation"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}statuteInformationDeterminationDate" minOccurs="0"/>
 *         &lt;element ref="{info:lc/xmlns/premis-v2}statuteNote" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "statuteInformationComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "statuteJurisdiction",
    "statuteCitation",
    "statuteInformationDeterminationDate",
    "statuteNote"
})
public class StatuteInformationComplexType {

    // Jurisdiction and citation are required by the schema; the setters still accept null, and a
    // null value leaves the element out.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String statuteJurisdiction;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2", required = true)
    protected String statuteCitation;
    // Kept as a String because the value may be a single date or an open or closed range of dates,
    // which no single date type holds; nothing here parses or checks it.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected String statuteInformationDeterminationDate;
    // Notes are null until first requested; a null or empty list writes no statuteNote element.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<String> statuteNote;

    /**
     * 
     * 							The law enforcing jurisdiction in which the content of the Object whose rights are documented may be distributed or used (may be the law of multiple jurisdictions).
     * 						
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatuteJurisdiction() {
        return statuteJurisdiction;
    }

    /**
     * Sets the value of the statuteJurisdiction property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatuteJurisdiction(String value) {
        this.statuteJurisdiction = value;
    }

    /**
     * 
     * 							The citation of the statute that provides the rights/permissions basis for the Object whose rights are being documented.
     * 						
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatuteCitation() {
        return statuteCitation;
    }

    /**
     * Sets the value of the statuteCitation property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatuteCitation(String value) {
        this.statuteCitation = value;
    }

    /**
     * 
     * 							The date the statute was in effect. May be a single date or an open or closed range of dates.
     * 						
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatuteInformationDeterminationDate() {
        return statuteInformationDeterminationDate;
    }

    /**
     * Sets the value of the statuteInformationDeterminationDate property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatuteInformationDeterminationDate(String value) {
        this.statuteInformationDeterminationDate = value;
    }

    /**
     * Gets the value of the statuteNote property.
     *
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getStatuteNote().add(newItem);
     * </pre>
     *
     * 
     *
     * @return
     *     Objects of the following type are allowed in the list
     *     {@link String }
     * </p>
     */
    public List<String> getStatuteNote() {
        // Created on first access; the returned list is the field itself, so additions are written
        // as one statuteNote element each, in list order.
        if (statuteNote == null) {
            statuteNote = new ArrayList<>();
        }
        return this.statuteNote;
    }

}
