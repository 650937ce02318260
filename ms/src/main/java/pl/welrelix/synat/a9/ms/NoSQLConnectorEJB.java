package pl.welrelix.synat.a9.ms;

import javax.ejb.Stateless;

import pl.welrelix.synat.a9.common.dto.BinaryRecord;
import pl.welrelix.synat.a9.common.dto.DataInfo;
import pl.welrelix.synat.a9.common.dto.HeaderDTO;
import pl.welrelix.synat.a9.nosqldriver.NoSQLFactory;
import pl.welrelix.synat.a9.nosqldriver.ResultNotFoundException;
import pl.welrelix.synat.a9.nosqldriver.StorageContext;
import pl.welrelix.synat.a9.nosqldriver.StorageException;
import pl.welrelix.synat.a9.nosqldriver.StorageRecord;

/**
 * Enterprise JavaBean providing storage services with full support for BinaryRecord objects.
 * 
 */
@Stateless
public class NoSQLConnectorEJB {

    private final StorageContext context;


    /**
     * The driver is chosen by the DB_TYPE system property. A null context makes bean creation fail
     * at once rather than on the first storage call.
     */
    public NoSQLConnectorEJB() {
        this.context = NoSQLFactory.getFactory(System.getProperty("DB_TYPE"));

        if (context == null) {
            throw new IllegalStateException("Unable to initialize NoSQL driver");
        }
    }


    /**
     * Method inserts binary representation along with related data to the store.
     * 
     * @param header
     *            BinaryRecord object header.
     * @param raw
     *            Binary data wrapped by BinaryRecord object.
     * @param info
     *            Information about file and its properties.
     */
    public void insertData(Header header, byte[] raw, DataInfo info) {
        // The last update date becomes the stored timestamp. HeaderListener fills it in on
        // persist and StorageManagerEJB.update sets it; a header without one is rejected here.
        if (header.getLastUpdateDate() == null) {
            throw new IllegalArgumentException("Cannot process header with a missing last update date");
        }

        long timestamp = header.getLastUpdateDate().getTime();
        StorageRecord store = new StorageRecord(raw, timestamp);

        store.addProperty(StorageRecord.FILENAME_PROP, info.getFilename());
        store.addProperty(StorageRecord.MIME_PROP, info.getMimeType());

        String key = getKey(header);

        context.insertValue(key, store);
    }


    /**
     * Method returns binary representation along with related data from the store.
     * 
     * @param header
     *            Header of BinaryRecord object.
     * @return BinaryRecord object.
     * @throws StorageException
     * @throws ResultNotFoundException
     */
    public BinaryRecord getRecordWithData(HeaderDTO header) throws StorageException, ResultNotFoundException {

        String key = getKey(header);

        // The requested property names must match those written in insertData, otherwise the
        // filename and MIME type come back null.
        StorageRecord result = context.getRecord(key,
                new String[] { StorageRecord.MIME_PROP, StorageRecord.FILENAME_PROP });

        BinaryRecord data = new BinaryRecord(header, result.getData());
        data.setFilename(result.getProperties().get(StorageRecord.FILENAME_PROP));
        data.setMimeType(result.getProperties().get(StorageRecord.MIME_PROP));
        return data;
    }


    /**
     * Method deletes binary representation along with related data from the store.
     * 
     * @param header
     *            Header of BinaryRecord object.
     */
    public void removeRecord(Header header) {
        String key = getKey(header);
        context.deleteRecord(key);
    }


    /**
     * Method returns key associated with given object.
     * 
     * @param header
     *            Header data object.
     * @return String with key.
     */
    private static String getKey(HeaderDTO header) {
        // Both getKey overloads must build identical keys, so data stored from a Header can be
        // found again from its HeaderDTO.
        return buildKey(header.getFbcId(), header.getSchemaId());
    }


    /**
     * Method returns key associated with given object.
     * 
     * @param header
     *            Header object.
     * @return String with key.
     */
    private static String getKey(Header header) {
        return buildKey(header.getFbcId(), header.getSchemaId());
    }


    /**
     * Generates key as concatination of parameters.
     * 
     * @param id
     *            fbcId
     * @param schema
     *            schemaId
     * @return Key as a String object.
     */
    private static String buildKey(String id, String schema) {
        // For example, fbcId "abc1234" and schema "dc" give "abc1234_dc", and a null part appears
        // as "null". Records sharing fbcId and schemaId map to the same stored entry whatever
        // their processing path or source.
        return id + '_' + schema;
    }

}
