package pl.welrelix.synat.a9.nosqldriver;

/**
 * Backend-neutral key/value store handed out by NoSQLFactory. Call init before use and destroy
 * when finished.
 */
public interface StorageContext {

    /**
     * Inserts a new or overwrites existing content to the storage.
     * 
     * @param key
     *            key under which the record is to be stored
     * @param record
     */
    public void insertValue(final String key, final StorageRecord record);

    /**
     * Returns value stored under given key.
     * 
     * @param key
     * @param properties
     *            names of the properties to read with the data
     * @return value stored under given key
     */
    public StorageRecord getRecord(final String key, String... properties) throws ResultNotFoundException;

    /**
     * What happens for a key that is not stored is left to each implementation.
     */
    public void deleteRecord(final String key);

    /**
     * Deletes all rows from the storage.
     * 
     * @throws StorageException
     *             if operation failed
     */
    public void deleteAllRecords();

    /**
     * Initializes the storage context. Logic for this method is specific for each implementation, but it is expected to
     * be run by the invoking part.
     */
    public void init();

    /**
     * Shuts down the storage context, releases resources.
     */
    public void destroy();
}
