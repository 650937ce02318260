package pl.welrelix.synat.a9.common.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a source schema DTO.
 * 
 */
@XmlRootElement(name = "sourceSchema")
public class SourceSchemaDTO implements Serializable {

    /**
     * Kept fixed so serialized instances stay compatible across builds. Change it only with an
     * incompatible change of the serialized fields.
     */
    private static final long serialVersionUID = -5661851523558608185L;

    /**
     * An id of this schema.
     */
    private Long id;

    /**
     * The source's identifier the schema belongs to.
     */
    private String sourceIdentifier;

    /**
     * A schema identifier.
     */
    private String schemaIdentifier;

    /**
     * An internal schema identifier used in source.
     */
    private String sourceInternalSchemaIdentifier;


    /**
     * Default constructor.
     */
    public SourceSchemaDTO() {
    }


    /**
     * @param schemaIdentifier
     *            the schemaIdentifier to set
     */
    public void setSchemaIdentifier(String schemaIdentifier) {
        // JAXB binds a property as an XML element only through a public getter and setter pair, so
        // each field keeps both. Removing a setter drops that value on unmarshalling.
        this.schemaIdentifier = schemaIdentifier;
    }


    /**
     * @return the schemaIdentifier
     */
    public String getSchemaIdentifier() {
        return schemaIdentifier;
    }


    /**
     * @param sourceInternalSchemaIdentifier
     *            the sourceInternalSchemaIdentifier to set
     */
    public void setSourceInternalSchemaIdentifier(String sourceInternalSchemaIdentifier) {
        this.sourceInternalSchemaIdentifier = sourceInternalSchemaIdentifier;
    }


    /**
     * @return the sourceInternalSchemaIdentifier
     */
    public String getSourceInternalSchemaIdentifier() {
        return sourceInternalSchemaIdentifier;
    }


    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }


    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }


    /**
     * @param sourceIdentifier
     *            the sourceIdentifier to set
     */
    public void setSourceIdentifier(String sourceIdentifier) {
        this.sourceIdentifier = sourceIdentifier;
    }


    /**
     * @return the sourceIdentifier
     */
    public String getSourceIdentifier() {
        return sourceIdentifier;
    }


    @Override
    public String toString() {
        // Lists all four fields. No equals or hashCode is defined, so instances compare by
        // identity.
        return "SourceSchemaDTO [id=" + id + ", sourceIdentifier=" + sourceIdentifier + ", schemaIdentifier="
                + schemaIdentifier + ", sourceInternalSchemaIdentifier=" + sourceInternalSchemaIdentifier + "]";
    }

}
