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
 * 
 * 				Information about the physical or logical location of the Object.
 * 			
 * 
 * <p>Java class for storageComplexType complex type.</p>
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * 
 * <pre>
 * &lt;complexType name="storageComplexType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence maxOccurs="unbounded" minOccurs="0">
 *         &lt;choice>
 *           &lt;element ref="{info:lc/xmlns/premis-v2}storageMedium"/>
 *           &lt;element ref="{info:lc/xmlns/premis-v2}contentLocation"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "storageComplexType", namespace = "info:lc/xmlns/premis-v2", propOrder = {
    "content"
})
public class StorageComplexType {

    // Each item is a JAXBElement so the element name, storageMedium or contentLocation, travels
    // with its value. The list keeps any mix and order of the two, for example medium, location,
    // medium; an empty list writes no children, which the schema allows.
    @XmlElementRefs({
        @XmlElementRef(name = "storageMedium", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class),
        @XmlElementRef(name = "contentLocation", namespace = "info:lc/xmlns/premis-v2", type = JAXBElement.class)
    })
    protected List<JAXBElement<?>> content;

    /**
     * Gets the value of the content property.
     * 
     * <p>This method provides access to a "live" collection, any modification is reflected into the underlying JAXB object.</p>
     * 
     * <p>For example, to add a new item, do as follows:</p>
     * <pre>
     * getContent().add(newItem);
     * </pre>
     * 
     * 
     * 
     * @return
     *     {@link javax.xml.bind.JAXBElement } items for the storageMedium and contentLocation elements
     * </p>
     */
    public List<JAXBElement<?>> getContent() {
        // Add items as JAXBElement instances named storageMedium or contentLocation in the
        // premis-v2 namespace; those are the only two names mapped.
        if (content == null) {
            content = new ArrayList<>();
        }
        return this.content;
    }

}
