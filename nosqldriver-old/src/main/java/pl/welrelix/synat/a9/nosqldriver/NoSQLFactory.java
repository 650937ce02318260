package pl.welrelix.synat.a9.nosqldriver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.nosqldriver.cassandra.CassandraContext;

/**
 * Creates StorageContext for selected database system.
 */
public final class NoSQLFactory {

    /** Cassandra implementation identifier. */
    public static final String CTX_CASSANDRA = "cassandra";

    /** Property used to indicate selected db type. */
    public static final String DB_TYPE_PROP = "DB_TYPE";

    /** Name of the property file used for configuration of the factory. */    
    public static final String CONFIG_FILE_NAME = "db.properties";

    /** Logger. */
    private static final Logger logger = Logger.getLogger(NoSQLFactory.class);


    /**
     * Creates new instance of this class.
     */
    private NoSQLFactory() {
	// nothing to do
    }


    /**
     * Creates StorageContext for db selected in config file.
     * 
     * @return return newly created StorageContext object or null for unknown db type
     * @throws RuntimeException
     *             if the config file is not found
     * @see #CONFIG_FILE_NAME
     */
    public static StorageContext getFactory() {
	Properties props = readProperties();
	return getFactory(props);
    }


    /**
     * Creates StorageContext for db selected in config file.
     * 
     * @param props
     *            configuration object
     * @return return newly created StorageContext object or null for unknown db type
     * @see #CONFIG_FILE_NAME
     */
    public static StorageContext getFactory(final Properties props) {
	// A missing DB_TYPE gives a null type, which matches no known type, so the result is null.
	String type = props.getProperty(DB_TYPE_PROP);

	return getFactory(type, props);
    }


    /**
     * Creates StorageContext instance for given db type.
     * 
     * @param type
     *            db type name
     * @param props
     *            configuration object
     * @return return newly created StorageContext object or null for unknown db type
     */
    private static StorageContext getFactory(final String type, final Properties props) {
	StorageContext context = null;

	// The match ignores case, so "Cassandra" and "CASSANDRA" also select this driver. A null type
	// simply fails the match.
	if (CTX_CASSANDRA.equalsIgnoreCase(type)) {
	    logger.info("using Cassandra driver");
	    // At debug level the whole configuration is logged, including every connection property.
	    logger.debug(props.toString());
	    context = new CassandraContext(props);
	}
	return context;
    }


    /**
     * Creates new driver instance of given type. Configuration must be passed by the system properties.
     * 
     * @param type
     *            Storage type name.
     * @return newly created StorageContext object or null for unknown db type
     */
    public static StorageContext getFactory(final String type) {
	StorageContext context = null;
	if (CTX_CASSANDRA.equalsIgnoreCase(type)) {
	    logger.info("using Cassandra driver with System properties");
	    // Every setting, including the column family and data column names, must already be
	    // present in the System properties.
	    context = new CassandraContext();
	}
	return context;
    }


    /**
     * Reads configuration file.
     * 
     * @return Properties object with driver configuration
     * @throws RuntimeException
     *             if the config file is not found
     */
    private static Properties readProperties() {
	// The file is looked up through the thread's context class loader, so it must be on that
	// loader's classpath, not only on this class's.
	InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(CONFIG_FILE_NAME);
	if (in == null) {
	    throw new RuntimeException("Properties file not found: " + CONFIG_FILE_NAME);
	}

	Properties props = new Properties();
	// A read error is only logged. The caller then gets whatever was loaded, possibly nothing.
	// Without DB_TYPE, getFactory returns null rather than throwing.
	try {
	    props.load(in);
	} catch (IOException e) {
	    logger.error("Unable to read properties", e);
	} finally {
	    try {
		in.close();
	    } catch (IOException e1) {
		logger.warn("Couldn't close properties file", e1);
	    }
	}

	return props;
    }

}
