package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlType;

/**
 * All children go through the single content list so that their interleaved order survives a round
 * trip.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "licenseInformationComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = { "content" })
public class LicenseInformationComplexType {

    // Items must be JAXBElement values named licenseIdentifier, licenseNote or licenseTerms in the
    // premis-v2 namespace. They are written in list order.
    @XmlElementRefs({ @XmlElementRef(name = "licenseIdentifier", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class), @XmlElementRef(name = "licenseNote", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class), @XmlElementRef(name = "licenseTerms", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class) })
    protected List<JAXBElement<?>> content;

    /**
     * Gets the value of the content property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the content property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getContent().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link JAXBElement }
     *
     * @return the value of the content property.
     */
    public List<JAXBElement<?>> getContent() {
        // The list is null until first use. An empty list writes no child elements.
        if (content == null) {
            content = new ArrayList<JAXBElement<?>>();
        }
        return this.content;
    }

}
