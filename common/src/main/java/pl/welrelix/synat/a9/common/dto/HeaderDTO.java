package pl.welrelix.synat.a9.common.dto;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Object containing information about single data object header.
 * 
 */
@XmlRootElement(name = "header")
public class HeaderDTO implements Serializable {

    /** Generated serialVersionUID */
    private static final long serialVersionUID = -8540934145957178487L;

    /** Unique identifier generated at the moment the data object appears in the system. */
    private Long id;

    /**
     * Null after both constructors until setFbcId is called.
     */
    private String fbcId;

    /** Identifier of original data object. */
    private String objectId;

    /** Identifier of object's schema to which the object belongs. */
    private String schemaId;

    /** Identifier of object's source from which the object was received. */
    private String sourceId;

    /**
     * The sequence of schema identifiers given in the order in which the object was processed by the system.
     */
    private String processingPath;

    /**
     * Represents the latest modification date of data object in the external system.
     */
    private Date sourceObjectLastModificationDate;

    /**
     * Represents the latest update of object in the system.
     */
    private Date lastUpdateDate;

    /**
     * Represents the date the data object was marked as removed.
     * 
     * This field indicates deletion of data object only.
     */
    private Date deleteDate;

    /**
     * Represents the last processing date of object in the system.
     */
    private Date lastProcessingDate;

    /** MD5 value of data object content. */
    private String checksum;

    /**
     * Null after both constructors until setAppearanceDate is called.
     */
    private Date appearanceDate;


    /**
     * Constructor.
     */
    public HeaderDTO() {

    }


    /**
     * Constructor.
     * 
     * @param objectId
     *            identifier of original data object.
     * @param sourceId
     *            identifier of object's source from which the object was received.
     * @param schemaId
     *            identifier of object's schema to which the object belongs.
     * @param processingPath
     *            the sequence of schema identifiers given in the order in which the object was processed by the
     *            system.
     * @param processingDate
     *            date of object processing in the system.
     */
    public HeaderDTO(String objectId, String sourceId, String schemaId, String processingPath, Date processingDate) {
        // These nulls repeat the field defaults. Only checksum differs: it starts as an empty
        // string, so hasIncompleteData does not report it as missing.
        this.id = null;
        this.appearanceDate = null;
        this.lastUpdateDate = null;
        this.deleteDate = null;
        this.fbcId = null;
        this.checksum = "";

        this.objectId = objectId;
        this.sourceId = sourceId;
        this.schemaId = schemaId;
        // Set to the construction time, not taken from a parameter.
        this.sourceObjectLastModificationDate = new Date();
        this.processingPath = processingPath;
        // The processingDate argument becomes lastProcessingDate.
        this.lastProcessingDate = processingDate;
    }


    public Long getId() {
        return id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public String getFbcId() {
        return fbcId;
    }


    public void setFbcId(String fbcId) {
        this.fbcId = fbcId;
    }


    public String getObjectId() {
        return objectId;
    }


    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }


    public String getSchemaId() {
        return schemaId;
    }


    public void setSchemaId(String schemaId) {
        this.schemaId = schemaId;
    }


    public String getSourceId() {
        return sourceId;
    }


    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }


    public String getProcessingPath() {
        return processingPath;
    }


    public void setProcessingPath(String processingPath) {
        this.processingPath = processingPath;
    }


    public Date getSourceObjectLastModificationDate() {
        return sourceObjectLastModificationDate;
    }


    public void setSourceObjectLastModificationDate(Date sourceObjectLastModificationDate) {
        this.sourceObjectLastModificationDate = sourceObjectLastModificationDate;
    }


    public Date getDeleteDate() {
        return deleteDate;
    }


    public void setDeleteDate(Date deleteDate) {
        this.deleteDate = deleteDate;
    }


    public Date getAppearanceDate() {
        return appearanceDate;
    }


    public void setAppearanceDate(Date appearanceDate) {
        this.appearanceDate = appearanceDate;
    }


    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }


    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }


    public Date getLastProcessingDate() {
        return lastProcessingDate;
    }


    public void setLastProcessingDate(Date lastProcessingDate) {
        this.lastProcessingDate = lastProcessingDate;
    }


    public String getChecksum() {
        return checksum;
    }


    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }


    /**
     * Deletion is marked only by a non-null deleteDate.
     */
    public boolean isDeleted() {
        return (getDeleteDate() != null);
    }


    /**
     * Checks null only, so empty strings count as present. id, fbcId, appearanceDate,
     * lastUpdateDate, deleteDate and lastProcessingDate are not checked.
     */
    public boolean hasIncompleteData() {
        return (getObjectId() == null || getSchemaId() == null || getSourceId() == null
                || getProcessingPath() == null || getSourceObjectLastModificationDate() == null || getChecksum() == null);
    }


    /**
     * An empty processing path means the object has not been processed. A null path throws
     * NullPointerException here and in isSourceObject.
     */
    public boolean isProcessed() {
        return !getProcessingPath().isEmpty();
    }


    /**
     * Copies only checksum, deleteDate, lastProcessingDate and the source modification date.
     * Identity fields stay unchanged, and nulls in the argument overwrite. Returns this to allow
     * chaining.
     */
    public HeaderDTO update(HeaderDTO header) {
        setChecksum(header.getChecksum());
        setDeleteDate(header.getDeleteDate());
        setLastProcessingDate(header.getLastProcessingDate());
        setSourceObjectLastModificationDate(header.getSourceObjectLastModificationDate());
        // lastUpdateDate is the time of this call, not the argument's value.
        setLastUpdateDate(new Date());
        return this;
    }


    @Override
    public String toString() {
        return "HeaderDTO [id=" + id + ", fbcId=" + fbcId + ", objectId=" + objectId + ", schemaId=" + schemaId
                + ", sourceId=" + sourceId + ", processingPath=" + processingPath
                + ", sourceObjectLastModificationDate=" + sourceObjectLastModificationDate + ", lastUpdateDate="
                + lastUpdateDate + ", deleteDate=" + deleteDate + ", lastProcessingDate=" + lastProcessingDate
                + ", checksum=" + checksum + ", appearanceDate=" + appearanceDate + "]";
    }


    /**
     * Exactly the inverse of isProcessed, with the same null-path behaviour.
     */
    public boolean isSourceObject() {
        return !isProcessed();
    }
}
