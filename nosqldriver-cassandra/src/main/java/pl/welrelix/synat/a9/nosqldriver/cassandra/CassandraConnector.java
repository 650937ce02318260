package pl.welrelix.synat.a9.nosqldriver.cassandra;

import java.util.Properties;

import me.prettyprint.cassandra.service.CassandraHostConfigurator;
import me.prettyprint.hector.api.Cluster;
import me.prettyprint.hector.api.Keyspace;
import me.prettyprint.hector.api.factory.HFactory;

import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.nosqldriver.NoSQLFactory;

/**
 * Holds the host settings and names only. The cluster and keyspace fields are set by connect() and
 * cleared by disconnect(), so the getters return null outside that window.
 */
public class CassandraConnector implements Connector {

    /**
     * Property holding the cluster name.
     */
    public static final String PROP_CLUSTER = "CLUSTER";
    /**
     * Property holding the keyspace name.
     */
    public static final String PROP_KEYSPACE = "KEYSPACE";
    /**
     * Property holding the port number.
     */
    public static final String PROP_PORT = "PORT";
    /**
     * Property holding the host name.
     */
    public static final String PROP_HOST = "HOST";

    private static final Logger logger = Logger.getLogger(NoSQLFactory.class);

    private final CassandraHostConfigurator cassandraHostConfigurator;
    private final String clusterName;
    private final String keyspaceName;

    private Cluster cluster;
    private Keyspace keyspace;

    /**
     * Protected constructor; use {@link #instantiate(String, int, String, String)} or
     * {@link #instantiate(Properties)} to create an instance.
     * */
    protected CassandraConnector(final CassandraHostConfigurator conf, final String clusterName,
            final String keyspaceName) {

        // Both names are required because connect() hands them to HFactory. The configurator
        // itself is not checked here; the host is checked in instantiate().
        if (clusterName == null || keyspaceName == null) {
            String msg = " keyspaceName  " + keyspaceName + " clusterName " + clusterName;
            throw new IllegalArgumentException("Configuration cannot be null: " + msg);
        }
        this.clusterName = clusterName;
        this.keyspaceName = keyspaceName;
        this.cassandraHostConfigurator = conf;
    }

    @Override
    public Keyspace connect() {
        // Hector looks the cluster up by name and creates it only if none is registered yet, so
        // repeated connect() calls reuse one cluster.
        this.cluster = HFactory.getOrCreateCluster(clusterName, cassandraHostConfigurator);
        this.keyspace = HFactory.createKeyspace(keyspaceName, cluster);
        return keyspace;
    }

    @Override
    public Keyspace getKeyspace() {
        return keyspace;
    }

    @Override
    public Cluster getCluster() {
        return cluster;
    }

    @Override
    public void disconnect() {
        // Only drops the references; nothing is called on the cluster itself.
        cluster = null;
        keyspace = null;
    }

    /**
     * Instantiates the connector using properties provided.
     * @param properties The settings.
     * @return cassandra connector instance.
     * */
    public static CassandraConnector instantiate(Properties properties) {
        // Any missing key yields null. A missing PORT makes Integer.parseInt throw
        // NumberFormatException before any other check. A missing HOST, CLUSTER or KEYSPACE ends
        // in IllegalArgumentException.
        String host = properties.getProperty(CassandraConnector.PROP_HOST);
        String port = properties.getProperty(CassandraConnector.PROP_PORT);
        String keyspace = properties.getProperty(CassandraConnector.PROP_KEYSPACE);
        String cluster = properties.getProperty(CassandraConnector.PROP_CLUSTER);
        return instantiate(host, Integer.parseInt(port), cluster, keyspace);
    }

    /**
     * Instantiate the cassandra connector by providing host,port,clusterName and keyspaceName.
     * 
     * @param host The hostname of cassandra.
     * @param port port.
     * @param clusterName clustername.
     * @param keyspaceName keyspace name.
     * @return instance of cassandra connector.
     * */
    public static CassandraConnector instantiate(String host, int port, String clusterName, String keyspaceName) {
        if (host == null)
            throw new IllegalArgumentException("Host cannot be null");

        logger.info(String.format("Starting cassandra connector for %s:%d/%s", host, port, keyspaceName));
        // The port is set separately from the host string. For example, "localhost" with 9160 is
        // logged as "localhost:9160/<keyspace>".
        CassandraHostConfigurator conf = new CassandraHostConfigurator(host);
        conf.setPort(port);
        return new CassandraConnector(conf, clusterName, keyspaceName);
    }
}
