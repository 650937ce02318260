/*
 * Exercises the CQL-based Cassandra back end through NoSQLFactory on a running server, and checks
 * that it shares rows with the Hector back end. Rows written by either back end are read by the
 * other on the same records table. It also covers destroying an unused context, a null result for
 * an unknown database type, and the errors for incomplete settings. Each test starts from the
 * property set that settings() builds.
 */
package pl.welrelix.synat.a9.nosqldriver.cassandra.cql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.junit.Test;

import pl.welrelix.synat.a9.nosqldriver.NoSQLFactory;
import pl.welrelix.synat.a9.nosqldriver.ResultNotFoundException;
import pl.welrelix.synat.a9.nosqldriver.StorageContext;
import pl.welrelix.synat.a9.nosqldriver.StorageRecord;

/**
 * DB_TYPE=cassandra-cql against the server that bin/cassandra.sh starts (system properties
 * cassandra.host and cassandra.cql.port, default 127.0.0.1:9042), and the Hector back end on the
 * same table.
 */
public class CassandraCQLContextTest {

	private static Properties settings() {
		Properties properties = new Properties();
		properties.setProperty(NoSQLFactory.DB_TYPE_PROP, CassandraCQLContextProvider.DRIVER_NAME);
		properties.setProperty(CassandraCQLConnector.PROP_HOST, System.getProperty("cassandra.host", "127.0.0.1"));
		// CQL uses the native port, 9042 by default, instead of the Thrift port that the Hector
		// settings use.
		properties.setProperty(CassandraCQLConnector.PROP_PORT, System.getProperty("cassandra.cql.port", "9042"));
		properties.setProperty(CassandraCQLConnector.PROP_KEYSPACE, "a9");
		properties.setProperty(CassandraCQLContext.PROP_COLUMN_FAMILY, "records");
		return properties;
	}

	/**
	 * Every record gets the same fixed bytes and properties, so assertSameRecord can compare a
	 * record written by either back end field by field.
	 */
	private static StorageRecord record() {
		StorageRecord record = new StorageRecord(new byte[] { 0, 1, -2, 127 }, System.currentTimeMillis());
		record.addProperty(StorageRecord.FILENAME_PROP, "a.xml");
		record.addProperty(StorageRecord.MIME_PROP, "text/xml");
		return record;
	}

	private static void assertSameRecord(StorageRecord expected, StorageRecord read) {
		assertArrayEquals(expected.getData(), read.getData());
		assertEquals(expected.getProperties(), read.getProperties());
		assertEquals(expected.getTimestamp(), read.getTimestamp());
	}

	@Test
	public void storesReadsAndDeletesARecord() throws Exception {
		StorageContext context = NoSQLFactory.getFactory(settings());
		String key = "cql_" + System.nanoTime();
		StorageRecord record = record();
		// An extra property beyond filename and mime. The equality check below requires it to come
		// back even though the read names only mime and filename.
		record.addProperty("data-length", "4");

		context.insertValue(key, record);
		assertSameRecord(record, context.getRecord(key, "mime", "filename"));

		context.deleteRecord(key);
		try {
			// The form of getRecord that takes no property names must also signal a missing row
			// with ResultNotFoundException.
			context.getRecord(key);
			fail("deleted record was read");
		} catch (ResultNotFoundException expected) {
			// the record is gone
		}
	}

	@Test
	public void hectorAndCqlReadEachOthersRows() throws Exception {
		StorageContext cql = NoSQLFactory.getFactory(settings());
		// Starts from the CQL settings and switches the type to Hector, so both contexts share
		// host, keyspace and column family. PORT becomes the Thrift port, and CLUSTER and
		// DATA_COLUMN_NAME, which the CQL settings lack, are added.
		Properties hectorSettings = settings();
		hectorSettings.setProperty(NoSQLFactory.DB_TYPE_PROP, "cassandra");
		hectorSettings.setProperty("PORT", System.getProperty("cassandra.thrift.port", "9160"));
		hectorSettings.setProperty("CLUSTER", "A9");
		hectorSettings.setProperty("DATA_COLUMN_NAME", "DATA");
		StorageContext hector = NoSQLFactory.getFactory(hectorSettings);

		String hectorKey = "hector_" + System.nanoTime();
		StorageRecord byHector = record();
		hector.insertValue(hectorKey, byHector);
		// A row that Hector wrote, read through CQL without naming properties, must still carry
		// both properties and the timestamp.
		assertSameRecord(byHector, cql.getRecord(hectorKey));

		String cqlKey = "cql_" + System.nanoTime();
		StorageRecord byCql = record();
		cql.insertValue(cqlKey, byCql);
		// The reverse direction: a row that CQL wrote must read back through Hector with the same
		// data, properties and timestamp.
		assertSameRecord(byCql, hector.getRecord(cqlKey, "mime", "filename"));
	}

	@Test
	public void destroyBeforeAnyReadOrWrite() {
		// destroy must not fail on a context that has made no read or write.
		new CassandraCQLContext(settings()).destroy();
	}

	@Test
	public void unknownTypeGivesNull() {
		Properties properties = settings();
		properties.setProperty(NoSQLFactory.DB_TYPE_PROP, "mongo");
		// An unrecognized DB_TYPE gives null rather than an exception.
		assertNull(NoSQLFactory.getFactory(properties));
	}

	@Test
	public void missingSettingsFail() {
		Properties noKeyspace = settings();
		// Only the keyspace is removed, so the failure can come only from that missing setting.
		noKeyspace.remove(CassandraCQLConnector.PROP_KEYSPACE);
		try {
			NoSQLFactory.getFactory(noKeyspace);
			fail("created without KEYSPACE");
		} catch (IllegalArgumentException expected) {
			// COLUMN_FAMILY and KEYSPACE are required
		}
		Properties noPort = settings();
		// Without PORT, the failure must be the more specific NumberFormatException that this
		// catch requires.
		noPort.remove(CassandraCQLConnector.PROP_PORT);
		try {
			NoSQLFactory.getFactory(noPort);
			fail("created without PORT");
		} catch (NumberFormatException expected) {
			// PORT is parsed first
		}
	}
}
