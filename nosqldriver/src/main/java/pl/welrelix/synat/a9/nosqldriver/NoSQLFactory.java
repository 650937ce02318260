/*
 * Creates a StorageContext by asking each StorageContextProvider found through ServiceLoader in
 * turn, handing it a type name and a Properties set. The first provider that returns a non-null
 * context wins, and null is returned if none does. The type and properties come from one of three
 * places: a db.properties resource, a caller's Properties, or a caller's type together with the
 * system properties. All public entry points lead into the private two-argument method.
 */
package pl.welrelix.synat.a9.nosqldriver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.ServiceLoader;

import org.apache.log4j.Logger;

public final class NoSQLFactory {

    public static final String DB_TYPE_PROP = "DB_TYPE";
    public static final String CONFIG_FILE_NAME = "db.properties";
    private final static Logger logger = Logger.getLogger(NoSQLFactory.class);

    /**
     * Created once when the class loads and shared by every call, so providers it instantiates are
     * reused across lookups.
     */
    private static ServiceLoader<StorageContextProvider> scProviderLoader = ServiceLoader
            .load(StorageContextProvider.class);

    private NoSQLFactory() {
        // utility class
    }

    public static StorageContext getFactory() {
        Properties properties = readProperties();
        return getFactory(properties);
    }

    public static StorageContext getFactory(Properties properties) {
        // If the key is absent, a null type is passed on to the providers.
        return getFactory(properties.getProperty(DB_TYPE_PROP), properties);
    }

    private static StorageContext getFactory(String type, Properties properties) {
        // Providers are tried in the order their configuration entries appear on the class path,
        // so when two accept the same type the earlier one is used.
        for (StorageContextProvider scProvider : scProviderLoader) {
            StorageContext sc = scProvider.getStorageContext(type, properties);
            if (sc != null) {
                logger.info("Creating driver: " + type + " by provider: " + sc.getClass().getCanonicalName());
                return sc;
            } else {
                logger.info(String.format("Provider '%s' returned null StorageContext for type '%s'", scProvider
                        .getClass().getCanonicalName(), type));
            }
        }
        logger.info(String.format("StorageContextProvider for type '%s' not found", type));
        return null;
    }

    public static StorageContext getFactory(String type) {
        logger.info("Creating StorageContext of type " + type + " with system properties");
        // These are the live JVM system properties, so settings passed with -D reach the
        // providers.
        Properties properties = System.getProperties();
        return getFactory(type, properties);
    }

    /**
     * @return Properties object set up with the content of the db.properties file
     */
    private static Properties readProperties() {
        // The lookup uses the calling thread's context class loader rather than this class's
        // loader.
        InputStream inputStream = Thread.currentThread().getContextClassLoader()
                .getResourceAsStream(CONFIG_FILE_NAME);
        if (inputStream == null) {
            throw new RuntimeException("Properties file not found: " + CONFIG_FILE_NAME);
        }
        Properties properties = new Properties();
        try {
            properties.load(inputStream);
        } catch (IOException e) {
            // A read error is only logged, and whatever entries were loaded before it are still
            // returned.
            logger.error("Unable to read properties", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                logger.warn("Couldn't close properties file", e);
            }
        }
        return properties;
    }
}
