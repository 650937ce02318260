/*
 * Runs the shared storage service against the CQL back end and checks one insert, binary read and
 * erase round trip. It reuses the static helpers, client and lifecycle of
 * MetadataStorageServiceIT. startService must therefore run before the test, and stopService stops
 * the server that start created.
 */
package pl.welrelix.synat.a9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static pl.welrelix.synat.a9.launcher.MetadataStorageServiceIT.client;
import static pl.welrelix.synat.a9.launcher.MetadataStorageServiceIT.header;
import static pl.welrelix.synat.a9.launcher.MetadataStorageServiceIT.insert;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pl.welrelix.synat.a9.launcher.MetadataStorageServiceIT.Status;

/**
 * The service with the other back end, DB_TYPE=cassandra-cql, on the CQL port of the Cassandra that bin/test.sh
 * starts.
 */
public class CqlStorageIT {

    @BeforeClass
    public static void startService() throws Exception {
        // The port defaults to 9042 when cassandra.cql.port is unset.
        MetadataStorageServiceIT.start("cassandra-cql", System.getProperty("cassandra.cql.port", "9042"));
    }

    @AfterClass
    public static void stopService() {
        MetadataStorageServiceIT.stopService();
    }

    @Test
    public void storesReadsAndErasesRecordDataThroughTheCqlDriver() {
        // The -cql suffix keeps this source apart from the sources other tests build from RUN.
        Long id = insert(header(MetadataStorageServiceIT.RUN + "-cql", "o1", "dc", ""), "cql data");

        assertEquals("cql data", new String(client.getBinaryRecord(id, new Status()).getData()));
        client.eraseRecord(id, new Status());
        assertNull(client.getRecord(id, new Status()));
    }
}
