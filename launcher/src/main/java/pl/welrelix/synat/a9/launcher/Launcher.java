package pl.welrelix.synat.a9.launcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.glassfish.embeddable.CommandResult;
import org.glassfish.embeddable.CommandRunner;
import org.glassfish.embeddable.GlassFish;
import org.glassfish.embeddable.GlassFishException;
import org.glassfish.embeddable.GlassFishProperties;
import org.glassfish.embeddable.GlassFishRuntime;

/**
 * Starts the metadata storage service: boots GlassFish embedded, creates the resources the application looks up
 * (JDBC pool and resource of ms_pu, JMS connection factory and topics, the REST clients' URLs), sets the NoSQL
 * driver's system properties and deploys the WAR. Its settings are in launcher.properties.
 */
public final class Launcher {

    private static final Logger logger = Logger.getLogger(Launcher.class.getName());

    /** Kept so that its level stays: it reports GlassFish's bundled certificates as expired. */
    private static final Logger SSL_LOGGER = Logger.getLogger("javax.enterprise.system.ssl.security");

    /** Settings passed on as system properties, which the NoSQL driver reads. */
    private static final String[] STORAGE_SETTINGS = { "DB_TYPE", "HOST", "PORT", "CLUSTER", "KEYSPACE",
            "COLUMN_FAMILY", "DATA_COLUMN_NAME", "USERNAME", "PASSWORD" };

    /** JNDI String resources the REST clients inject, each set from the setting of the same name. */
    private static final String[] URL_RESOURCES = { "MetadataStorageRestServiceURL",
            "ConversionManagerMetadataStorageRestServiceURL", "DataSourceManagerRestServiceURL",
            "MetadataSchemaManagerRestServiceURL", "ProcessorRestServiceURL" };

    /** Topics the code looks up as jms/NAME. */
    private static final String[] TOPICS = { "DataInfoTopic", "HarvestStatsTopic", "LoggingTopic" };

    private Launcher() {
    }


    /**
     * Starts the service and keeps it running until the JVM is stopped.
     */
    public static void main(String[] args) throws Exception {
        final GlassFish glassFish = start(settings());
        Runtime.getRuntime().addShutdownHook(new Thread() {

            @Override
            public void run() {
                Launcher.stop(glassFish);
            }
        });
        Thread.currentThread().join();
    }


    /**
     * @return launcher.properties, overridden by the file named by the system property launcher.settings, if any,
     *         and then by system properties of the same names
     */
    public static Properties settings() throws IOException {
        Properties settings = new Properties();
        load(settings, Launcher.class.getResourceAsStream("/launcher.properties"));
        String file = System.getProperty("launcher.settings");
        if (file != null) {
            load(settings, new FileInputStream(file));
        }
        for (String name : settings.stringPropertyNames()) {
            settings.setProperty(name, System.getProperty(name, settings.getProperty(name)));
        }
        return settings;
    }


    private static void load(Properties settings, InputStream in) throws IOException {
        try {
            settings.load(in);
        } finally {
            in.close();
        }
    }


    /**
     * Boots GlassFish, creates the resources and deploys the service.
     */
    public static GlassFish start(Properties settings) throws GlassFishException {
        for (String name : STORAGE_SETTINGS) {
            String value = settings.getProperty(name, "");
            if (value.isEmpty()) {
                System.clearProperty(name);
            } else {
                System.setProperty(name, value);
            }
        }
        SSL_LOGGER.setLevel(Level.OFF);

        GlassFishProperties properties = new GlassFishProperties();
        properties.setPort("http-listener", Integer.parseInt(settings.getProperty("http.port")));
        GlassFish glassFish = GlassFishRuntime.bootstrap().newGlassFish(properties);
        glassFish.start();

        CommandRunner runner = glassFish.getCommandRunner();
        run(runner, "create-jdbc-connection-pool", "--datasourceclassname", "org.postgresql.ds.PGSimpleDataSource",
                "--restype", "javax.sql.DataSource", "--property",
                "serverName=" + escape(settings.getProperty("db.host")) + ":portNumber="
                        + settings.getProperty("db.port") + ":databaseName=" + escape(settings.getProperty("db.name"))
                        + ":user=" + escape(settings.getProperty("db.user")) + ":password="
                        + escape(settings.getProperty("db.password")), "ms_pool");
        run(runner, "create-jdbc-resource", "--connectionpoolid", "ms_pool", "jdbc/ms");
        run(runner, "create-jms-resource", "--restype", "javax.jms.ConnectionFactory", "jms/A9ConnectionFactory");
        for (String topic : TOPICS) {
            run(runner, "create-jms-resource", "--restype", "javax.jms.Topic", "--property", "Name=" + topic,
                    "jms/" + topic);
        }
        for (String name : URL_RESOURCES) {
            run(runner, "create-custom-resource", "--restype", "java.lang.String", "--factoryclass",
                    "org.glassfish.resources.custom.factory.PrimitivesAndStringFactory", "--property",
                    "value=" + escape(settings.getProperty(name)), name);
        }

        String war = settings.getProperty("war", "");
        File warFile = war.isEmpty() ? new File(new File(Launcher.class.getProtectionDomain().getCodeSource()
                .getLocation().getPath()).getParentFile(), "lib/ms.war") : new File(war);
        glassFish.getDeployer().deploy(warFile, "--name", "ms", "--contextroot", settings.getProperty("context.root"));
        logger.info("Metadata storage service at http://127.0.0.1:" + settings.getProperty("http.port") + "/"
                + settings.getProperty("context.root"));
        return glassFish;
    }


    /**
     * Stops and disposes GlassFish.
     */
    public static void stop(GlassFish glassFish) {
        try {
            glassFish.dispose();
        } catch (GlassFishException e) {
            logger.log(Level.WARNING, "Stopping GlassFish failed", e);
        }
    }


    private static void run(CommandRunner runner, String command, String... args) throws GlassFishException {
        CommandResult result = runner.run(command, args);
        if (result.getExitStatus() == CommandResult.ExitStatus.FAILURE) {
            throw new GlassFishException(command + " failed: " + result.getOutput(), result.getFailureCause());
        }
    }


    /** Escapes the characters that separate GlassFish's --property pairs. */
    private static String escape(String value) {
        return value.replace(":", "\\:").replace("=", "\\=");
    }
}
