package pl.welrelix.synat.a9.common.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents source type DTO.
 * 
 */
@XmlRootElement(name = "sourceType")
public class SourceTypeDTO implements Serializable {

    /**
     * Kept fixed so serialized instances stay compatible. Change it only with an incompatible
     * change of the serialized fields.
     */
    private static final long serialVersionUID = -2298434535431398035L;

    /**
     * Id of source type.
     */
    private Long id;

    /**
     * Identifier of source type.
     */
    private String typeIdentifier;

    /**
     * Source type description.
     */
    private String description;


    /**
     * Default constructor.
     */
    public SourceTypeDTO() {
    }


    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        // No equals or hashCode is defined, so two instances with the same id remain distinct in
        // sets and maps.
        this.id = id;
    }


    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }


    /**
     * @param typeIdentifier
     *            the typeIdentifier to set
     */
    public void setTypeIdentifier(String typeIdentifier) {
        this.typeIdentifier = typeIdentifier;
    }


    /**
     * @return the typeIdentifier
     */
    public String getTypeIdentifier() {
        return typeIdentifier;
    }


    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

}
