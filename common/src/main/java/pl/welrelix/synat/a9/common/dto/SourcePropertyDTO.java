package pl.welrelix.synat.a9.common.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a source property DTO: a key and its value.
 * 
 */
@XmlRootElement(name = "sourceProperty")
public class SourcePropertyDTO implements Serializable {

    /** Generated serialVersionUID. */
    private static final long serialVersionUID = 2267314853025570118L;

    /**
     * Key of the property.
     */
    private String key;

    /**
     * Value of the property.
     */
    private String value;


    /**
     * Default constructor.
     */
    public SourcePropertyDTO() {
    }


    /**
     * @param key
     *            the key to set
     */
    public void setKey(String key) {
        this.key = key;
    }


    /**
     * @return the key
     */
    public String getKey() {
        return key;
    }


    /**
     * @param value
     *            the value to set
     */
    public void setValue(String value) {
        this.value = value;
    }


    /**
     * @return the value
     */
    public String getValue() {
        return value;
    }

}
