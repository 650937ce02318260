/*
 * Integration tests that start the service in an embedded GlassFish through Launcher, then drive
 * it over HTTP and check what it publishes on its JMS topics. They cover inserting, reading,
 * updating, delete-marking, erasing, listing, paging, counting and merging. start fills the static
 * glassFish, client and service fields that every test and helper reads, so it must run before any
 * test, and CqlStorageIT calls it with another back end. Records go in through post or insert,
 * which takes the id from the Content-Location header, while Status captures HTTP error codes from
 * client calls. Each test builds its source id from RUN plus its own suffix, so tests never see
 * each other's records.
 */
package pl.welrelix.synat.a9.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import com.sun.jersey.multipart.BodyPart;
import com.sun.jersey.multipart.MultiPart;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.naming.InitialContext;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import org.glassfish.embeddable.GlassFish;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import pl.welrelix.synat.a9.common.HTTPExceptionHandler;
import pl.welrelix.synat.a9.common.MetadataStorageRestClient;
import pl.welrelix.synat.a9.common.dto.BinaryRecord;
import pl.welrelix.synat.a9.common.dto.DataInfo;
import pl.welrelix.synat.a9.common.dto.HarvestStatisticsDTO;
import pl.welrelix.synat.a9.common.dto.HeaderDTO;
import pl.welrelix.synat.a9.common.dto.HeaderQueryResult;
import pl.welrelix.synat.a9.common.dto.LogMessageDTO;
import pl.welrelix.synat.a9.common.dto.QueryParameters;
import pl.welrelix.synat.a9.common.dto.RecordDTO;
import pl.welrelix.synat.a9.common.dto.RecordQueryResult;

/**
 * The metadata storage service started by the launcher (DB_TYPE=cassandra) against the PostgreSQL and Cassandra
 * that bin/test.sh starts, driven through MetadataStorageRestClient, and plain HTTP where the client has no call.
 * Subscribers in this JVM check its JMS topics. Each run uses sources of its own.
 */
public class MetadataStorageServiceIT {

    /** Source ids of this run. */
    static final String RUN = "it-" + System.currentTimeMillis();

    /**
     * Set by start and stopped by stopService; CqlStorageIT drives the same field.
     */
    static GlassFish glassFish;

    /**
     * Typed REST client pointed at MetadataStorageRestServiceURL from the launcher settings.
     */
    static MetadataStorageRestClient client;

    /**
     * Raw Jersey resource at the same base URL, used for requests the typed client has no call
     * for.
     */
    static WebResource service;

    @BeforeClass
    public static void startService() throws Exception {
        // The Thrift port defaults to 9160 when cassandra.thrift.port is unset.
        start("cassandra", System.getProperty("cassandra.thrift.port", "9160"));
    }

    /** Starts the service with the launcher's settings and the given back end. */
    static void start(String dbType, String port) throws Exception {
        // DB_TYPE and PORT are overridden on the launcher's settings before Launcher.start
        // receives them, so the server comes up with the chosen back end.
        Properties settings = Launcher.settings();
        settings.setProperty("DB_TYPE", dbType);
        settings.setProperty("PORT", port);
        glassFish = Launcher.start(settings);
        client = new MetadataStorageRestClient();
        // Both the client and the raw resource use MetadataStorageRestServiceURL, so they address
        // the same deployed service.
        client.setMsUrlString(settings.getProperty("MetadataStorageRestServiceURL"));
        service = Client.create().resource(settings.getProperty("MetadataStorageRestServiceURL"));
    }

    @AfterClass
    public static void stopService() {
        Launcher.stop(glassFish);
    }

    /** Keeps the status of the last failed request. */
    static class Status implements HTTPExceptionHandler {

        /**
         * Stays 0 when no request failed, which is why tests compare it with 0 as well as with
         * expected codes.
         */
        int status;

        @Override
        public void handleException(UniformInterfaceException e) {
            // Records the status instead of rethrowing, so the client call returns normally and
            // the test asserts the code afterwards; the tests expect null from reads that failed
            // this way.
            status = e.getResponse().getStatus();
        }

        @Override
        public void handleException(ClientHandlerException e) {
            // Connection-level failures are rethrown, so a test fails at once instead of asserting
            // on a status that was never set.
            throw e;
        }
    }

    static HeaderDTO header(String source, String objectId, String schemaId, String path) {
        // Passes null as the last constructor argument when the path is empty and the current time
        // otherwise.
        return new HeaderDTO(objectId, source, schemaId, path, path.isEmpty() ? null : new Date());
    }

    /** POST /records as multipart/mixed. */
    static ClientResponse post(HeaderDTO header, String data, DataInfo info) {
        // The parts go in the order header, data, then the optional DataInfo, which carries the
        // filename and MIME type that a later binary read returns.
        MultiPart multiPart = new MultiPart().bodyPart(new BodyPart(header, MediaType.APPLICATION_XML_TYPE))
                .bodyPart(new BodyPart(data.getBytes(), MediaType.APPLICATION_OCTET_STREAM_TYPE));
        if (info != null) {
            multiPart.bodyPart(new BodyPart(info, MediaType.APPLICATION_XML_TYPE));
        }
        // The response is returned unchecked, so callers can assert non-success codes such as 409.
        return service.path("records").type("multipart/mixed").post(ClientResponse.class, multiPart);
    }

    /** Inserts a record and returns its id. */
    static Long insert(HeaderDTO header, String data) {
        ClientResponse response = post(header, data, null);
        // A successful insert is a 204 with no body, so the id is available only from
        // Content-Location.
        assertEquals(204, response.getStatus());
        String location = response.getHeaders().getFirst("Content-Location");
        // Takes the text after the last slash, so ".../ms/records/42" yields 42.
        return Long.valueOf(location.substring(location.lastIndexOf('/') + 1));
    }

    static QueryParameters bySource(String source) {
        return new QueryParameters.Builder().withSourceId(source).build();
    }

    @Test
    public void insertAnswersWithTheRecordsLocation() {
        ClientResponse response = post(header(RUN + "-insert", "o1", "dc", ""), "data", null);

        assertEquals(204, response.getStatus());
        // The location must end in /ms/records/ followed by digits, which is the shape insert
        // parses.
        assertTrue(response.getHeaders().getFirst("Content-Location").matches(".*/ms/records/\\d+"));
    }

    @Test
    public void insertingTheSameObjectSchemaSourceAndPathTwiceIsAConflict() {
        insert(header(RUN + "-twice", "o1", "dc", ""), "first");

        // Source, object, schema and empty path repeat, and only the data differs; the raw POST is
        // rejected with 409.
        assertEquals(409, post(header(RUN + "-twice", "o1", "dc", ""), "second", null).getStatus());
    }

    @Test
    public void readsARecordAsXmlAndAsMultipart() {
        // Goes through post instead of insert so that a DataInfo part can be attached.
        ClientResponse response = post(header(RUN + "-read", "o1", "dc", ""), "some data",
                new DataInfo("text/plain", "a.txt"));
        String location = response.getHeaders().getFirst("Content-Location");
        Long id = Long.valueOf(location.substring(location.lastIndexOf('/') + 1));

        RecordDTO record = client.getRecord(id, new Status());
        assertEquals("some data", record.getData());
        assertEquals("o1", record.getHeader().getObjectId());
        // The fbcId was not supplied in the header, so the service must have assigned it.
        assertNotNull(record.getHeader().getFbcId());

        BinaryRecord binary = client.getBinaryRecord(id, new Status());
        assertEquals("some data", new String(binary.getData()));
        assertEquals("a.txt", binary.getFilename());
        assertEquals("text/plain", binary.getMimeType());
    }

    @Test
    public void readingAnUnknownIdIsNotFound() {
        Status status = new Status();

        // Long.MAX_VALUE serves as an id that no insert in the run is expected to reach.
        assertNull(client.getRecord(Long.MAX_VALUE, status));
        assertEquals(404, status.status);
    }

    @Test
    public void updatesARecordFromXmlAndFromMultipart() {
        Long id = insert(header(RUN + "-update", "o1", "dc", ""), "v1");

        RecordDTO xml = new RecordDTO();
        // Only the id is set on an otherwise empty header, and the test expects the data to
        // change.
        xml.getHeader().setId(id);
        xml.setData("v2");
        client.updateRecord(xml, new Status());
        assertEquals("v2", client.getRecord(id, new Status()).getData());

        // An empty HeaderDTO is sent; the record to update is named by the URL path.
        MultiPart multiPart = new MultiPart().bodyPart(new BodyPart(new HeaderDTO(), MediaType.APPLICATION_XML_TYPE))
                .bodyPart(new BodyPart("v3".getBytes(), MediaType.APPLICATION_OCTET_STREAM_TYPE));
        assertEquals(204, service.path("records/" + id).type("multipart/mixed").put(ClientResponse.class, multiPart)
                .getStatus());
        assertEquals("v3", new String(client.getBinaryRecord(id, new Status()).getData()));
    }

    @Test
    public void deletingASourceRecordMarksItsDescendantsOnly() {
        String source = RUN + "-delete";
        Long sourceRecord = insert(header(source, "o1", "dc", ""), "dc");
        // This record's path takes dc as input, matching the source record's schema, while the
        // next record's path takes marc.
        Long descendant = insert(header(source, "o1", "marc", "I:dc,/O:marc"), "marc");
        Long other = insert(header(source, "o1", "mods", "I:marc,/O:mods"), "mods");

        // Delete-marking the source record also marks the dc-derived record but leaves the
        // marc-input record alone.
        assertEquals(204, service.path("records/" + sourceRecord).delete(ClientResponse.class).getStatus());

        assertNotNull(client.getHeader(sourceRecord, new Status()).getDeleteDate());
        assertNotNull(client.getHeader(descendant, new Status()).getDeleteDate());
        assertNull(client.getHeader(other, new Status()).getDeleteDate());
        // Deleting a record that is already marked answers 409.
        assertEquals(409, service.path("records/" + sourceRecord).delete(ClientResponse.class).getStatus());
        // A record with a non-empty path cannot be deleted directly and answers 405.
        assertEquals(405, service.path("records/" + other).delete(ClientResponse.class).getStatus());
    }

    @Test
    public void deletingAnObjectMarksAllItsRecords() {
        String source = RUN + "-object";
        Long first = insert(header(source, "o1", "dc", ""), "dc");
        Long second = insert(header(source, "o1", "mods", "I:marc,/O:mods"), "mods");
        Long unrelated = insert(header(source, "o2", "dc", ""), "dc");
        // Records of the same source and object share one fbcId, while o2 gets its own, which is
        // why unrelated stays unmarked.
        String fbcId = client.getHeader(first, new Status()).getFbcId();
        assertEquals(fbcId, client.getHeader(second, new Status()).getFbcId());

        assertEquals(204, service.path("objects/delete/" + fbcId).put(ClientResponse.class).getStatus());

        assertNotNull(client.getHeader(first, new Status()).getDeleteDate());
        assertNotNull(client.getHeader(second, new Status()).getDeleteDate());
        assertNull(client.getHeader(unrelated, new Status()).getDeleteDate());
        // Deleting the same object a second time answers 404.
        assertEquals(404, service.path("objects/delete/" + fbcId).put(ClientResponse.class).getStatus());
    }

    @Test
    public void erasesOneRecordAndRecordsMatchingAQuery() {
        String source = RUN + "-erase";
        Long one = insert(header(source, "o1", "dc", ""), "dc");
        Long matching = insert(header(source, "o2", "dc", ""), "dc");
        Long kept = insert(header(source, "o3", "dc", ""), "dc");

        client.eraseRecord(one, new Status());
        // Erasing by query takes form fields as criteria; unlike delete-marking, an erased record
        // loses its header too, so getHeader returns null for it.
        MultivaluedMap<String, String> form = new MultivaluedMapImpl();
        form.add("sourceId", source);
        form.add("objectId", "o2");
        assertEquals(204, service.path("records/erase").type(MediaType.APPLICATION_FORM_URLENCODED)
                .post(ClientResponse.class, form).getStatus());

        // A fresh Status is used here because the code from the failed read is asserted next.
        Status status = new Status();
        assertNull(client.getRecord(one, status));
        assertEquals(404, status.status);
        assertNull(client.getHeader(matching, new Status()));
        assertNotNull(client.getRecord(kept, new Status()));
    }

    @Test
    public void erasingByAQueryWithoutCriteriaIsABadRequest() {
        // A form without any criteria is rejected with 400.
        ClientResponse response = service.path("records/erase").type(MediaType.APPLICATION_FORM_URLENCODED)
                .post(ClientResponse.class, new MultivaluedMapImpl());

        assertEquals(400, response.getStatus());
    }

    @Test
    public void listsRecordsAndHeadersAndReadsOneHeader() {
        String source = RUN + "-list";
        Long first = insert(header(source, "o1", "dc", ""), "one");
        insert(header(source, "o2", "dc", ""), "two");

        RecordQueryResult records = client.searchRecords(bySource(source));
        assertEquals(2, records.getResults().size());
        // The results come back in insertion order, with "one" first.
        assertEquals("one", records.getResults().get(0).getData());
        // Two records fit on one page, so no token is returned.
        assertNull(records.getNextPageToken());

        HeaderQueryResult headers = client.searchHeaders(bySource(source), new Status());
        assertEquals(2, headers.getHeaders().size());
        // The header list keeps the same order as the record list, so the first id is the first
        // insert.
        assertEquals(first, headers.getHeaders().get(0).getId());

        assertEquals("o1", client.getHeader(first, new Status()).getObjectId());
    }

    @Test
    public void aFullPageEndsInATokenForTheRest() {
        String source = RUN + "-pages";
        // The <= bound inserts 201 records, one more than the 200 headers a full page holds.
        for (int i = 0; i <= 200; i++) {
            insert(header(source, "o" + i, "dc", ""), "d" + i);
        }

        HeaderQueryResult page = client.searchHeaders(bySource(source), new Status());
        assertEquals(200, page.getHeaders().size());
        assertNotNull(page.getNextPageToken());

        // The token alone is enough to continue the query for the remaining record.
        HeaderQueryResult rest = client.searchHeaders(page.getNextPageToken(), new Status());
        assertEquals(1, rest.getHeaders().size());
        assertEquals("o200", rest.getHeaders().get(0).getObjectId());
        assertNull(rest.getNextPageToken());

        // fetchHeaders and the iterator both follow tokens across pages, so each must yield all
        // 201 headers.
        assertEquals(201, client.fetchHeaders(bySource(source), new Status()).size());
        Iterator<HeaderDTO> headers = client.getHeadersIterator(bySource(source));
        int count = 0;
        for (; headers.hasNext(); count++) {
            assertEquals(source, headers.next().getSourceId());
        }
        assertEquals(201, count);
    }

    @Test
    public void countsRecordsBySourceAndState() {
        String source = RUN + "-count";
        insert(header(source, "o1", "dc", ""), "dc");
        insert(header(source, "o2", "dc", ""), "dc");
        insert(header(source, "o1", "marc", "I:dc,/O:marc"), "marc");

        // counts answers with the count as plain text: 3 records in this source in total.
        assertEquals("3", service.path("counts").queryParam("sourceId", source).get(String.class));
        // Of the three records, only one counts as processed.
        assertEquals("1", service.path("counts").queryParam("sourceId", source).queryParam("isProcessed", "true")
                .get(String.class));
        // The two dc records remain when limited to the dc schema and to records that are not
        // deleted.
        assertEquals("2", service.path("counts").queryParam("sourceId", source).queryParam("schemaId", "dc")
                .queryParam("isDeleted", "false").get(String.class));
    }

    @Test
    public void listsInconsistentAndThenUnprocessedRecordsToProcess() {
        String source = RUN + "-process";
        Long processed = insert(header(source, "o1", "dc", ""), "dc");
        HeaderDTO output = header(source, "o1", "marc", "I:dc,/O:marc");
        // Setting the output's sourceObjectLastModificationDate to the dc record's lastUpdateDate
        // marks o1's output as current, so o1 is not listed.
        output.setSourceObjectLastModificationDate(client.getHeader(processed, new Status()).getLastUpdateDate());
        insert(output, "marc");
        Long unprocessed = insert(header(source, "o2", "dc", ""), "dc");
        Long inconsistent = insert(header(source, "o3", "dc", ""), "dc");
        // o3's marc output carries no such date, making o3 inconsistent, while o2 has no output at
        // all.
        insert(header(source, "o3", "marc", "I:dc,/O:marc"), "marc");

        List<Long> ids = client.searchUnprocessedRecords(source, "dc", "marc", 0, new Status());

        // The inconsistent o3 record comes before the unprocessed o2 record, even though o2 was
        // inserted first.
        assertEquals(Arrays.asList(inconsistent, unprocessed), ids);
    }

    @Test
    public void recordsToProcessWithoutSchemaIdsIsABadRequest() {
        // Only inSchemaId is given, and the service answers 400.
        ClientResponse response = service.path("records/toProcess").queryParam("inSchemaId", "dc")
                .get(ClientResponse.class);

        assertEquals(400, response.getStatus());
    }

    @Test
    public void mergesRecordsFromXmlAndFromMultipart() {
        String source = RUN + "-merge";
        HeaderDTO header = header(source, "o1", "dc", "");
        // The first version is created through the XML form of postRecord.
        client.postRecord(new RecordDTO(header, "v1"), new Status());
        QueryParameters query = bySource(source);
        assertEquals("v1", client.searchRecords(query).getResults().get(0).getData());

        Status status = new Status();
        // Posting the same source, object, schema and path again through multipart merges into the
        // existing record instead of failing.
        client.postRecordMultiPart(new BinaryRecord(header(source, "o1", "dc", ""), "v2".getBytes()), status);

        // A status of 0 shows that no HTTP error reached the handler.
        assertEquals(0, status.status);
        List<RecordDTO> records = client.searchRecords(query).getResults();
        // Exactly one record remains, now holding v2 and not marked deleted.
        assertEquals(1, records.size());
        assertEquals("v2", records.get(0).getData());
        assertFalse(records.get(0).getHeader().isDeleted());
    }

    /** Subscribes to a topic of the running service, found through the host's JNDI in this JVM. */
    static MessageConsumer subscribe(Connection connection, String topic) throws Exception {
        // A non-transacted session with automatic acknowledgement.
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageConsumer consumer = session.createConsumer((Topic) new InitialContext().lookup(topic));
        // Messages are not delivered until the connection is started, and a topic consumer
        // receives only messages published after it exists, so callers subscribe before triggering
        // the action.
        connection.start();
        return consumer;
    }

    static Connection jmsConnection() throws Exception {
        // The caller owns the returned connection and must close it.
        return ((ConnectionFactory) new InitialContext().lookup("jms/A9ConnectionFactory")).createConnection();
    }

    /** The object of the next message, waiting at most 10 s. */
    static Object receive(MessageConsumer consumer) throws JMSException {
        // receive returns null once the 10 s timeout passes, and the assertion turns that into a
        // "no message" failure.
        ObjectMessage message = (ObjectMessage) consumer.receive(10000);
        assertNotNull("no message", message);
        return message.getObject();
    }

    @Test
    public void publishesTheHeaderOfAnInsertedUpdatedAndDeleteMarkedRecordOnTheDataInfoTopic() throws Exception {
        Connection connection = jmsConnection();
        try {
            // The subscription is made before the insert so that the insert's message is not
            // missed.
            MessageConsumer consumer = subscribe(connection, "jms/DataInfoTopic");
            Long id = insert(header(RUN + "-jms", "o1", "dc", ""), "v1");
            HeaderDTO inserted = (HeaderDTO) receive(consumer);
            assertEquals(id, inserted.getId());
            assertEquals(RUN + "-jms", inserted.getSourceId());

            RecordDTO record = new RecordDTO();
            record.getHeader().setId(id);
            record.setData("v2");
            client.updateRecord(record, new Status());
            HeaderDTO updated = (HeaderDTO) receive(consumer);
            assertEquals(id, updated.getId());
            // The published checksum must equal the stored one after the update.
            assertEquals(client.getHeader(id, new Status()).getChecksum(), updated.getChecksum());

            assertEquals(204, service.path("records/" + id).delete(ClientResponse.class).getStatus());
            HeaderDTO deleted = (HeaderDTO) receive(consumer);
            assertEquals(id, deleted.getId());
            assertNotNull(deleted.getDeleteDate());
        } finally {
            // Closing the connection also closes the session and consumer created on it.
            connection.close();
        }
    }

    @Test
    public void theHarvestStatsAndLoggingSendersOfTheApplicationPublishOnTheirTopics() throws Exception {
        assertEquals(HarvestStatisticsDTO.class, sendThroughBean("HarvestStatsTopicSender", "jms/HarvestStatsTopic"));
        assertEquals(LogMessageDTO.class, sendThroughBean("LoggingTopicSender", "jms/LoggingTopic"));
    }

    /**
     * Calls the one send method of the application's bean (its classes are the WAR's, hence reflection) with a new
     * message object and returns the class of the object that arrives on the topic.
     */
    static Class<?> sendThroughBean(String bean, String topic) throws Exception {
        // The bean is looked up under the application's java:global/ms/ name.
        Object sender = new InitialContext().lookup("java:global/ms/" + bean);
        Method send = null;
        // getMethods includes inherited public methods, and the loop keeps the last one whose name
        // starts with "send".
        for (Method method : sender.getClass().getMethods()) {
            if (method.getName().startsWith("send")) {
                send = method;
            }
        }
        Connection connection = jmsConnection();
        try {
            MessageConsumer consumer = subscribe(connection, topic);
            // The first parameter type is instantiated through its no-argument constructor, so the
            // message object is of the WAR's own class.
            send.invoke(sender, send.getParameterTypes()[0].newInstance());
            // Only the class is compared, since the object's contents are empty.
            return receive(consumer).getClass();
        } finally {
            connection.close();
        }
    }
}
