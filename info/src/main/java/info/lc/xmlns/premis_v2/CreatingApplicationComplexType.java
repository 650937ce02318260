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
 * <p>
 * Java class for creatingApplicationComplexType complex type.
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="creatingApplicationComplexType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence minOccurs="0">
 *         &lt;group ref="{info:lc/xmlns/premis-v2}creatingApplicationGroup"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "creatingApplicationComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "content"
})
public class CreatingApplicationComplexType {

    // All of the group's elements share one list so document order survives and each entry keeps
    // its element name. This is needed because the application name and version are both strings
    // and would otherwise be indistinguishable. Nothing checks that entries follow the group's
    // order or multiplicity; they are written in list order.
    @XmlElementRefs({
        @XmlElementRef(name = "creatingApplicationExtension", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class),
        @XmlElementRef(name = "mdSec", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class),
        @XmlElementRef(name = "creatingApplicationName", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class),
        @XmlElementRef(name = "dateCreatedByApplication", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class),
        @XmlElementRef(name = "creatingApplicationVersion", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class)
    })
    protected List<JAXBElement<?>> content;

    /**
     * Gets the value of the content property.
     *
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the content property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContent().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     * {@link JAXBElement }{@code <}{@link MdSecDefinition }{@code >}
     * {@link JAXBElement }{@code <}{@link Object }{@code >}
     * {@link JAXBElement }{@code <}{@link ExtensionComplexType }{@code >}
     * {@link JAXBElement }{@code <}{@link String }{@code >}
     *
     *
     */
    public List<JAXBElement<?>> getContent() {
        // An empty list marshals to an empty creatingApplication element.
        if (content == null) {
            content = new ArrayList<JAXBElement<?>>();
        }
        return this.content;
    }

}
