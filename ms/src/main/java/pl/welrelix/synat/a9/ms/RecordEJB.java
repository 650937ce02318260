package pl.welrelix.synat.a9.ms;

import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.common.dto.BinaryRecord;
import pl.welrelix.synat.a9.common.dto.HeaderDTO;
import pl.welrelix.synat.a9.common.dto.QueryParameters;
import pl.welrelix.synat.a9.common.exceptions.ConflictException;
import pl.welrelix.synat.a9.common.exceptions.MethodNotAllowedException;
import pl.welrelix.synat.a9.common.exceptions.NotFoundException;
import pl.welrelix.synat.a9.common.mapping.DozerMapper;

/**
 * Enterprise Java Bean providing business logic.
 * 
 */
@Stateless
@EJB(name = "java:global/clepsydra-storage/RecordEJB", beanInterface = RecordEJB.class)
public class RecordEJB {

    private static final Logger logger = Logger.getLogger(RecordEJB.class);
    @EJB
    private DozerMapper mapper;
    @EJB
    private DataInfoSender dataInfoSender;
    @EJB
    private StorageManagerEJB sm;


    /** Empty constructor. */
    public RecordEJB() {
        // EJB constructor
    }


    /**
     * Constructor setting all dependencies.
     * 
     * 
     * @param mapper
     * @param infoSender
     * @param sm
     */
    public RecordEJB(DozerMapper mapper, DataInfoSender infoSender, StorageManagerEJB sm) {
        // Lets dependencies be supplied directly when the bean is built outside the container.
        this.mapper = mapper;
        this.dataInfoSender = infoSender;
        this.sm = sm;
    }


    /**
     * Method returns unique database identifiers (from columns id) of inconsistent records.
     * 
     * @param sourceId
     *            Id of data source (can be null).
     * @param inSchemaId
     *            Id of input schema(can be null).
     * @param outSchemaId
     *            id of output schema(can be null).
     * @param limit
     *            maximum number of returned ids.
     * @return Id list of inconsistent records.
     */
    public List<Long> listInconsistentRecords(String sourceId, String inSchemaId, String outSchemaId, int limit) {
        return sm.getInconsistentRecords(sourceId, inSchemaId, outSchemaId, limit);
    }


    /**
     * Method returns id list of unprocessed records.
     * 
     * @param sourceId
     *            Id of data source (can be null).
     * @param inSchemaId
     *            Id of schema (can be null).
     * @param outSchemaId
     *            Id of output, processed schema (can be null).
     * @param limit
     *            number of records to be processed.
     * 
     * @return Id list of unprocessed records.
     */
    public List<Long> listUnprocessedRecordIds(String sourceId, String inSchemaId, String outSchemaId, int limit) {
        return sm.getUnprocessedRecordIds(sourceId, inSchemaId, outSchemaId, limit);
    }


    /**
     * Method returns a binary representation and metadata for a given database record id.
     * 
     * @param id
     *            Database record id.
     * @return Binary representation (BinaryRecord object).
     */
    public BinaryRecord getRecord(Long id) {
        return sm.getRecordWithData(id);
    }


    /**
     * Method deletes the record with given id from the store.
     * 
     * @param recordId
     *            Id of the deleted record.
     * @throws NotFoundException
     */
    public void eraseRecord(Long recordId)
            throws NotFoundException {
        // Removes the record itself, unlike deleteRecord, which only sets a delete date. A null
        // lookup result is reported as not found.
        BinaryRecord bRecord = sm.getRecordWithData(recordId);

        if (bRecord == null) {
            throw new NotFoundException("Cannot delete record with id " + recordId + " because it does not exist");
        }

        sm.deleteRecord(recordId);
    }


    /**
     * Method marks the source record and its descendant representations as deleted by setting delete date.
     * 
     * @param recordId
     *            Id of the deleted record.
     * @throws NotFoundException
     * @throws ConflictException
     * @throws MethodNotAllowedException 
     */
    public void deleteRecord(Long recordId)
            throws NotFoundException, ConflictException, MethodNotAllowedException {
        BinaryRecord bRecord = sm.getRecordWithData(recordId);
        if (bRecord == null) {
            throw new NotFoundException("Cannot delete record with id " + recordId + " because it does not exist");
        }
        // The checks run in order: the record must exist, must not be deleted already, and must be
        // a source object. Derived representations are deleted only through their source.
        if (bRecord.getHeader().isDeleted()) {
            throw new ConflictException(String.format("Cannot delete already deleted record with id %d", recordId));
        }
        if (bRecord.getHeader().isSourceObject()) {
            // The date is set only on the in-memory header.
            // markAllRepresentationsOfRecordAsDeleted stores it on the record and on each of its
            // descendants.
            bRecord.getHeader().setDeleteDate(new Date());
            markAllRepresentationsOfRecordAsDeleted(bRecord);
        } else {
            throw new MethodNotAllowedException(String.format("Record with id %d cannot be deleted because it's not a source object", recordId));
        }
    }


    /***
     * Method returns header which corresponds to the given id without binary data.
     * 
     * @param id
     * @return Header of the record.
     */
    public HeaderDTO getHeader(Long id) {
        return sm.getHeader(id);
    }


    /**
     * Method returns binary records matching query among all the units in data store.
     * 
     * @param parameters
     * @return List of all records that satisfy given parameters.
     */
    public List<BinaryRecord> search(QueryParameters parameters, int recordsListSize, boolean withData) {
        return sm.search(parameters, recordsListSize, withData);
    }


    /**
     * Method returns header matching given query.
     * 
     * @param parameters
     * @return List of all records that satisfy given parameters.
     */
    public List<HeaderDTO> searchHeaders(QueryParameters parameters) {
        return sm.searchHeaders(parameters);
    }


    /**
     * Validation runs before anything is changed. The notification is sent only after sm.insert
     * returns without throwing.
     */
    private BinaryRecord executeInsert(BinaryRecord bRecord)
            throws ConflictException {
        validateRecordBeforeInsertOrFail(bRecord);
        // The incoming id is discarded so the database sequence assigns it.
        bRecord.getHeader().setId(null); //set id as null
        sm.insert(bRecord);
        dataInfoSender.sendInfo(mapper.map(bRecord, HeaderDTO.class));
        return bRecord;
    }


    /**
     * Method inserts unexisting record or updates outdated record. Exisiting record is a representation of some source
     * data object, defined by header field for objectId, schemaId and sourceId. If any of these fields in BinaryRecord
     * object differ, the record will be treated as a new one and will be just inserted.
     * 
     * 
     * Method takes into account a historic path of newly added record - because of this it's possible to find multiple
     * representations of the same data object with different processing paths.
     * 
     * @param bRecord
     *            New representation of data object.
     * @throws ConflictException
     */
    @Deprecated
    public BinaryRecord postRecord(BinaryRecord bRecord)
            throws ConflictException {
        HeaderDTO header = bRecord.getHeader();
        // Looks for an existing record with the same object, schema, source and processing path.
        BinaryRecord existingRecord = sm.getSimilarHeader(header);
        if (existingRecord != null) {
            // An incoming deleted source object does not update the stored data. It only copies
            // its delete date onto the existing record and its descendants.
            boolean isSourceObjectToBeDeleted = bRecord.getHeader().isDeleted() && bRecord.getHeader().isSourceObject();
            if (isSourceObjectToBeDeleted) {
                existingRecord.getHeader().setDeleteDate(bRecord.getHeader().getDeleteDate());
                return markAllRepresentationsOfRecordAsDeleted(existingRecord);
            }

            return executeUpdate(bRecord, existingRecord, false);
        }
        // With no exact match, a processed record replaces an existing processed representation of
        // the same object under another path, and that record takes the new path.
        if (header.isProcessed()) {
            existingRecord = sm.getSimilarHeaderWithDifferentPath(header);
            if (existingRecord != null) {
                return executeUpdate(bRecord, existingRecord, true);
            }
        }
        // A deleted record with no existing match is returned unchanged and nothing is stored.
        return bRecord.getHeader().isDeleted() ? bRecord : executeInsert(bRecord);
    }


    /**
     * Method inserts unexisting record. Exisiting record is a representation of some source data object, defined by
     * header field for objectId, schemaId and sourceId. If any of these fields in BinaryRecord object differ, the
     * record will be treated as a new one and will be just inserted.
     * 
     * 
     * Method takes into account a historic path of newly added record - because of this it's possible to find multiple
     * representations of the same data object with different processing paths.
     * 
     * @param bRecord
     *            New representation of data object.
     * @throws ConflictException
     */
    public BinaryRecord insertRecord(BinaryRecord bRecord)
            throws ConflictException {

        // Any record with the same object, schema, source and path makes the insert fail. Updates
        // must go through updateRecord.
        BinaryRecord existingRecord = sm.getSimilarHeader(bRecord.getHeader());
        if (existingRecord != null) {
            throw new ConflictException("Record already exists");
        }

        return executeInsert(bRecord);
    }


    /**
     * Method updates an existing record. NotFoundException is thrown if record does not exist.
     * 
     * Comparable records are defined by ids of the record and its representation.
     * 
     * @param bRecord
     *            New representation of data object.
     * @return Updated record.
     * @throws ConflictException
     * @throws NotFoundException
     */
    public BinaryRecord updateRecord(BinaryRecord bRecord)
            throws ConflictException, NotFoundException {

        // The lookup is by record id only. A null result is reported as not found.
        BinaryRecord existingRecord = getRecord(bRecord.getId());

        if (existingRecord == null) {
            throw new NotFoundException("Cannot update record with record " + bRecord.getId()
                    + " because it does not exist");
        }
        return executeUpdate(bRecord, existingRecord, false);
    }


    /**
     * Method executes update of an existing record.
     * 
     * @param updatedRecord
     *            Updated binary record.
     * @param existingBinaryRecord
     *            Record to be updated, including data file and its representation
     * @return Updated record, or the existing one if no update was needed.
     * @throws ConflictException
     */
    private BinaryRecord executeUpdate(BinaryRecord updatedRecord, BinaryRecord existingBinaryRecord,
            boolean updateProcessingPath)
            throws ConflictException {
        HeaderDTO originalHeader = existingBinaryRecord.getHeader();
        HeaderDTO updatedHeader = updatedRecord.getHeader();
        // The path is replaced before validation, so the key comparison in
        // validateRecordBeforeUpdateOrFail is made against the new path.
        if (updateProcessingPath) {
            originalHeader.setProcessingPath(updatedHeader.getProcessingPath());
        }

        validateRecordBeforeUpdateOrFail(updatedRecord, originalHeader);

        // An update happens only if the path changed, the checksum differs or the deletion status
        // flips. Otherwise the existing record is returned and no message is sent.
        boolean updateNeeded = (updateProcessingPath || !updatedRecord.equalChecksum(originalHeader))
                || (updatedHeader.isDeleted() != originalHeader.isDeleted());

        if (updateNeeded) {
            originalHeader.update(updatedHeader);
            BinaryRecord newBinaryRecord = new BinaryRecord(originalHeader, updatedRecord.getData(),
                    updatedRecord.getDataInfo());
            sm.update(newBinaryRecord);
            // existingBinaryRecord holds originalHeader, which was already updated above, so the
            // message carries the new header values.
            dataInfoSender.sendInfo(mapper.map(existingBinaryRecord, HeaderDTO.class));
            return newBinaryRecord;
        }
        return existingBinaryRecord;

    }


    protected void validateHeaderOrFail(HeaderDTO header)
            throws ConflictException {
        if (header.hasIncompleteData()) {
            throw new ConflictException("Header contains null values: " + header.toString());
        }
        // The path must be empty exactly when lastProcessingDate is null. An empty path with no
        // date, or a non-empty path with a date, passes; either mismatch is rejected.
        if (header.getProcessingPath().isEmpty() == (header.getLastProcessingDate() != null)) {
            throw new ConflictException("Header contains inconsistent processing data (path or date is missing). "
                    + header.toString());
        }
    }


    protected void validateRecordBeforeInsertOrFail(BinaryRecord bRecord)
            throws ConflictException {
        HeaderDTO header = bRecord.getHeader();
        validateHeaderOrFail(header);
        // An insert always needs data. An update may lack data only when the header is deleted.
        if (!bRecord.hasData()) {
            throw new ConflictException("Record should have data, incoming record: " + header.toString());
        }
    }


    protected void validateRecordBeforeUpdateOrFail(BinaryRecord bRecord, HeaderDTO originalHeader)
            throws ConflictException {

        HeaderDTO header = bRecord.getHeader();
        validateHeaderOrFail(header);
        // All four unique-key fields must match the stored record. Any difference means a
        // different record, not an update.
        if (!(originalHeader.getObjectId().equals(header.getObjectId())
                && originalHeader.getSchemaId().equals(header.getSchemaId())
                && originalHeader.getSourceId().equals(header.getSourceId()) && originalHeader.getProcessingPath()
                .equals(header.getProcessingPath()))) {
            throw new ConflictException("Unique keys do not match, existing record: " + originalHeader.toString()
                    + ", incoming record " + header.toString());
        }
        if (!bRecord.hasData() && !header.isDeleted()) {
            throw new ConflictException("Data is missing, cannot update record - delete record instead");
        }
        // A record with an older source modification date is rejected. Equal dates are accepted
        // because before() is strict.
        if (header.getSourceObjectLastModificationDate().before(originalHeader.getSourceObjectLastModificationDate())) {
            throw new ConflictException("Record is too old, exisiting record: " + originalHeader.toString()
                    + ", incoming record: " + header.toString());
        }
        // For processed records, a processing date earlier than the stored one is rejected. An
        // equal date passes.
        if (header.isProcessed()
                && header.getLastProcessingDate().before(originalHeader.getLastProcessingDate())) {
            throw new ConflictException(
                    "Processing should happen after last modification of source object, exisitng record: "
                            + originalHeader.toString() + ", incoming record: " + header.toString());
        }
    }


    /**
     * Method marks all records within record unit as deleted.
     * 
     * @param bRecord
     *            one of records from that unit.
     * @return BinaryRecord object.
     */
    public BinaryRecord markAllRepresentationsOfRecordAsDeleted(BinaryRecord bRecord)
            throws ConflictException {
        try {

            // The filter covers source and object but not schema, so representations in every
            // schema are candidates. Records already deleted are excluded.
            QueryParameters parameters = new QueryParameters.Builder().withSourceId(bRecord.getHeader().getSourceId())
                    .withObjectId(bRecord.getHeader().getObjectId()).withIsDeleted(Boolean.FALSE).build();

            List<HeaderDTO> headers = searchHeaders(parameters);
            // This NotFoundException is caught below and rethrown as a ConflictException.
            if (headers.isEmpty()) {
                throw new NotFoundException(String.format("No records found for fbcId %s", bRecord.getHeader().getFbcId()));
            }
            for (HeaderDTO h : headers) {
                // Only the record itself and its descendants are marked. Other representations of
                // the same object stay untouched.
                if (h.getId().equals(bRecord.getId()) || isDescendant(h, bRecord.getHeader())) {
                    markHeaderAsDeleted(h, bRecord.getHeader().getDeleteDate());
                }
            }

            return bRecord;
        } catch (NotFoundException ex) {
            throw new ConflictException("There is no undeleted record with given id in database. Check if record wasn't deleted before.");
        }
    }


    /**
     * Method marks all records that have the fbcId which is passed to this method as deleted.
     * 
     * @param fbcId
     *            FBC id of records that will be marked as deleted (column fbc_id from db)
     * @throws NotFoundException 
     */
    public void markObjectAsDeleted(String fbcId, Date deleteDate)
            throws NotFoundException {
        // Marks every non-deleted record with this fbcId, whatever its schema or processing path.
        QueryParameters parameters = new QueryParameters.Builder().withFbcId(fbcId).withIsDeleted(Boolean.FALSE).build();

        List<HeaderDTO> headers = searchHeaders(parameters);

        if (!headers.isEmpty()){
        for (HeaderDTO header : headers) {
            markHeaderAsDeleted(header, deleteDate);
        }
        } else {
            throw new NotFoundException(String.format("No records found for fbcId %s", fbcId));
        }

    }


    /**
     * Each header is stored and announced separately, so one message is sent for every marked
     * header.
     */
    private void markHeaderAsDeleted(HeaderDTO h, Date deleteDate) {
        h.setDeleteDate(deleteDate);
        sm.updateHeader(h);

        dataInfoSender.sendInfo(mapper.map(h, HeaderDTO.class));
    }


    /** Sets the data info sender. */
    public void setDataInfoSender(DataInfoSender dataInfoSender) {
        this.dataInfoSender = dataInfoSender;
    }


    /**
     * The child must share the parent's fbcId and have a path starting "I:<parent schema>,/O:".
     * For parent schema "dc", the path "I:dc,/O:marc" matches, while "I:marc,/O:dc" or a different
     * fbcId does not.
     */
    public boolean isDescendant(HeaderDTO child, HeaderDTO parent) {
        if (child.getFbcId().equals(parent.getFbcId())) {
            return child.getProcessingPath().startsWith("I:" + parent.getSchemaId() + ",/O:");
        } else {
            return false;
        }
    }


    /**
     * Method removes records from database.
     * 
     * @param parameters
     *            Parameters containing ids of records to be deleted
     */
    public void eraseRecords(QueryParameters parameters) {
        // Removes matching rows outright, without setting a delete date and without sending any
        // message.
        sm.deleteRecords(parameters);
    }


}
