/*
 * Runs Cassandra reads, writes, deletes, truncation and keyspace removal through Hector on behalf
 * of a Connector. Every public operation calls connect() to get a keyspace, does its work, and
 * calls disconnect() in a finally block whatever the outcome. Hector exceptions raised inside that
 * block are wrapped in StorageException, while lookups that come back empty raise
 * ResultNotFoundException. Key and value serializers are picked from the runtime class of the key,
 * the value, or a sample "inferred" value, so a reader chooses the result type by passing an
 * instance of it.
 */
package pl.welrelix.synat.a9.nosqldriver.cassandra;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.prettyprint.cassandra.serializers.BytesArraySerializer;
import me.prettyprint.cassandra.serializers.LongSerializer;
import me.prettyprint.cassandra.serializers.ObjectSerializer;
import me.prettyprint.cassandra.serializers.StringSerializer;
import me.prettyprint.cassandra.serializers.UUIDSerializer;
import me.prettyprint.hector.api.Keyspace;
import me.prettyprint.hector.api.Serializer;
import me.prettyprint.hector.api.beans.ColumnSlice;
import me.prettyprint.hector.api.beans.HColumn;
import me.prettyprint.hector.api.factory.HFactory;
import me.prettyprint.hector.api.mutation.Mutator;
import me.prettyprint.hector.api.query.ColumnQuery;
import me.prettyprint.hector.api.query.QueryResult;
import me.prettyprint.hector.api.query.SliceQuery;

import pl.welrelix.synat.a9.nosqldriver.ResultNotFoundException;
import pl.welrelix.synat.a9.nosqldriver.StorageException;

public class CassandraDataMutator {

    /**
     * Shared by every operation, each of which opens and closes it around its own work, so it must
     * allow repeated connect/disconnect cycles.
     */
    private final Connector connector;

    CassandraDataMutator(Connector connector) {
        if (connector == null) {
            throw new IllegalArgumentException("Connector reference cannot be null");
        }
        this.connector = connector;
    }

    /**
     * The null check matters because delete treats a null column as a request to remove the whole
     * row.
     */
    public <K> void deleteColumn(String columnFamily, K key, String column, long timestamp) throws StorageException,
            IllegalArgumentException {
        if (column == null) {
            throw new IllegalArgumentException("column cannot be null! ");
        }
        delete(columnFamily, key, column, timestamp);
    }

    /**
     * General delete method - works both on row and column
     */
    private <K> void delete(String columnFamily, K key, String column, long timestamp) throws StorageException {
        try {
            // A null column name makes this deletion cover the whole row, which is how deleteRow
            // reuses the method.
            Keyspace keyspace = connector.connect();
            // Resolved inside the try, so a null key's NullPointerException from
            // getSerializerForType is wrapped in StorageException here, unlike in put and getRaw.
            Serializer<K> serializer = getSerializerForType(key);

            Mutator<K> mutator = HFactory.createMutator(keyspace, serializer);
            // The timestamp is passed through unchanged; CassandraContext supplies it in
            // microseconds, for example 1500 ms becomes 1500000.
            mutator.delete(key, columnFamily, column, StringSerializer.get(), timestamp);
        } catch (Exception ex) {
            throw new StorageException(ex);
        } finally {
            connector.disconnect();
        }
    }

    /**
     * Deletes row
     */
    public <K> void deleteRow(String columnFamily, K key, long timestamp) throws StorageException {
        delete(columnFamily, key, null, timestamp);
    }

    public <K, T> void put(String columnFamily, K key, String column, T value, long timestamp) throws StorageException {
        // Both serializers are resolved before the try, so a null key or value fails with an
        // unwrapped NullPointerException.
        Serializer<K> keySerializer = getSerializerForType(key);
        Serializer<T> valueSerializer = getSerializerForType(value);
        try {
            Keyspace keyspace = connector.connect();

            HColumn<String, T> hColumn =
                    HFactory.createColumn(column, value, timestamp, StringSerializer.get(), valueSerializer);
            Mutator<K> mutator = HFactory.createMutator(keyspace, keySerializer);
            mutator.insert(key, columnFamily, hColumn);
        } catch (Exception ex) {
            throw new StorageException(ex);
        } finally {
            connector.disconnect();
        }
    }

    /**
     * Add new columns and/or update existing columns. Remove columns with null value from the row.
     */
    public <K, T> void put(String columnFamily, K key, Map<String, T> columns, long timestamp) throws StorageException {
        // All insertions and deletions for the row share one timestamp and one mutator, and are
        // sent together by execute().
        Serializer<K> keySerializer = getSerializerForType(key);

        try {
            Keyspace keyspace = connector.connect();
            Mutator<K> mutator = HFactory.createMutator(keyspace, keySerializer);

            for (Map.Entry<String, T> column : columns.entrySet()) {
                T value = column.getValue();
                String columnName = column.getKey();

                // A null value schedules a deletion, so {"data": bytes, "title": null} writes data
                // and removes title in the same batch.
                if (value == null) {
                    // Schedule column deletion
                    mutator.addDeletion(key, columnFamily, columnName, StringSerializer.get(), timestamp);
                } else {
                    // Schedule column update / insert
                    Serializer<T> valueSerializer = getSerializerForType(value);
                    // The serializer is chosen per entry, so one map may mix types: byte[] goes
                    // through BytesArraySerializer and String through StringSerializer.
                    HColumn<String, T> hColumn =
                            HFactory.createColumn(columnName, value, timestamp, StringSerializer.get(), valueSerializer);
                    mutator.addInsertion(key, columnFamily, hColumn);
                }
            }
            
            // Insertion and deletion not separated and thus executed together.
            mutator.execute();
        } catch (Exception e) {
            throw new StorageException(e);
        } finally {
            connector.disconnect();
        }
    }

    public <K, T> T getValue(String columnFamily, K key, String columnName, T inferred) throws StorageException,
            ResultNotFoundException {
        // Same lookup as getRaw, dropping the column's clock and keeping only its value.
        return getRaw(columnFamily, key, columnName, inferred).getValue();
    }

    public <K, T> HColumn<String, T> getRaw(String columnFamily, K key, String columnName, T inferred)
            throws ResultNotFoundException, StorageException {

        Serializer<K> keySerializer = getSerializerForType(key);
        // The inferred argument only selects the value serializer: new byte[0] reads bytes, ""
        // reads a String; a null one fails with NullPointerException.
        Serializer<T> valueSerializer = getSerializerForType(inferred);
        HColumn<String, T> result;
        try {
            Keyspace keyspace = connector.connect();
            ColumnQuery<K, String, T> columnQuery =
                    HFactory.createColumnQuery(keyspace, keySerializer, StringSerializer.get(), valueSerializer);

            columnQuery.setColumnFamily(columnFamily).setKey(key).setName(columnName);
            QueryResult<HColumn<String, T>> queryResult = columnQuery.execute();

            // Null here means the column is not present for this key.
            result = queryResult.get();
        } catch (Exception ex) {
            throw new StorageException(ex);
        } finally {
            connector.disconnect();
        }
        // Checked after the finally block, so ResultNotFoundException reaches the caller unwrapped
        // rather than as StorageException.
        if (result == null) {
            throw new ResultNotFoundException(String.format("Column with id %s not found", key));
        }
        return result;
    }

    public <K, T> List<HColumn<String, T>> getRaw(String columnFamily, K key, String[] names, T inferred)
            throws ResultNotFoundException, StorageException {

        Serializer<K> keySerializer = getSerializerForType(key);
        Serializer<T> valueSerializer = getSerializerForType(inferred);
        ColumnSlice<String, T> result;
        try {
            Keyspace keyspace = connector.connect();
            SliceQuery<K, String, T> slice =
                    HFactory.createSliceQuery(keyspace, keySerializer, StringSerializer.get(), valueSerializer);
            slice.setColumnFamily(columnFamily);
            slice.setKey(key);
            // Only the listed columns are fetched; names absent from the row simply do not appear
            // in the returned list.
            slice.setColumnNames(names);

            QueryResult<ColumnSlice<String, T>> queryResult = slice.execute();
            result = queryResult.get();

        } catch (Exception ex) {
            throw new StorageException(ex);
        } finally {
            connector.disconnect();
        }
        // Only a null slice raises ResultNotFoundException; a slice with no matching columns is
        // returned as it is.
        if (result == null) {
            throw new ResultNotFoundException(String.format("Record with id %s not found", key));
        }

        return result.getColumns();
    }

    /**
     * Truncates the given column family.
     */
    public void removeAll(String columnFamilyName) throws StorageException {
        try {
            Keyspace keyspace = connector.connect();
            // getCluster() depends on the preceding connect() having set the cluster, so this call
            // order must be kept.
            connector.getCluster().truncate(keyspace.getKeyspaceName(), columnFamilyName);
        } catch (Exception ex) {
            throw new StorageException(ex);
        } finally {
            connector.disconnect();
        }
    }

    /**
     * Drop whole keyspace
     */
    public void dropKeyspace() throws StorageException {
        try {
            Keyspace keyspace = connector.connect();
            // Removes the keyspace named by the connector together with all its column families.
            connector.getCluster().dropKeyspace(keyspace.getKeyspaceName());
        } catch (Exception ex) {
            throw new StorageException(ex);
        } finally {
            connector.disconnect();
        }
    }

    @SuppressWarnings("unchecked")
    private <K> Serializer<K> getSerializerForType(Object in) {
        if (in instanceof String) {
            return (Serializer<K>) StringSerializer.get();
        }
        if (in instanceof Long) {
            return (Serializer<K>) LongSerializer.get();
        }
        if (in instanceof UUID) {
            return (Serializer<K>) UUIDSerializer.get();
        }
        if (in instanceof byte[]) {
            return (Serializer<K>) BytesArraySerializer.get();
        }
        // True for every non-null object, so the throw below is reached only for null, where
        // in.getClass() raises NullPointerException before the message is built.
        if (in instanceof Object) {
            return (Serializer<K>) ObjectSerializer.get();
        }
        throw new IllegalArgumentException("Cannot resolve serializer for class " + in.getClass().getCanonicalName());
    }
}
