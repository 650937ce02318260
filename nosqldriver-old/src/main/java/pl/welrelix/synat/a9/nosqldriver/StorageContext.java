package pl.welrelix.synat.a9.nosqldriver;

/**
 * Allows to access NoSQL database for storing/retrieving data to/from it.
 */
public interface StorageContext {

    /**
     * Adds new key row to the storage.
     * 
     * @param key
     *            row key identifier
     * @param record
     *            contains data with its properties
     */
    void insertValue(String key, StorageRecord record);


    /**
     * Retrieves row from the storage.
     * 
     * @param key
     *            row key identifier
     * @param columns
     *            names of columns to retrieve
     * @return result object containing row properties
     * @throws ResultNotFoundException
     *             if row with given key doesn't exist
     * @throws StorageException
     *             Any other error with storage (e.g. communication problems)
     */
    StorageRecord getRecord(final String key, final String... columns)
	    throws ResultNotFoundException;


    /**
     * Deletes single row from the storage.
     * 
     * @param key
     *            row key identifier
     * @throws StorageException
     *             if operation failed
     */
    void deleteRecord(final String key);


    /**
     * Deletes all rows from the storage.
     * 
     * @throws StorageException
     *             if operation failed
     */
    void deleteAllRecords();

}
