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
 * Cassandra context implementation.
 * 
 */
public class CassandraContext implements StorageContext {

    public static final String PROP_DATA_COLUMN_NAME = "DATA_COLUMN_NAME";
    public static final String PROP_COLUMN_FAMILY = "COLUMN_FAMILY";
    /**
     * Type marker only: its runtime type selects the byte-array value serializer in getRaw. Its
     * contents are never read.
     */
    private static final byte[] INFERRED = new byte[0];

    private final CassandraDataMutator mutator;
    private final String columnFamily;
    private final String dataColumnName;

    /**
     * Reads HOST, PORT, CLUSTER, KEYSPACE, COLUMN_FAMILY and DATA_COLUMN_NAME from JVM system
     * properties.
     */
    public CassandraContext() {
        this(System.getProperties());
    }

    public CassandraContext(Properties properties) throws IllegalArgumentException {
        CassandraConnector connector = CassandraConnector.instantiate(properties);
        mutator = new CassandraDataMutator(connector);

        columnFamily = properties.getProperty(CassandraContext.PROP_COLUMN_FAMILY);
        dataColumnName = properties.getProperty(CassandraContext.PROP_DATA_COLUMN_NAME);

        // Checked after the connector is built, so connection-setting errors are reported before
        // these.
        if (columnFamily == null || dataColumnName == null) {
            throw new IllegalArgumentException("COLUMN_FAMILY and DATA_COLUMN_NAME are required. Properties: "
                    + properties.toString());
        }
    }

    public void init() {
        // NOTHING TO DO HERE NOW
    }

    public void destroy() {
        // NOTHING TO DO HERE NOW
    }

    @Override
    public void insertValue(String key, StorageRecord record) {

        // Construct map of column names and their value
        // + separate data column and other metadata columns
        Map<String, Object> columns = new HashMap<>();
        columns.put(dataColumnName, record.getData());
        // Added after the data column, so a property named like dataColumnName replaces the data.
        // A null data or property value makes put() delete that column instead of writing it.
        columns.putAll(record.getProperties());

        // Epoch time in milliseconds (Cassandra keeps microseconds)
        long timestamp = record.getTimestamp() * 1000;

        // Add new columns and/or update existing columns or
        // remove columns with null value from the row.
        mutator.put(columnFamily, key, columns, timestamp);
    }

    @SuppressWarnings("unchecked")
    @Override
    public StorageRecord getRecord(String key, String... properties) throws ResultNotFoundException {

        // Block fetch
        HColumn<String, byte[]> rawData = mutator.getRaw(columnFamily, key, dataColumnName, INFERRED);
        // The empty string only selects the String value serializer.
        List<HColumn<String, String>> rawProps = mutator.getRaw(columnFamily, key, properties, "");

        // Transform result
        // Epoch time in milliseconds (Cassandra stores microseconds)
        long timestamp = rawData.getClock() / 1000;
        StorageRecord record = new StorageRecord(rawData.getValue(), timestamp);
        // Requested properties that are not stored in the row are simply left out of the record.
        for (HColumn<String, String> column : rawProps) {
            record.addProperty(column.getName(), column.getValue());
        }

        return record;
    }

    @Override
    public void deleteRecord(String key) throws StorageException {
        // Epoch time in milliseconds (Cassandra keeps microseconds)
        long timestamp = System.currentTimeMillis() * 1000;
        mutator.deleteRow(columnFamily, key, timestamp);
    }

    @Deprecated
    @Override
    public void deleteAllRecords() throws StorageException {
        mutator.removeAll(columnFamily);
    }
}
