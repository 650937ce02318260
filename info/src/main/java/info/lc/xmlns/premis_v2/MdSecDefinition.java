package info.lc.xmlns.premis_v2;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * An empty propOrder maps the children to an unordered group, so mdRef and mdWrap may appear in
 * either order, each at most once. Nothing here requires exactly one of them to be set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "mdSecDefinition", namespace = "info:lc/xmlns/premis-v2", propOrder = {

})
public class MdSecDefinition {

    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected MdRefDefinition mdRef;
    @XmlElement(namespace = "info:lc/xmlns/premis-v2")
    protected MdWrapDefinition mdWrap;
    // This attribute is required and is an @XmlID, so its value must be unique in the document,
    // and ADMID lists resolve against it. Whitespace is collapsed on read.
    @XmlAttribute(name = "ID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String id;
    @XmlAttribute(name = "GROUPID")
    protected String groupid;
    // This holds the referenced objects themselves, not ID strings. On marshalling, each object's
    // @XmlID value is written into one space-separated attribute. On unmarshalling, the tokens are
    // resolved only against IDs in the same document.
    @XmlAttribute(name = "ADMID")
    @XmlIDREF
    @XmlSchemaType(name = "IDREFS")
    protected List<Object> admid;
    // The value is kept as raw text, with no date parsing or format check.
    @XmlAttribute(name = "CREATED")
    protected String created;
    // The value is kept as raw text, and null omits the attribute.
    @XmlAttribute(name = "STATUS")
    protected String status;

    /**
     * Gets the value of the mdRef property.
     *
     * @return possible object is {@link MdRefDefinition }
     */
    public MdRefDefinition getMdRef() {
        return mdRef;
    }

    /**
     * Sets the value of the mdRef property.
     *
     * @param value allowed object is {@link MdRefDefinition }
     */
    public void setMdRef(MdRefDefinition value) {
        this.mdRef = value;
    }

    /**
     * Gets the value of the mdWrap property.
     *
     * @return possible object is {@link MdWrapDefinition }
     */
    public MdWrapDefinition getMdWrap() {
        return mdWrap;
    }

    /**
     * Sets the value of the mdWrap property.
     *
     * @param value allowed object is {@link MdWrapDefinition }
     */
    public void setMdWrap(MdWrapDefinition value) {
        this.mdWrap = value;
    }

    /**
     * Gets the value of the id property.
     *
     * @return possible object is {@link String }
     */
    public String getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value allowed object is {@link String }
     */
    public void setID(String value) {
        id = value;
    }

    /**
     * Gets the value of the groupid property.
     *
     * @return possible object is {@link String }
     */
    public String getGROUPID() {
        return groupid;
    }

    /**
     * Sets the value of the groupid property.
     *
     * @param value allowed object is {@link String }
     */
    public void setGROUPID(String value) {
        groupid = value;
    }

    /**
     * Gets the value of the admid property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the admid property.
     *
     * <p>For example, to add a new item, do as follows: <pre>
     *    getADMID().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link Object }
     *
     * @return the value of the admid property.
     */
    public List<Object> getADMID() {
        // Unmarshalling leaves this null when ADMID is absent. The getter creates the list so that
        // adding to it always works.
        if (admid == null) {
            admid = new ArrayList<Object>();
        }
        return this.admid;
    }

    /**
     * Gets the value of the created property.
     *
     * @return possible object is {@link String }
     */
    public String getCREATED() {
        return created;
    }

    /**
     * Sets the value of the created property.
     *
     * @param value allowed object is {@link String }
     */
    public void setCREATED(String value) {
        created = value;
    }

    /**
     * Gets the value of the status property.
     *
     * @return possible object is {@link String }
     */
    public String getSTATUS() {
        return status;
    }

    /**
     * Sets the value of the status property.
     *
     * @param value allowed object is {@link String }
     */
    public void setSTATUS(String value) {
        status = value;
    }

}
