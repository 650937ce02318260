/*
 * Hands out one cached CassandraCQLContext per distinct configuration, but only for the driver
 * name cassandra-cql. Any other driver name gets null.
 */
package pl.welrelix.synat.a9.nosqldriver.cassandra.cql;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.nosqldriver.StorageContextProvider;

public class CassandraCQLContextProvider implements StorageContextProvider{
	
    public final static String DRIVER_NAME = "cassandra-cql";

    /**
     * Keys are Properties, which is a Hashtable, so lookup compares their key/value contents and
     * two separate but equal Properties objects share one context.
     */
    private static final Map<Properties, CassandraCQLContext> INSTANCES = new HashMap<Properties, CassandraCQLContext>();

    private static final Logger logger = Logger.getLogger(CassandraCQLContextProvider.class);

	@Override
	public CassandraCQLContext getStorageContext(String driverName, Properties driverConfiguration) {
		if(DRIVER_NAME.equals(driverName)){
			return getOrCreate(driverConfiguration);
		}
		return null;
	}

    /**
     * A context is stored only after its constructor returns, so a constructor that throws leaves
     * no entry and the next call tries again.
     */
    private synchronized CassandraCQLContext getOrCreate(Properties driverConfiguration) {
        CassandraCQLContext cassandraCQLContext = null;

        if (INSTANCES.containsKey(driverConfiguration)) {
            cassandraCQLContext = INSTANCES.get(driverConfiguration);

        } else {

            cassandraCQLContext = new CassandraCQLContext(driverConfiguration);
            logger.info("Created instance of CassandraCQLContext");

            INSTANCES.put(driverConfiguration, cassandraCQLContext);

        }

        return cassandraCQLContext;
    }

}
