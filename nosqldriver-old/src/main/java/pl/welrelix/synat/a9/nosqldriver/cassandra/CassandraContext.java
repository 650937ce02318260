package pl.welrelix.synat.a9.nosqldriver.cassandra;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import me.prettyprint.hector.api.beans.HColumn;

import pl.welrelix.synat.a9.nosqldriver.ResultNotFoundException;
import pl.welrelix.synat.a9.nosqldriver.StorageContext;
import pl.welrelix.synat.a9.nosqldriver.StorageException;
import pl.welrelix.synat.a9.nosqldriver.StorageRecord;

/**
 * Adapter class offering simple Storage access. All NoSQL flavors specific methods are hidden behind this interface.
 * 
 */
public class CassandraContext implements StorageContext {

    /** Name of the property storing data column identifier. */
    public static final String PROP_DATA_COLUMN_NAME = "DATA_COLUMN_NAME";

    /** Name of property holding column family name. */
    public static final String PROP_COLUMN_FAMILY = "COLUMN_FAMILY";

    /** Type marker only: selects the byte-array value serializer in getRaw. */
    private static final byte[] INFERRED = new byte[0];

    /** Operations performer. */
    private final CassandraDataMutator mutator;

    /** name of the column family. */
    private final String columnFamily;

    /** name of the data column. */
    private final String dataColumnName;


    /**
     * Constructs CassandraContext configured by the system properties.
     */
    public CassandraContext() {
	// The System properties must hold COLUMN_FAMILY and DATA_COLUMN_NAME, plus whatever the
	// connector requires.
	this(System.getProperties());
    }


    /**
     * @param props
     *            configuration properties
     * @see CassandraConnector#instantiate(Properties)
     * @see #PROP_COLUMN_FAMILY
     * @see #PROP_DATA_COLUMN_NAME
     * @throws IllegalArgumentException
     *             if required parameters are not provided
     */
    public CassandraContext(final Properties props)
	    throws IllegalArgumentException {
	// The connector is created before the two required names are checked. Its own errors therefore
	// surface first, and it is still created when those names are missing.
	CassandraConnector connector = CassandraConnector.instantiate(props);

	mutator = new CassandraDataMutator(connector);
	columnFamily = props.getProperty(PROP_COLUMN_FAMILY);
	dataColumnName = props.getProperty(PROP_DATA_COLUMN_NAME);

	if (columnFamily == null || dataColumnName == null) {
	    throw new IllegalArgumentException(
		    PROP_COLUMN_FAMILY + " and " + PROP_DATA_COLUMN_NAME + " are required. Properties: "
			    + props.toString());
	}
    }


    /**
     * Adds new key row to the storage.
     * 
     * @param key
     *            row key identifier
     * @param record
     *            contains data with its properties
     */
    public void insertValue(final String key, final StorageRecord record) {
	Map<String, Object> row = new HashMap<String, Object>();
	row.put(dataColumnName, record.getData());

	// Properties are added after the data, so a property named like the data column replaces the
	// data value in the row.
	row.putAll(record.getProperties());

	// The record timestamp is taken as milliseconds and written as microseconds, e.g. 2500 ms
	// becomes 2,500,000. This matches the clock used by deleteRecord.
	long timestamp = record.getTimestamp() * 1000;

	mutator.put(columnFamily, key, row, timestamp);
    }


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
    public StorageRecord getRecord(final String key, final String... columns)
	    throws ResultNotFoundException {
	HColumn<String, byte[]> col = mutator.getRaw(columnFamily, key, dataColumnName, INFERRED);
	// Only the named columns are read as properties. With no names given, the result carries no
	// properties.
	List<HColumn<String, String>> retColumns = mutator.getRaw(columnFamily, key, columns, "");

	// Converts the microsecond clock back to milliseconds. Integer division drops the remainder,
	// e.g. 2,500,999 becomes 2500.
	long timestamp = col.getClock() / 1000;
	StorageRecord result = new StorageRecord(col.getValue(), timestamp);
	for (HColumn<String, String> column : retColumns) {
	    result.addProperty(column.getName(), column.getValue());
	}
	return result;
    }


    /**
     * Deletes single row from the storage.
     * 
     * @param key
     *            row key identifier
     * @throws StorageException
     *             if operation failed
     */
    public void deleteRecord(final String key)
	    throws StorageException {
	// The delete is stamped with the current time in microseconds. A write carrying a later record
	// timestamp is not removed by it.
	long timestamp = System.currentTimeMillis() * 1000;
	mutator.deleteRow(columnFamily, key, timestamp);
    }


    /**
     * Deletes all rows from the storage.
     * 
     * @throws StorageException
     *             if operation failed
     */
    public void deleteAllRecords()
	    throws StorageException {
	// Every row of the configured column family is removed, not only rows written through this
	// context.
	mutator.removeAll(columnFamily);
    }
}
