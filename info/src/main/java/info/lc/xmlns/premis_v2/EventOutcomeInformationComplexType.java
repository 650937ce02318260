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
 * The single content property holds every child element in document order.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "eventOutcomeInformationComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = { "content" })
public class EventOutcomeInformationComplexType {

    // Items must be JAXBElement values named eventOutcome or eventOutcomeDetail in the premis-v2
    // namespace. One mixed list is used, rather than a field per element, so that their order in
    // the document is kept.
    @XmlElementRefs({ @XmlElementRef(name = "eventOutcomeDetail", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class), @XmlElementRef(name = "eventOutcome", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class) })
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
        // The list is null until first access or until unmarshalling fills it. An empty list
        // writes no child elements.
        if (content == null) {
            content = new ArrayList<JAXBElement<?>>();
        }
        return this.content;
    }

}
