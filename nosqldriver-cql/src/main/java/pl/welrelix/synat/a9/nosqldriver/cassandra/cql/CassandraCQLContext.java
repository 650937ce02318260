/*
 * Serves the StorageContext operations for one Cassandra table by passing reads, writes and
 * deletes to a CassandraCQLDataMutator, which connects on first use. The same Properties supply
 * both the connection settings and the keyspace and table names.
 */
package pl.welrelix.synat.a9.nosqldriver.cassandra.cql;

import java.util.Properties;

import pl.welrelix.synat.a9.nosqldriver.ResultNotFoundException;
import pl.welrelix.synat.a9.nosqldriver.StorageContext;
import pl.welrelix.synat.a9.nosqldriver.StorageRecord;

public class CassandraCQLContext implements StorageContext{

	private final String tableName;
	private final String keyspaceName;
	private final CassandraCQLDataMutator mutator;
	
	public final static String PROP_COLUMN_FAMILY = "COLUMN_FAMILY";
	public final static String PROP_KEYSPACE = "KEYSPACE";
    
	/**
	 * The connector is built before the names are checked, so a bad PORT fails with
	 * NumberFormatException before the missing-name IllegalArgumentException can be raised.
	 */
	public CassandraCQLContext(Properties properties) throws IllegalArgumentException {
		CassandraCQLConnector connector = CassandraCQLConnector.instantiate(properties);
		tableName = properties.getProperty(PROP_COLUMN_FAMILY);
		keyspaceName = properties.getProperty(PROP_KEYSPACE);
		if(tableName == null || keyspaceName == null){
			throw new IllegalArgumentException("COLUMN_FAMILY and KEYSPACE are required. Properties: " + properties.toString());
		}
		mutator = new CassandraCQLDataMutator(connector, keyspaceName, tableName);
	}

	
	
	@Override
	public void insertValue(String key, StorageRecord record) {
		mutator.insertRecord(key, record);
	}

	/**
	 * The requested property names are ignored, and the full record from the single-key lookup is
	 * returned.
	 */
	@Override
	public StorageRecord getRecord(String key, String... properties) throws ResultNotFoundException {
		return getRecord(key);
	}

	public StorageRecord getRecord(String key) throws ResultNotFoundException {
		return mutator.getRecord(key);
	}

	@Override
	public void deleteRecord(String key) {
		mutator.deleteRecord(key);
	}

	@Override
	public void deleteAllRecords() {
		throw new UnsupportedOperationException("Method not supported");
	}

	@Override
	public void init() {
		throw new UnsupportedOperationException("Method not supported. This driver establish connection internally");
	}

	/**
	 * This closes the connection, and a later read or write on this context opens a new one
	 * through the mutator.
	 */
	@Override
	public void destroy() {
		mutator.disconnect();
	}

}
