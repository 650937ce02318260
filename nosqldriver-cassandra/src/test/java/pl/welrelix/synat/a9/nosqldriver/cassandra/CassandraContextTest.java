/*
 * Exercises the Hector-based Cassandra back end through NoSQLFactory against a running server. A
 * record is written, read back and deleted; a keyspace is created and dropped; incomplete settings
 * are rejected. settings() builds the full property set each test starts from. Host and port come
 * from system properties, so the same tests can target another server.
 */
package pl.welrelix.synat.a9.nosqldriver.cassandra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Properties;

import me.prettyprint.hector.api.Cluster;
import me.prettyprint.hector.api.factory.HFactory;

import org.junit.Test;

import pl.welrelix.synat.a9.nosqldriver.NoSQLFactory;
import pl.welrelix.synat.a9.nosqldriver.ResultNotFoundException;
import pl.welrelix.synat.a9.nosqldriver.StorageContext;
import pl.welrelix.synat.a9.nosqldriver.StorageRecord;

/**
 * DB_TYPE=cassandra against the server that bin/cassandra.sh starts (system properties
 * cassandra.host and cassandra.thrift.port, default 127.0.0.1:9160).
 */
public class CassandraContextTest {

    private static Properties settings() {
        Properties properties = new Properties();
        properties.setProperty(NoSQLFactory.DB_TYPE_PROP, CassandraContextProvider.DRIVER_NAME);
        // Falls back to a local server on the Thrift port when the system properties are absent.
        properties.setProperty(CassandraConnector.PROP_HOST, System.getProperty("cassandra.host", "127.0.0.1"));
        properties.setProperty(CassandraConnector.PROP_PORT, System.getProperty("cassandra.thrift.port", "9160"));
        properties.setProperty(CassandraConnector.PROP_CLUSTER, "A9");
        properties.setProperty(CassandraConnector.PROP_KEYSPACE, "a9");
        properties.setProperty(CassandraContext.PROP_COLUMN_FAMILY, "records");
        properties.setProperty(CassandraContext.PROP_DATA_COLUMN_NAME, "DATA");
        return properties;
    }

    @Test
    public void storesReadsAndDeletesARecord() throws Exception {
        StorageContext context = NoSQLFactory.getFactory(settings());
        // The nanoTime suffix keeps keys from repeated runs apart in the shared records column
        // family.
        String key = "hector_" + System.nanoTime();
        // The bytes include zero, a negative value and the largest positive byte, so the array
        // compare would catch a lossy text conversion of the data.
        StorageRecord record = new StorageRecord(new byte[] { 0, 1, -2, 127 }, System.currentTimeMillis());
        record.addProperty(StorageRecord.FILENAME_PROP, "a.xml");
        record.addProperty(StorageRecord.MIME_PROP, "text/xml");

        context.insertValue(key, record);
        // The property names to read are passed explicitly. The read record must carry exactly the
        // filename and mime properties that were written, and the same timestamp.
        StorageRecord read = context.getRecord(key, "mime", "filename");
        assertArrayEquals(record.getData(), read.getData());
        assertEquals(record.getProperties(), read.getProperties());
        assertEquals(record.getTimestamp(), read.getTimestamp());

        context.deleteRecord(key);
        try {
            // After deletion, the context reports absence by throwing ResultNotFoundException
            // rather than returning an empty record.
            context.getRecord(key, "mime", "filename");
            fail("deleted record was read");
        } catch (ResultNotFoundException expected) {
            // the record is gone
        }
    }

    @Test
    public void dropsAKeyspace() {
        Properties settings = settings();
        String host = settings.getProperty(CassandraConnector.PROP_HOST);
        int port = Integer.parseInt(settings.getProperty(CassandraConnector.PROP_PORT));
        // A time-based name, so the created keyspace clashes neither with a9 nor with earlier
        // runs.
        String name = "a9_drop_" + System.currentTimeMillis();
        // A connector of its own; the mutator's connector is left unconnected.
        CassandraConnector admin = CassandraConnector.instantiate(host, port, "A9", name);
        admin.connect();
        Cluster cluster = admin.getCluster();
        // The true argument makes Hector block until the schema change completes, so
        // describeKeyspace right after can see the new keyspace.
        cluster.addKeyspace(HFactory.createKeyspaceDefinition(name), true);
        assertNotNull(cluster.describeKeyspace(name));

        // The drop goes through a second connector for the same keyspace, while the check below
        // uses the first connector's cluster handle to see the effect.
        new CassandraDataMutator(CassandraConnector.instantiate(host, port, "A9", name)).dropKeyspace();

        // describeKeyspace returns null once the keyspace no longer exists.
        assertNull(cluster.describeKeyspace(name));
    }

    @Test
    public void missingSettingsFail() {
        Properties noColumnFamily = settings();
        // Every other setting is kept, so the failure can come only from the missing column
        // family.
        noColumnFamily.remove(CassandraContext.PROP_COLUMN_FAMILY);
        try {
            NoSQLFactory.getFactory(noColumnFamily);
            fail("created without COLUMN_FAMILY");
        } catch (IllegalArgumentException expected) {
            // COLUMN_FAMILY and DATA_COLUMN_NAME are required
        }
        Properties noPort = settings();
        // Without PORT, the failure must be the more specific NumberFormatException that the
        // second catch requires.
        noPort.remove(CassandraConnector.PROP_PORT);
        try {
            NoSQLFactory.getFactory(noPort);
            fail("created without PORT");
        } catch (NumberFormatException expected) {
            // PORT is parsed first
        }
    }
}
