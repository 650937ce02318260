/*
 * JPA entity for a record header row in table headers, where object, schema, source and processing
 * path together must be unique, so one source object can have several rows that differ only by
 * path. Two named queries look rows up by those keys: one matches the exact path, the other any
 * different, non-empty path. HeaderListener stamps the appearance and last update dates just
 * before the first insert, and columns marked not updatable keep their insert values.
 */
package pl.welrelix.synat.a9.ms;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityListeners;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;

/**
 * Entity for model object HeaderDTO.
 */
@Entity
@Table(name = "headers", uniqueConstraints = @UniqueConstraint(columnNames = { "object_id", "schema_id", "source_id",
        "processing_path", }))
@NamedQueries({
        // getSimilarRecord binds all four unique columns, so it yields at most one row;
        // getSimilarProcessedRecord finds the same object under another non-empty path, skipping
        // rows whose path is the empty string.
        @NamedQuery(name = "getSimilarRecord", query = "SELECT r from Header r WHERE r.objectId = :oid AND r.schemaId = :sid AND r.sourceId = :soid AND r.processingPath = :path"),

        @NamedQuery(name = "getSimilarProcessedRecord", query = "SELECT r from Header r WHERE r.objectId = :oid AND r.schemaId = :sid AND r.sourceId = :soid AND r.processingPath != :path AND LENGTH(r.processingPath) > 0") })
@EntityListeners(HeaderListener.class)
public class Header {

    // Null until persist, then drawn from the records_id_seq generator.
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "records_id_seq")
    private Long id;
    // At most 7 characters; NoSQLConnectorEJB joins it with the schema id as fbcId_schemaId to key
    // the stored binary data.
    @Column(name = "fbc_id", nullable = false, updatable = false, length = 7)
    private String fbcId;
    // This column, the schema id and the source id are written only on insert; later setter calls
    // are not saved.
    @Column(name = "object_id", nullable = false, updatable = false)
    private String objectId;
    @Column(name = "schema_id", nullable = false, updatable = false)
    private String schemaId;
    @Column(name = "source_id", nullable = false, updatable = false)
    private String sourceId;
    // The only updatable unique-key column, so a processed row can move to a new path; RecordEJB
    // requires an empty path exactly when the last processing date is null.
    @Column(name = "processing_path", nullable = false)
    private String processingPath;
    // RecordEJB rejects an update whose source modification date is earlier than the stored one.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "source_object_last_modification_date", nullable = false)
    private Date sourceObjectLastModificationDate;
    // Overwritten by HeaderListener on insert; NoSQLConnectorEJB uses its millisecond value as the
    // storage timestamp.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_update_date", nullable = false)
    private Date lastUpdateDate;
    // Set once by HeaderListener and never rewritten, because the column is not updatable.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "appearance_date", updatable = false)
    private Date appearanceDate;
    // Nullable, so the row can exist without a delete date.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "delete_date")
    private Date deleteDate;
    // Nullable; stays null for a row whose processing path is empty.
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "last_processing_date")
    private Date lastProcessingDate;
    // Fixed 32-character column; RecordEJB compares checksums to decide whether an update is
    // needed.
    @Column(name = "checksum", nullable = false, length = 32)
    private String checksum;


    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }


    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }


    /**
     * @return the fbcId
     */
    public String getFbcId() {
        return fbcId;
    }


    /**
     * @param fbcId
     *            the fbcId to set
     */
    public void setFbcId(String fbcId) {
        this.fbcId = fbcId;
    }


    /**
     * @return the objectId
     */
    public String getObjectId() {
        return objectId;
    }


    /**
     * @param objectId
     *            the objectId to set
     */
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }


    /**
     * @return the schemaId
     */
    public String getSchemaId() {
        return schemaId;
    }


    /**
     * @param schemaId
     *            the schemaId to set
     */
    public void setSchemaId(String schemaId) {
        this.schemaId = schemaId;
    }


    /**
     * @return the sourceId
     */
    public String getSourceId() {
        return sourceId;
    }


    /**
     * @param sourceId
     *            the sourceId to set
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }


    /**
     * @return the processingPath
     */
    public String getProcessingPath() {
        return processingPath;
    }


    /**
     * @param processingPath
     *            the processingPath to set
     */
    public void setProcessingPath(String processingPath) {
        this.processingPath = processingPath;
    }


    /**
     * @return the checksum
     */
    public String getChecksum() {
        return checksum;
    }


    /**
     * @param checksum
     *            the checksum to set
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }


    /**
     * @return the sourceObjectLastModificationDate
     */
    public Date getSourceObjectLastModificationDate() {
        return sourceObjectLastModificationDate;
    }


    /**
     * @param sourceObjectLastModificationDate
     *            the sourceObjectLastModificationDate to set
     */
    public void setSourceObjectLastModificationDate(Date sourceObjectLastModificationDate) {
        this.sourceObjectLastModificationDate = sourceObjectLastModificationDate;
    }


    /**
     * @return the deleteDate
     */
    public Date getDeleteDate() {
        return deleteDate;
    }


    /**
     * @param deleteDate
     *            the deleteDate to set
     */
    public void setDeleteDate(Date deleteDate) {
        this.deleteDate = deleteDate;
    }


    /**
     * @return the lastProcessingDate
     */
    public Date getLastProcessingDate() {
        return lastProcessingDate;
    }


    /**
     * @param lastProcessingDate
     *            the lastProcessingDate to set
     */
    public void setLastProcessingDate(Date lastProcessingDate) {
        this.lastProcessingDate = lastProcessingDate;
    }


    /**
     * @return the lastUpdateDate
     */
    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }


    /**
     * @param lastUpdateDate
     *            the lastUpdateDate to set
     */
    public void setLastUpdateDate(Date lastUpdateDate) {
        // A value set before the first persist is replaced by HeaderListener.
        this.lastUpdateDate = lastUpdateDate;
    }


    /**
     * @return the appearanceDate
     */
    public Date getAppearanceDate() {
        return appearanceDate;
    }


    /**
     * @param date
     *            the appearanceDate to set
     */
    public void setAppearanceDate(Date date) {
        // Only effective before the first insert is flushed, and even then HeaderListener replaces
        // it.
        this.appearanceDate = date;
    }


    // Leaves out fbcId and every date except the source modification date.
    @Override
    public String toString() {
        return "Header [id=" + id + ", objectId=" + objectId + ", schemaId=" + schemaId + ", sourceId=" + sourceId
                + ", processingPath=" + processingPath + ", sourceObjectLastModificationDate="
                + sourceObjectLastModificationDate + ", checksum=" + checksum + "]";
    }

}
