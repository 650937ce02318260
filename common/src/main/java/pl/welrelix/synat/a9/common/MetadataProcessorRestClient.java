package pl.welrelix.synat.a9.common;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.WebResource.Builder;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.List;

import javax.annotation.Resource;
import javax.annotation.security.PermitAll;
import javax.ejb.Stateless;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import pl.welrelix.synat.a9.common.dto.JaxbList;
import pl.welrelix.synat.a9.common.dto.ProcessingPathDTO;

/**
 * Stateless bean for communication with MetadataProcessor.
 */

@Stateless
@PermitAll
public class MetadataProcessorRestClient {

    /** Path to process a list of records. */
    private static final String PROCESSRECORDS_PATH = "/process-records";

    /** Path to list the input schemas. */
    private static final String INPUTSCHEMAS_PATH = "/input_schemas";

    /** Path to list the processing paths. */
    private static final String PATHS_PATH = "/paths";

    /** Path to process a single record. */
    private static final String PROCESSRECORD_PATH = "/process-record";

    /** Path to process a record later. */
    private static final String PROCESSRECORDLATER_PATH = "/process-record-later";

    /** Path to create missing records. */
    private static final String CREATEMISSINGRECORDS_PATH = "/create-missing-records";

    /** URL of Processor REST Service. */
    private String mpURLString;

    /** Sun Jersey Client class. */
    private final Client client = Client.create();


    /** Injects URL of Processor REST Service. */
    @Resource(lookup = "ProcessorRestServiceURL")
    public void setMpURLString(String mpURLString) {
        this.mpURLString = mpURLString;
    }


    /**
     * Processes records matching the specified input schema, optionally source and defined path. The actual processing
     * happens asynchronously.
     * 
     * @param schemaIdentifier
     *            the input schema identifier of the Records to process.
     * @param sourceIdentifier
     *            the source identifier of the Records to process (possibly null).
     * @param processingPath
     *            the path to use for processing.
     * @param handler
     *            the exception handler to notify.
     */
    public void processRecords(String schemaIdentifier, String sourceIdentifier, String processingPath,
            HTTPExceptionHandler handler) {

        WebResource webResource = client.resource(mpURLString);

        // The values go in a form-encoded POST body.
        MultivaluedMap<String, String> formData = new MultivaluedMapImpl();
        formData.add("schemaId", schemaIdentifier);
        // sourceId is left out when null or empty. schemaId and processingPath are always added.
        if (sourceIdentifier != null && !sourceIdentifier.isEmpty()) {
            formData.add("sourceId", sourceIdentifier);
        }
        formData.add("processingPath", processingPath);
        try {
            // A normal return means the server accepted the request. Processing itself runs later
            // on the server side.
            webResource.path(PROCESSRECORDS_PATH).type(MediaType.APPLICATION_FORM_URLENCODED).post(formData);
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }


    /**
     * Lists input schemas known to the MetadataProcessor.
     * 
     * @return a list of schema identifiers.
     */
    public List<String> listInputSchema() {

        WebResource webResource = client.resource(mpURLString);
        // This call takes no handler, so Jersey exceptions from the GET reach the caller directly.
        Builder request = webResource.path(INPUTSCHEMAS_PATH).accept(MediaType.APPLICATION_XML);

        // The generic type token is needed so the XML wrapper can be read as JaxbList<String>.
        JaxbList<String> jaxbList = request.get(new GenericType<JaxbList<String>>() {
        });
        return jaxbList.getList();
    }


    /**
     * Lists processing paths matching specified input and optionally output schema.
     * 
     * @param inputSchemaIdentifier
     *            the input schema identifier.
     * @param outputSchemaIdentifier
     *            the output schema identifier (possibly null).
     * @return a list of matching processing path identifiers.
     */
    public List<String> findProcessingPaths(String inputSchemaIdentifier, String outputSchemaIdentifier) {

        MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();
        queryParams.add("inputSchemaId", inputSchemaIdentifier);
        // outputSchemaId is only left out for null. An empty string is still sent as a parameter.
        if (outputSchemaIdentifier != null) {
            queryParams.add("outputSchemaId", outputSchemaIdentifier);
        }
        return find(queryParams);
    }


    /**
     * Executes a query using MetadataProcessor module.
     * 
     * @param queryParams
     *            query parameters for searching paths.
     * @return a list of matching processing path identifiers.
     */
    private List<String> find(MultivaluedMap<String, String> queryParams) {

        WebResource webResource = client.resource(mpURLString);
        // Both path lookups share this query. Only the parameter names differ.
        Builder request = webResource.path(PATHS_PATH).queryParams(queryParams).accept(MediaType.APPLICATION_XML);

        // No exceptions are caught here, so request failures propagate to the public callers.
        JaxbList<String> jaxbList = request.get(new GenericType<JaxbList<String>>() {
        });
        return jaxbList.getList();
    }


    /**
     * Looks for processing paths valid for the given Record.
     * 
     * @param recordURL
     *            the identifier of the Record.
     * @return a list of matching processing path identifiers.
     */
    public List<String> findProcessingPathsForRecord(String recordURL) {
        MultivaluedMap<String, String> queryParams = new MultivaluedMapImpl();
        // The record URL is the only filter. No schema parameters are sent.
        queryParams.add("recordURL", recordURL);
        return find(queryParams);
    }


    /**
     * Process the record with a given ingestion path. The actual processing happens asynchronously.
     * 
     * @param recordId
     *            the identifier of the Record.
     * @param processingPath
     *            the path to use for processing.
     */
    public void processRecord(String recordId, String processingPath) {

        // Unlike the other calls in this class that post a form, this method catches nothing, so
        // Jersey exceptions, an error status among them, reach the caller.
        WebResource webResource = client.resource(mpURLString);

        MultivaluedMap<String, String> formData = new MultivaluedMapImpl();
        formData.add("recordId", recordId);
        formData.add("processingPath", processingPath);

        // Without a response type Jersey closes the response, and throws
        // UniformInterfaceException for an error status.
        webResource.path(PROCESSRECORD_PATH).type(MediaType.APPLICATION_FORM_URLENCODED).post(formData);
    }


    /**
     * Schedules processing of specified record at a later time. The actual processing happens asynchronously.
     * 
     * @param recordId
     *            the identifier of the Record.
     * @param processingPath
     *            the path to use for processing.
     * @param handler
     *            the exception handler to notify.
     */
    public void processRecordLater(Long recordId, String processingPath, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(mpURLString);

        try {
            MultivaluedMap<String, String> formData = new MultivaluedMapImpl();
            // recordId must be non-null. Its NullPointerException is not one of the exceptions
            // caught below.
            formData.add("recordId", recordId.toString());
            formData.add("processingPath", processingPath);

            // An error status comes back as UniformInterfaceException, as in processRecords.
            webResource.path(PROCESSRECORDLATER_PATH).type(MediaType.APPLICATION_FORM_URLENCODED).post(formData);

        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }


    /**
     * Retrieves the processing path with the specified identifier.
     * 
     * @param processingPath
     *            the identifier of the processing path.
     * @param handler
     *            the exception handler
     * @return the processing path or null if not found or when an exception occurred.
     */
    public ProcessingPathDTO getProcessingPath(String processingPath, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(mpURLString);
        // This stays null when the request fails, and the handler has been notified.
        ProcessingPathDTO result = null;
        try {
            // Slashes are replaced so the identifier stays a single path segment. For example,
            // "x/y" is appended as "x%2Fy".
            result = webResource.path(PATHS_PATH).path(processingPath.replace("/", "%2F")).type(MediaType.APPLICATION_XML)
                    .get(ProcessingPathDTO.class);
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
        return result;
    }


    /**
     * Creates records equivalent to records that match the specified query. Does not initiate processing of those
     * records.
     * 
     * @param processingPath
     *            the identifier of the path to use to create the records.
     * @param sourceIdentifier
     *            the identifier of the source whose records should be additionally matched (optional).
     * @param schemaIdentifier
     *            the identifier of the input schema to narrow the matched records (optional).
     * @param limit
     *            the maximum number of records to create. 0 or less defaults to unlimited number of records.
     * @param handler
     *            the exception handler to notify.
     */
    public void createMissingRecords(String processingPath, String sourceIdentifier, String schemaIdentifier, int limit,
            HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(mpURLString);
        try {
            MultivaluedMap<String, String> formData = new MultivaluedMapImpl();
            formData.add("processingPath", processingPath);
            formData.add("sourceIdentifier", sourceIdentifier);
            formData.add("schemaIdentifier", schemaIdentifier);
            // A limit of zero or less omits the parameter, which means no limit. For example, 100
            // is sent as "100".
            if (limit > 0) {
                formData.add("limit", Integer.toString(limit));
            }

            // Error statuses and transport failures both reach the handler as exceptions.
            webResource.path(CREATEMISSINGRECORDS_PATH).type(MediaType.APPLICATION_FORM_URLENCODED).post(formData);

        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }

}
