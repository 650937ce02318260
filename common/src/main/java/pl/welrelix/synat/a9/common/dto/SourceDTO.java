package pl.welrelix.synat.a9.common.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Source DTO.
 * 
 */
@XmlRootElement(name = "source")
public class SourceDTO implements Serializable {

    /**
     * Kept fixed so serialized instances stay readable across builds. Change it only when the
     * serialized form changes incompatibly.
     */
    private static final long serialVersionUID = -694334564068613871L;

    /**
     * Id of source.
     */
    private Long id;

    /**
     * Identifier of source.
     */
    private String sourceIdentifier;

    /**
     * Source's description.
     */
    private String description;

    /**
     * URL the source uses.
     */
    private String url;

    /**
     * Type of a source.
     */
    private String sourceTypeIdentifier;

    /**
     * Source's properties.
     */
    private List<SourcePropertyDTO> properties;

    /**
     * Source's schemas.
     */
    private List<SourceSchemaDTO> sourceSchemas;


    /**
     * Constructs a source DTO.
     * 
     * @param id
     *            an id of this source
     * @param sourceIdentifier
     *            a source identifier
     * @param description
     *            a source description
     * @param url
     *            the source uses
     * @param sourceTypeIdentifier
     *            an identifier of a source type
     * @param properties
     *            source properties
     * @param sourceSchemas
     *            source schemas
     */
    public SourceDTO(Long id, String sourceIdentifier, String description, String url, String sourceTypeIdentifier,
            List<SourcePropertyDTO> properties, List<SourceSchemaDTO> sourceSchemas) {
        super();
        this.id = id;
        this.sourceIdentifier = sourceIdentifier;
        this.description = description;
        this.url = url;
        this.sourceTypeIdentifier = sourceTypeIdentifier;
        // Both lists are stored as given, not copied, and either may be null. addProperty and
        // removeProperty then act on the caller's list.
        this.properties = properties;
        this.sourceSchemas = sourceSchemas;
    }


    /**
     * Constructs an empty source DTO.
     */
    public SourceDTO() {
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


    /**
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * @return the url
     */
    public String getUrl() {
        return url;
    }


    /**
     * @param properties
     *            the properties to set
     */
    public void setProperties(List<SourcePropertyDTO> properties) {
        this.properties = properties;
    }


    /**
     * Adds a new property to this source.
     * 
     * @param property
     *            a source property.
     */
    public void addProperty(SourcePropertyDTO property) {

        // The list is created lazily, so properties stays null until the first add or a setter
        // call. Duplicate keys are not rejected.
        if (properties == null) {
            properties = new ArrayList<SourcePropertyDTO>();
        }
        properties.add(property);
    }


    /**
     * Removes a property from this source.
     * 
     * @param propertyKey
     *            a key of property
     * 
     * @return true, if property existed and got removed, otherwise false
     */
    public boolean removeProperty(String propertyKey) {

        // Only the first property whose key equals propertyKey is removed, and later duplicates
        // stay. A null list or no match returns false. Every stored property needs a non-null key,
        // since getKey() is dereferenced.
        if (properties != null) {
            Iterator<SourcePropertyDTO> iterator = properties.iterator();
            while (iterator.hasNext()) {
                SourcePropertyDTO sourcePropertyDTO = iterator.next();
                if (sourcePropertyDTO.getKey().equals(propertyKey)) {
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * @return the properties
     */
    public List<SourcePropertyDTO> getProperties() {
        // Returns the live list or null, so callers must handle null before iterating.
        return properties;
    }


    /**
     * @param sourceSchemas
     *            the sourceSchemas to set
     */
    public void setSourceSchemas(List<SourceSchemaDTO> sourceSchemas) {
        this.sourceSchemas = sourceSchemas;
    }


    /**
     * @return the sourceSchemas
     */
    public List<SourceSchemaDTO> getSourceSchemas() {
        // Returns the live list or null, as given by the constructor or setter.
        return sourceSchemas;
    }


    /**
     * @param sourceTypeIdentifier
     *            the sourceTypeIdentifier to set
     */
    public void setSourceTypeIdentifier(String sourceTypeIdentifier) {
        this.sourceTypeIdentifier = sourceTypeIdentifier;
    }


    /**
     * @return the sourceTypeIdentifier
     */
    public String getSourceTypeIdentifier() {
        return sourceTypeIdentifier;
    }


    /**
     * Returns the property value whose key is propertyKey or null.
     * 
     * @param propertyKey
     *            key of the property whose value is to be returned
     * @return value or null if there is not such a property
     */
    public String getProperty(String propertyKey) {
        // The first match in list order wins. A null result means either no such key or a property
        // whose value is null.
        if (properties != null) {
            for (SourcePropertyDTO sourcePropertyDTO : properties) {
                if (sourcePropertyDTO.getKey().equals(propertyKey)) {
                    return sourcePropertyDTO.getValue();
                }
            }
        }
        return null;
    }


    /**
     * Returns The SourcePropertyDTO whose key is the searched one or null.
     * 
     * @param propertyKey
     *            key of the property to be returned
     * @return The SourcePropertyDTO whose key is the searched one or null.
     */
    public SourcePropertyDTO getPropertyDTO(String propertyKey) {
        // The first match wins when keys repeat. The live element is returned, so changes to it
        // alter this source.
        if (properties != null) {
            for (SourcePropertyDTO sourcePropertyDTO : properties) {
                if (sourcePropertyDTO.getKey().equals(propertyKey)) {
                    return sourcePropertyDTO;
                }
            }
        }
        return null;
    }


    @Override
    public String toString() {
        return "SourceDTO [id=" + id + ", sourceIdentifier=" + sourceIdentifier + ", description=" + description
                + ", url=" + url + ", sourceTypeIdentifier=" + sourceTypeIdentifier + ", properties=" + properties
                + ", sourceSchemas=" + sourceSchemas + "]";
    }


    /**
     * Tells if Source has the property with given key and value.
     * 
     * @param propertyKey
     *            The key of the searched property
     * @param propertyValue
     *            The value of the searched property
     * @return True when the property was found otherwise false
     */
    public boolean hasProperty(String propertyKey, String propertyValue) {
        // True only when a single property matches both key and value. A property with a matching
        // key must have a non-null value, because getValue() is dereferenced.
        if (properties != null) {
            for (SourcePropertyDTO sourcePropertyDTO : properties) {
                if (sourcePropertyDTO.getKey().equals(propertyKey) && sourcePropertyDTO.getValue().equals(propertyValue)) {
                    return true;
                }
            }
        }
        return false;
    }

}
