/*
 * Turns record reads, writes and deletes into CQL statements against one quoted keyspace and
 * table, where each row holds a key, a DATA column and optional filename, mime and data-length
 * columns. Every operation first gets a session through getSession, which connects the shared
 * connector when needed. A record's timestamp is carried as Cassandra's write time, converted
 * between milliseconds and microseconds.
 */
package pl.welrelix.synat.a9.nosqldriver.cassandra.cql;

import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.Row;
import com.datastax.driver.core.Session;
import com.datastax.driver.core.querybuilder.Delete;
import com.datastax.driver.core.querybuilder.Insert;
import com.datastax.driver.core.querybuilder.QueryBuilder;
import com.datastax.driver.core.querybuilder.Select;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

import pl.welrelix.synat.a9.nosqldriver.ResultNotFoundException;
import pl.welrelix.synat.a9.nosqldriver.StorageRecord;

public class CassandraCQLDataMutator {

	private CassandraCQLConnector connector;
	private final String keyspaceName;
	private final String tableName;
	private final String dataColumnName = "DATA";
	private final String dataLengthColumnName = "data-length";
	private final String keyLabel = "key";

	public CassandraCQLDataMutator(CassandraCQLConnector connector, String keyspaceName, String tableName) {

		if (connector == null) {
			throw new IllegalArgumentException("Connector reference cannot be null");
		}
		this.connector = connector;
		this.keyspaceName = keyspaceName;
		this.tableName = tableName;

	}

	/**
	 * Double quotes make Cassandra keep the name's case and allow the hyphen in data-length. The
	 * key column is referenced without quotes.
	 */
	private String getName(String name) {
		return "\"" + name + "\"";
	}

	public StorageRecord getRecord(String key) throws ResultNotFoundException {
		Session session = getSession();

		String timestampLabel = "timestamp";

		// The write time of DATA is selected under the alias timestamp, and the row getter below
		// reads it by that alias.
		Select.Where query = QueryBuilder.select()
				.writeTime(getName(dataColumnName)).as(timestampLabel)
				.column(getName(dataColumnName))
				.column(getName("filename"))
				.column(getName("mime"))
				.column(getName(dataLengthColumnName))
				.from(getName(keyspaceName), getName(tableName))
				.where(QueryBuilder.eq(keyLabel, key));
		ResultSet results = session.execute(query);
		Row row = results.one();
		if (row != null) {
			ByteBuffer dataBuffer = row.getBytes(dataColumnName);
			byte[] bytes = getArray(dataBuffer);

			Integer dataLength = row.get(dataLengthColumnName, Integer.class);
			String filename = row.getString("filename");
			String mimeType = row.getString("mime");
			long timestamp = row.getLong(timestampLabel);

			// Write time is in microseconds, so dividing by 1000 gives milliseconds; for example,
			// 1,500,000 becomes 1500, which undoes the multiplication in insertRecord.
			StorageRecord record = new StorageRecord(bytes, timestamp / 1000);

			if (filename != null) {
				record.addProperty(StorageRecord.FILENAME_PROP, filename);
			}
			if (mimeType != null) {
				record.addProperty(StorageRecord.MIME_PROP, mimeType);
			}
			if (dataLength != null) {
				// The length goes back under the same data-length key that insertRecord reads, so
				// it survives a round trip.
				record.addProperty(dataLengthColumnName, String.valueOf(dataLength));
			}

			return record;
		} else {
			throw new ResultNotFoundException(String.format(
					"Record with id %s not found", key));
		}
	}

	/**
	 * Returns the remaining bytes of the buffer, reusing its backing array when it matches exactly.
	 */
	private byte[] getArray(ByteBuffer buffer) {
		// For a heap buffer over a 10-byte array at position 2 with 8 bytes remaining, boff is 2
		// and the result is a copy of bytes 2 to 9. Only a buffer that spans its whole array
		// returns that array itself, and the result then shares storage with the buffer.
		int length = buffer.remaining();

		if (buffer.hasArray()) {
			int boff = buffer.arrayOffset() + buffer.position();
			if (boff == 0 && length == buffer.array().length)
				return buffer.array();
			else
				return Arrays.copyOfRange(buffer.array(), boff, boff + length);
		} else {
			byte[] bytes = new byte[length];
			// duplicate() reads through its own position, so the row's buffer is left unchanged.
			buffer.duplicate().get(bytes);
			return bytes;
		}
	}

	public void insertRecord(String key, StorageRecord record) {
		Session session = getSession();

		Map<String, String> properties = record.getProperties();
		ByteBuffer data = ByteBuffer.wrap(record.getData());
		long timestamp = record.getTimestamp() * 1000;
		String dataLength = properties.get(dataLengthColumnName);

		// A non-numeric data-length property makes Integer.valueOf throw NumberFormatException
		// before anything is sent. A missing filename or mime is written as null.
		Insert.Options query = QueryBuilder.insertInto(getName(keyspaceName), getName(tableName))
				.value(keyLabel, key)
				.value(getName(dataColumnName), data)
				.value(getName("filename"), properties.get(StorageRecord.FILENAME_PROP))
				.value(getName("mime"), properties.get(StorageRecord.MIME_PROP))
				.value(getName(dataLengthColumnName), dataLength == null ? null : Integer.valueOf(dataLength))
				.using(QueryBuilder.timestamp(timestamp));

		session.execute(query);
	}

	public void deleteRecord(String key) {
		Session session = getSession();
		Delete.Where query = QueryBuilder.delete().all().from(getName(keyspaceName), getName(tableName))
				.where(QueryBuilder.eq(keyLabel, key));
		session.execute(query);
	}

	public synchronized void disconnect() {
		connector.disconnect();
	}

	/**
	 * This connects on first use or after disconnect. Holding the same lock as disconnect means
	 * that, within one mutator, only one thread at a time can check for and open a session.
	 */
	private synchronized Session getSession() {
		Session session = connector.getSession();
		if (session == null) {
			session = connector.connect();
		}
		return session;
	}
}
