package pl.welrelix.synat.a9.nosqldriver.cassandra;

import me.prettyprint.hector.api.Cluster;
import me.prettyprint.hector.api.Keyspace;

/**
 * Connector for database.
 * 
 */
public interface Connector {

    /**
     * Make a fresh connection.
     * @return keyspace
     */
    public Keyspace connect();

    /**
     * Return connector to the default keyspace.
     * 
     * @return keyspace
     */
    public Keyspace getKeyspace();

    /**
     * Return connector to the cluster.
     * 
     * @return cluster
     */
    public Cluster getCluster();

    /**
     * Disconnect from the database.
     */
    public void disconnect();
}
