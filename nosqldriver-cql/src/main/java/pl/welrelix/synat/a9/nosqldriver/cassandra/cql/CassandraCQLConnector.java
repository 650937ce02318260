/*
 * Builds a Cassandra driver connection from a host, a port and optional credentials, creating the
 * Cluster and Session only when connect() is called. instantiate reads those four values from
 * Properties. connect stores the new Cluster and Session in fields, and getSession returns them
 * until disconnect clears both. Credentials are accepted as a pair or not at all.
 */
package pl.welrelix.synat.a9.nosqldriver.cassandra.cql;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Session;
import com.google.common.base.Preconditions;

import java.util.Properties;

import org.apache.log4j.Logger;

public class CassandraCQLConnector {
	
    private Cluster cluster;

	public final static String PROP_CLUSTER = "CLUSTER";
    public final static String PROP_KEYSPACE = "KEYSPACE";
    public final static String PROP_PORT = "PORT";
    public final static String PROP_HOST = "HOST";
    public final static String PROP_USERNAME = "USERNAME";
    public final static String PROP_PASSWORD = "PASSWORD";

    private Session session;
    final private String host;
    final private int port;
    final private String username;
    final private String password;

    private static final Logger logger = Logger.getLogger(CassandraCQLConnector.class);

    protected CassandraCQLConnector(String host, int port, String username, String password) {

        // The log line is written before validation, so a null host is logged as "null" before the
        // check below throws.
        logger.info(String.format("Starting cassandra connector for %s:%d for user:%s)", host, port, username));

        Preconditions.checkNotNull(host, "Host cannot be null");
        
        // The XOR is true only when exactly one of the two is null, and the check on that one then
        // throws NullPointerException. When both are null the connection is made without
        // credentials.
        if (username == null ^ password == null) {
            Preconditions.checkNotNull(username, "Username cannot be null if password is not null");
            Preconditions.checkNotNull(password, "Password cannot be null if username is not null");
        }

        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;

    }

    CassandraCQLConnector(String host, int port) {
        this(host, port, null, null);
    }

    /**
     * A missing PORT makes Integer.parseInt throw NumberFormatException, and a missing HOST fails
     * the null check in the constructor.
     */
    public static CassandraCQLConnector instantiate(Properties properties) {
        String host = properties.getProperty(PROP_HOST);
        String port = properties.getProperty(PROP_PORT);
        String username = properties.getProperty(PROP_USERNAME);
        String password = properties.getProperty(PROP_PASSWORD);
        return new CassandraCQLConnector(host, Integer.parseInt(port), username, password);
    }

    /**
     * Credentials are attached only when both are set, and the new Cluster and Session replace
     * whatever the fields held.
     */
    public Session connect() {
    	Cluster.Builder clusterBuilder = Cluster.builder().addContactPoint(host).withPort(port);
        if (username != null && password != null) {
        	clusterBuilder.withCredentials(username, password);
        }
        cluster = clusterBuilder.build();
        session = cluster.connect();
        return session;
    }
    
    /**
     * Closes the cluster of the last connect(), if any; the mutator then connects again on its next use.
     */
    public void disconnect() {
    	if (cluster != null) {
    		cluster.close();
    	}
    	cluster = null;
    	session = null;
    }
    
    /**
     * This is null before the first connect() and after disconnect(), and the mutator treats that
     * null as the signal to connect.
     */
    public Session getSession() {
    	return session;
    }
}
