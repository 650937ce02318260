package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly because of FIELD access, so JAXB reads and writes them without calling
 * these accessors. propOrder fixes the order of elements when marshalling, and each name in it
 * must match a field exactly. If a field is renamed without updating propOrder, creating the
 * JAXBContext fails.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "eventOutcomeDetailComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = { "eventOutcomeDetailNote", "eventOutcomeDetailExtension", "mdSec", "eventOutcomeDetailExtensionOrMdSec" })
public class EventOutcomeDetailComplexType {

    // This is an optional single element. When it is null, the element is left out on marshalling.
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected String eventOutcomeDetailNote;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<ExtensionComplexType> eventOutcomeDetailExtension;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected List<MdSecDefinition> mdSec;
    // Each item must be an ExtensionComplexType or a MdSecDefinition. The class of the item picks
    // the element name it is written under. The list keeps the two kinds interleaved in its own
    // order.
    @XmlElements({ @XmlElement(name = "eventOutcomeDetailExtension", namespace = "info:lc/xmlns/premis-v2", type = ExtensionComplexType.class), @XmlElement(name = "mdSec", namespace = "info:lc/xmlns/premis-v2", type = MdSecDefinition.class) })
    protected List<Object> eventOutcomeDetailExtensionOrMdSec;

    /**
     * Gets the value of the eventOutcomeDetailNote property.
     *
     * @return possible object is {@link String }
     */
    public String getEventOutcomeDetailNote() {
        return eventOutcomeDetailNote;
    }

    /**
     * Sets the value of the eventOutcomeDetailNote property.
     *
     * @param value allowed object is {@link String }
     */
    public void setEventOutcomeDetailNote(String value) {
        eventOutcomeDetailNote = value;
    }

    /**
     * Gets the value of the eventOutcomeDetailExtension property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the eventOutcomeDetailExtension property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getEventOutcomeDetailExtension().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link ExtensionComplexType }
     *
     * @return the value of the eventOutcomeDetailExtension property.
     */
    public List<ExtensionComplexType> getEventOutcomeDetailExtension() {
        // Unmarshalling sets the field directly and leaves it null when no such element was read.
        // Creating the list here means callers can always add to it without a null check. An empty
        // list marshals to no elements, the same as null.
        if (eventOutcomeDetailExtension == null) {
            eventOutcomeDetailExtension = new ArrayList<ExtensionComplexType>();
        }
        return this.eventOutcomeDetailExtension;
    }

    /**
     * Gets the value of the mdSec property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the mdSec property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getMdSec().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link MdSecDefinition }
     *
     * @return the value of the mdSec property.
     */
    public List<MdSecDefinition> getMdSec() {
        // This list is created lazily, like the one above, and is written in list order after any
        // eventOutcomeDetailExtension elements.
        if (mdSec == null) {
            mdSec = new ArrayList<MdSecDefinition>();
        }
        return this.mdSec;
    }

    /**
     * Gets the value of the eventOutcomeDetailExtensionOrMdSec property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the eventOutcomeDetailExtensionOrMdSec property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getEventOutcomeDetailExtensionOrMdSec().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link ExtensionComplexType } {@link MdSecDefinition }
     *
     * @return the value of the eventOutcomeDetailExtensionOrMdSec property.
     */
    public List<Object> getEventOutcomeDetailExtensionOrMdSec() {
        if (eventOutcomeDetailExtensionOrMdSec == null) {
            eventOutcomeDetailExtensionOrMdSec = new ArrayList<Object>();
        }
        return this.eventOutcomeDetailExtensionOrMdSec;
    }

}
