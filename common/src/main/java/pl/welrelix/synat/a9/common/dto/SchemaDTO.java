package pl.welrelix.synat.a9.common.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a metadata schema DTO.
 * 
 */
@XmlRootElement(name = "schema")
public class SchemaDTO implements Serializable {

    /** Generated serialVersionUID. */
    private static final long serialVersionUID = -3326580151204729161L;

    /**
     * Id of a metadata schema.
     */
    private String id;


    /**
     * Default constructor.
     */
    public SchemaDTO() {
    }


    /**
     * @param id
     *            the id to set
     */
    public void setId(String id) {
        this.id = id;
    }


    /**
     * @return the id
     */
    public String getId() {
        return id;
    }

}
