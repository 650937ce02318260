/*
 * Builds a CassandraContext from the given configuration only when the requested driver name
 * equals "cassandra"; any other name, including null, yields null.
 */
package pl.welrelix.synat.a9.nosqldriver.cassandra;

import java.util.Properties;

import pl.welrelix.synat.a9.nosqldriver.StorageContextProvider;

public class CassandraContextProvider implements StorageContextProvider {

    public static final String DRIVER_NAME = "cassandra";

    @Override
    public CassandraContext getStorageContext(String driverName, Properties driverConfiguration) {

        if (DRIVER_NAME.equals(driverName)) {
            return new CassandraContext(driverConfiguration);
        }

        return null;
    }

}
