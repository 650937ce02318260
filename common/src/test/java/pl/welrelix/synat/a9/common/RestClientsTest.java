/*
 * Runs each REST client against a fresh FakeRestServer and checks the exact request lines and
 * bodies it recorded. Each test queues answers in the order its calls will take them, makes the
 * calls, then compares server.requests and server.bodies with the expected lists. The shared
 * handler keeps the last failure in caught, so assertNull(caught) means no call that took the
 * handler failed. Other tests send the logging handlers' output to a log4j WriterAppender, and
 * turn DTOs into XML and back as Jersey's JAXB readers do.
 */
package pl.welrelix.synat.a9.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static pl.welrelix.synat.a9.common.FakeRestServer.list;
import static pl.welrelix.synat.a9.common.FakeRestServer.xml;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

import javax.xml.bind.JAXBContext;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pl.welrelix.synat.a9.common.dto.DataInfo;
import pl.welrelix.synat.a9.common.dto.HeaderDTO;
import pl.welrelix.synat.a9.common.dto.HeaderQueryResult;
import pl.welrelix.synat.a9.common.dto.JaxbList;
import pl.welrelix.synat.a9.common.dto.ProcessingPathDTO;
import pl.welrelix.synat.a9.common.dto.QueryParameters;
import pl.welrelix.synat.a9.common.dto.RecordDTO;
import pl.welrelix.synat.a9.common.dto.RecordQueryResult;
import pl.welrelix.synat.a9.common.dto.SchemaDTO;
import pl.welrelix.synat.a9.common.dto.SchemaProcessingPathDTO;
import pl.welrelix.synat.a9.common.dto.SourceDTO;
import pl.welrelix.synat.a9.common.dto.SourcePropertyDTO;
import pl.welrelix.synat.a9.common.dto.SourceSchemaDTO;
import pl.welrelix.synat.a9.common.dto.SourceTypeDTO;
import pl.welrelix.synat.a9.common.exceptions.RestServiceUnavailableException;

/**
 * The REST clients of the services outside this project, run against {@link FakeRestServer}, and
 * the exception handlers they report failures to.
 */
public class RestClientsTest {

    /**
     * A new server is started before each test and stopped after it, so queued answers and
     * recorded requests never carry over between tests.
     */
    private FakeRestServer server;

    /** Keeps the last exception it was given. */
    private Exception caught;

    /**
     * JUnit creates a new test instance for each test method, so caught starts as null in each
     * one; only the latest exception is kept, so each status check has to follow its own failing
     * call.
     */
    private final HTTPExceptionHandler handler = new HTTPExceptionHandler() {

        @Override
        public void handleException(ClientHandlerException e) {
            caught = e;
        }


        @Override
        public void handleException(UniformInterfaceException e) {
            caught = e;
        }
    };


    @Before
    public void startServer() throws Exception {
        server = new FakeRestServer();
    }


    @After
    public void stopServer() {
        server.stop();
    }


    @Test
    public void conversionManagerClient() throws Exception {
        ConversionManagerRestClient client = new ConversionManagerRestClient();
        client.setCmUrlString(server.url("/cm"));
        SchemaProcessingPathDTO schema = new SchemaProcessingPathDTO();
        schema.setId(7L);
        // The answers are used in call order: the list answers listSchemas and the single XML
        // answers getSchema. The four calls after them find the queue empty and get 204 with no
        // body.
        server.answer(200, list(schema));
        server.answer(200, xml(schema));

        assertEquals(Long.valueOf(7), client.listSchemas(handler).get(0).getId());
        assertEquals(Long.valueOf(7), client.getSchema(7L, handler).getId());
        client.createSchema("a/b", "s", "", handler);
        client.deleteSchema(schema, handler);
        client.completeProcessing(25, handler);
        client.processAll(handler);

        assertNull(caught);
        // The empty third argument of createSchema adds no parameter, and the slash in "a/b" is
        // sent encoded as %2F.
        assertEquals(Arrays.asList("GET /cm/schemas/", "GET /cm/schemas/7",
            "POST /cm/schemas/?processingPath=a%2Fb&schemaIdentifier=s application/x-www-form-urlencoded",
            "DELETE /cm/schemas/7 application/xml", "POST /cm/complete/ application/x-www-form-urlencoded",
            "POST /cm/process-all/ application/x-www-form-urlencoded"), server.requests);
        // Index 4 is the fifth request, completeProcessing(25), which sends its count as a form
        // body.
        assertEquals("maxCount=25", server.bodies.get(4));
    }


    @Test
    public void dataSourceManagerClient() throws Exception {
        DataSourceManagerRestClient client = new DataSourceManagerRestClient();
        client.setRestUrlString(server.url("/dsm"));
        SourceTypeDTO type = new SourceTypeDTO();
        type.setId(3L);
        type.setTypeIdentifier("oai");
        // The one empty SourceSchemaDTO is what getSourceSchemas().size() == 1 checks after the
        // source comes back as XML.
        SourceDTO source = new SourceDTO(5L, "src", null, null, "oai", null,
                Arrays.asList(new SourceSchemaDTO()));
        SourcePropertyDTO property = new SourcePropertyDTO();
        property.setKey("k");
        property.setValue("v");
        source.addProperty(property);
        server.answer(200, list(type));
        // Two copies in one list, so listSources is expected to return 2 items. The last answer is
        // also a list, because getSource by identifier is sent as a query and the test expects the
        // first match, with id 5.
        server.answer(200, list(source, source));
        server.answer(200, xml(source));
        server.answer(200, list(source));

        assertEquals("oai", client.listSourceTypes(handler).get(0).getTypeIdentifier());
        assertEquals(2, client.listSources(handler).size());
        SourceDTO read = client.getSource(5L, handler);
        assertEquals("v", read.getProperty("k"));
        assertEquals(1, read.getSourceSchemas().size());
        assertEquals(Long.valueOf(5), client.getSource("src", handler).getId());
        client.postType(type, handler);
        client.putType(type, handler);
        client.putSource(source, handler);
        client.postSource(source, handler);
        client.deleteSource(source, handler);

        assertNull(caught);
        assertEquals(Arrays.asList("GET /dsm/source-types/", "GET /dsm/sources/", "GET /dsm/sources/5",
            "GET /dsm/sources/?identifier=src", "POST /dsm/source-types/ application/xml",
            "PUT /dsm/source-types/3 application/xml", "PUT /dsm/sources/5 application/xml",
            "POST /dsm/sources/ application/xml", "DELETE /dsm/sources/5 application/xml"), server.requests);
        // Body 4 belongs to postType and body 7 to postSource. The second check shows the added
        // property is sent inside a properties element.
        assertTrue(server.bodies.get(4).contains("<typeIdentifier>oai</typeIdentifier>"));
        assertTrue(server.bodies.get(7).contains("<properties><key>k</key><value>v</value></properties>"));
    }


    @Test
    public void metadataProcessorClient() throws Exception {
        MetadataProcessorRestClient client = new MetadataProcessorRestClient();
        client.setMpURLString(server.url("/mp"));
        // Seven answers for eight calls. The three list answers go to the three lookups, and
        // createMissingRecords, the last call, gets the 204 the server sends once the queue is
        // empty.
        server.answer(204, null);
        server.answer(200, xml(new JaxbList<String>(Arrays.asList("dc", "marc"))));
        server.answer(200, xml(new JaxbList<String>(Arrays.asList("p1"))));
        server.answer(200, xml(new JaxbList<String>(Arrays.asList("p2"))));
        server.answer(204, null);
        server.answer(204, null);
        server.answer(200, xml(new ProcessingPathDTO("dc", "x/y", "rdf")));

        // The null second argument is left out of the form body, as the first expected body,
        // "processingPath=x%2Fy&schemaId=dc", shows.
        client.processRecords("dc", null, "x/y", handler);
        assertEquals(Arrays.asList("dc", "marc"), client.listInputSchema());
        assertEquals(Arrays.asList("p1"), client.findProcessingPaths("dc", "rdf"));
        assertEquals(Arrays.asList("p2"), client.findProcessingPathsForRecord("r1"));
        client.processRecord("1", "p");
        client.processRecordLater(2L, "p", handler);
        assertEquals("rdf", client.getProcessingPath("x/y", handler).getOutSchemaIdentifier());
        client.createMissingRecords("p", "src", "dc", 10, handler);

        assertNull(caught);
        String form = " application/x-www-form-urlencoded";
        assertEquals(Arrays.asList("POST /mp/process-records" + form, "GET /mp/input_schemas",
            "GET /mp/paths?outputSchemaId=rdf&inputSchemaId=dc", "GET /mp/paths?recordURL=r1",
            "POST /mp/process-record" + form, "POST /mp/process-record-later" + form,
            "GET /mp/paths/x%2Fy application/xml", "POST /mp/create-missing-records" + form), server.requests);
        // GET requests send no body, so the second, third, fourth and seventh bodies are empty
        // strings.
        assertEquals(Arrays.asList("processingPath=x%2Fy&schemaId=dc", "", "", "", "recordId=1&processingPath=p",
            "recordId=2&processingPath=p", "", "sourceIdentifier=src&processingPath=p&limit=10&schemaIdentifier=dc"),
            server.bodies);
    }


    @Test
    public void metadataSchemaManagerClient() throws Exception {
        MetadataSchemaManagerRestClient client = new MetadataSchemaManagerRestClient();
        client.setMsUrlString(server.url("/msm"));
        SchemaDTO schema = new SchemaDTO();
        schema.setId("dc");
        server.answer(200, list(schema));

        assertEquals("dc", client.listSchemas(handler).get(0).getId());
        client.postSchema(schema, handler);
        client.putSchema(schema, handler);

        assertNull(caught);
        assertEquals(Arrays.asList("GET /msm/schemas/", "POST /msm/schemas/ application/xml",
            "PUT /msm/schemas/dc application/xml"), server.requests);
        assertTrue(server.bodies.get(1).contains("<schema><id>dc</id></schema>"));
    }


    @Test
    public void errorsReachTheHandler() throws Exception {
        MetadataSchemaManagerRestClient client = new MetadataSchemaManagerRestClient();
        client.setMsUrlString(server.url("/msm"));
        server.answer(409, "exists");
        // A 409 answer makes listSchemas return null and hands a UniformInterfaceException to the
        // handler, and its response keeps the status.
        assertNull(client.listSchemas(handler));
        assertEquals(409, ((UniformInterfaceException) caught).getResponse().getStatus());

        MetadataProcessorRestClient processor = new MetadataProcessorRestClient();
        processor.setMpURLString(server.url("/mp"));
        server.answer(500, "down");
        processor.processRecordLater(2L, "p", handler);
        assertEquals(500, ((UniformInterfaceException) caught).getResponse().getStatus());
        server.answer(400, "no such path");
        processor.createMissingRecords("p", "src", "dc", 0, handler);
        assertEquals(400, ((UniformInterfaceException) caught).getResponse().getStatus());
        server.answer(503, "busy");
        // processRecord takes no handler, so the 503 is expected to come out of the call itself as
        // a UniformInterfaceException.
        try {
            processor.processRecord("1", "p");
            fail("error status not reported");
        } catch (UniformInterfaceException e) {
            assertEquals(503, e.getResponse().getStatus());
        }

        // With the server stopped, nothing listens on its port, so the next request fails to
        // connect and the handler is given a ClientHandlerException instead.
        server.stop();
        client.postSchema(new SchemaDTO(), handler);
        assertTrue(caught instanceof ClientHandlerException);
    }


    /**
     * The headers iterator of the metadata storage client sends its dates in UTC and follows the next-page tokens
     * past a page without headers.
     */
    @Test
    public void headersIteratorFollowsTokensPastAnEmptyPage() throws Exception {
        MetadataStorageRestClient client = new MetadataStorageRestClient();
        client.setMsUrlString(server.url("/ms"));
        // Three pages, taken in turn. The first points to t2, the second (t3) has no headers but
        // points on to a third, and the third has a null next token, so iteration ends there.
        server.answer(200, xml(page("t2", new HeaderDTO("o1", "src", "dc", "", new Date()))));
        server.answer(200, xml(page("t3")));
        server.answer(200, xml(page(null, new HeaderDTO("o2", "src", "dc", "", new Date()))));

        Iterator<HeaderDTO> headers = client.getHeadersIterator(new QueryParameters.Builder().withFrom(new Date(0))
                .build());
        // For next() to return o2 here, the empty t3 page must have been fetched and skipped
        // inside the iterator.
        assertEquals("o1", headers.next().getObjectId());
        assertEquals("o2", headers.next().getObjectId());
        assertFalse(headers.hasNext());
        // The from date of 0 goes out as the UTC epoch, and later pages are asked for by token
        // alone. Exactly three requests means hasNext made no fourth call after the null token.
        assertEquals(Arrays.asList("GET /ms/headers/?from=1970-01-01T00:00:00Z", "GET /ms/headers/?token=t2",
            "GET /ms/headers/?token=t3"), server.requests);
    }


    private static HeaderQueryResult page(String nextPageToken, HeaderDTO... headers) {
        HeaderQueryResult page = new HeaderQueryResult(Arrays.asList(headers));
        page.setNextPageToken(nextPageToken);
        // Each page gets an expiration date 60000 ms after the current time.
        page.setExpirationDate(new Date(System.currentTimeMillis() + 60000));
        return page;
    }


    @Test
    public void loggingHandlerLogsBodyOrMessage() throws Exception {
        StringWriter log = new StringWriter();
        MetadataSchemaManagerRestClient client = client(log);
        server.answer(400, "bad schema");
        // The 400 answer's body, "bad schema", is what the handler logs. After the server stops,
        // the connection failure has no response body, so the exception's message is logged
        // instead.
        client.postSchema(new SchemaDTO(), new LoggingHttpExceptionHandler(Logger.getLogger("test.logging")));
        server.stop();
        client.putSchema(new SchemaDTO(), new LoggingHttpExceptionHandler(Logger.getLogger("test.logging")));

        // SimpleLayout writes "LEVEL - message", so each warning takes one line that starts with
        // "WARN - ".
        String[] lines = log.toString().split("\n");
        assertEquals("WARN - Error returned by REST service: bad schema", lines[0]);
        assertTrue(lines[1].startsWith("WARN - Error returned by REST service: java.net.ConnectException"));
    }


    @Test
    public void serviceUnavailableHandlerThrowsOnlyForUnavailableService() throws Exception {
        StringWriter log = new StringWriter();
        MetadataSchemaManagerRestClient client = client(log);
        HTTPExceptionHandler unavailable = new LoggingServiceUnavailableExceptionHandler(Logger.getLogger("test.logging"));
        // Each of 503, 404 and 408 is expected to be thrown as RestServiceUnavailableException,
        // whose cause holds the UniformInterfaceException with that status.
        for (int status : new int[] { 503, 404, 408 }) {
            server.answer(status, "down");
            try {
                client.listSchemas(unavailable);
                fail("no exception for " + status);
            } catch (RestServiceUnavailableException e) {
                assertEquals(status, ((UniformInterfaceException) e.getCause()).getResponse().getStatus());
            }
        }
        server.answer(400, "bad schema");
        // A 400 and then a failed connection are not thrown: listSchemas returns null and the
        // handler logs a warning.
        assertNull(client.listSchemas(unavailable));
        server.stop();
        assertNull(client.listSchemas(unavailable));

        String[] lines = log.toString().split("\n");
        // That the first line is the 400 warning shows the three statuses that were thrown wrote
        // no line to this logger before it.
        assertEquals("WARN - Error returned by REST service: bad schema", lines[0]);
        assertTrue(lines[1].startsWith("WARN - Error returned by REST service: java.net.ConnectException"));
    }


    /** A client of the fake server; the "test.logging" logger writes to the given log. */
    private MetadataSchemaManagerRestClient client(StringWriter log) {
        // The logger is shared by the whole JVM, so its old appenders are removed first; otherwise
        // a writer from an earlier test would receive these lines too.
        Logger.getLogger("test.logging").removeAllAppenders();
        Logger.getLogger("test.logging").addAppender(new WriterAppender(new SimpleLayout(), log));
        MetadataSchemaManagerRestClient client = new MetadataSchemaManagerRestClient();
        client.setMsUrlString(server.url("/msm"));
        return client;
    }


    @Test
    public void resultsAndListsRoundTripAsXml() throws Exception {
        // The list is equal to Arrays.asList(1L, 2L) only if the items come back as Long, which is
        // what each item's XML type is there for.
        assertEquals(Arrays.asList(1L, 2L), roundTrip(new JaxbList<Long>(Arrays.asList(1L, 2L))).getList());
        DataInfo info = new DataInfo("text/xml", "a.xml");
        assertEquals(info.toString(), roundTrip(info).toString());

        HeaderDTO header = new HeaderDTO("o1", "src", "dc", "", new Date(5000));
        header.setId(3L);
        HeaderQueryResult headers = new HeaderQueryResult(Arrays.asList(header));
        headers.setToken("t1");
        headers.setNextPageToken("t2");
        headers.setExpirationDate(new Date(9000));
        headers.setParameters(new QueryParameters.Builder().withSchemaId("dc").build());
        HeaderQueryResult readHeaders = roundTrip(headers);
        // Both tokens and the expiration time (9000 ms) survive the round trip, while the
        // parameters come back null because their getter is @XmlTransient.
        assertEquals("t1 t2 9000 null", readHeaders.getToken() + " " + readHeaders.getNextPageToken() + " "
                + readHeaders.getExpirationDate().getTime() + " " + readHeaders.getParameters());
        assertEquals(header.toString(), readHeaders.getHeaders().get(0).toString());

        // The record result is built from a header result and then given its own RecordDTO. The
        // data string, "ZGF0YQ==", is checked unchanged together with the header nested in it.
        RecordQueryResult records = new RecordQueryResult(new HeaderQueryResult(Arrays.asList(header)));
        records.setResults(Arrays.asList(new RecordDTO(header, "ZGF0YQ==")));
        RecordQueryResult readRecords = roundTrip(records);
        assertEquals("ZGF0YQ==", readRecords.getResults().get(0).getData());
        assertEquals(header.toString(), readRecords.getResults().get(0).getHeader().toString());
    }


    /** Reads back the XML of a DTO, as Jersey's JAXB readers do. */
    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(T dto) throws Exception {
        // The class of the given DTO is used to build a JAXB context, which reads back the XML
        // fragment that FakeRestServer.xml writes without a declaration.
        return (T) JAXBContext.newInstance(dto.getClass()).createUnmarshaller().unmarshal(new StringReader(xml(dto)));
    }
}
