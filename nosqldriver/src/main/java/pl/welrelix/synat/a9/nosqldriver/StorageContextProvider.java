package pl.welrelix.synat.a9.nosqldriver;

import java.util.Properties;

/**
 * Register implementations for ServiceLoader. Return null for unsupported types so NoSQLFactory
 * tries the next provider.
 */
public interface StorageContextProvider {
    /**
     * Returns an instance of StorageContext that supports given filestore type.
     * 
     * @param type
     *            name of the filestore
     * @param properties
     *            list of properties needed to create storage context properly
     * @return filestore connection
     */
    public StorageContext getStorageContext(String type, Properties properties);
}
