package pl.welrelix.synat.a9.common.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a schema processing path DTO.
 * 
 */
@XmlRootElement(name = "schemaProcessingPath")
public class SchemaProcessingPathDTO implements Serializable {

    /** Generated serialVersionUID. */
    private static final long serialVersionUID = 6101857334092755326L;

    /**
     * Id of a schema processing path.
     */
    private Long id;


    /**
     * Default constructor.
     */
    public SchemaProcessingPathDTO() {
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

}
