package pl.welrelix.synat.a9.common;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import pl.welrelix.synat.a9.common.dto.SchemaProcessingPathDTO;

/**
 * A REST client class for ConversionManager service.
 */
@Stateless
public class ConversionManagerRestClient {

    /** Path to list of schemas in ConversionManager. */
    private static final String SCHEMAS_PATH = "/schemas/";

    /** Path to complete method */
    private static final String COMPLETE_PATH = "/complete/";
    
    /** Path to process-all method */
    private static final String PROCESSALL_PATH = "/process-all/";

    /** URL of ConversionManager REST Service. */
    private String cmUrlString;

    /** Sun Jersey Client class. */
    private final Client client = Client.create();


    /**
     * Retrieves list of schemas from ConversionManager.
     * 
     * @param handler
     *            HTTPExceptionHandler implementation object.
     * 
     * @return Returns List of SchemaProcessingPathDTO objects.
     */
    public List<SchemaProcessingPathDTO> listSchemas(HTTPExceptionHandler handler) {
        // Every call builds a fresh WebResource on the one shared Client, using the injected base
        // URL as its root. The path constants are appended below that root.
        WebResource webResource = client.resource(cmUrlString);
        webResource = webResource.path(SCHEMAS_PATH);
        // This stays null when the request fails. The handler is told about the failure and the
        // caller gets null instead of an exception.
        List<SchemaProcessingPathDTO> list = null;
        try {
            list = webResource.accept(MediaType.APPLICATION_XML)
                    .get(new GenericType<List<SchemaProcessingPathDTO>>() {
                    });
        } catch (UniformInterfaceException e) {
            // The handler is only touched on failure, so it must be non-null for any call that can
            // fail.
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
        return list;
    }


    /**
     * Gets specified single schema object from ConversionManager.
     * 
     * @param id
     *            (Long) single schema identifier
     * @param handler
     *            HTTPExceptionHandler implementation object.
     * 
     * @return Returns single SchemaProcessingPathDTO object.
     */
    public SchemaProcessingPathDTO getSchema(Long id, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(cmUrlString);
        // id must be non-null, or toString() throws before any request is made. For example, id 7
        // gives "/schemas/7".
        webResource = webResource.path(SCHEMAS_PATH + id.toString());
        SchemaProcessingPathDTO schema = null;
        try {
            schema = webResource.get(SchemaProcessingPathDTO.class);
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
        return schema;
    }


    /**
     * Posts new schema to ConversionManager.
     * 
     * @param processingPath
     *            (String) processing path identifier
     * @param schemaIdentifier
     *            (String) schema identifier (URI)
     * @param sourceIdentifier
     *            (String) source identifier(s)
     * @param handler
     *            HTTPExceptionHandler implementation object.
     */
    public void createSchema(String processingPath, String schemaIdentifier, String sourceIdentifier,
            HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(cmUrlString);
        MultivaluedMap<String, String> params = new MultivaluedMapImpl();
        // Null or empty values are left out entirely rather than sent as empty parameters.
        if (processingPath != null && !processingPath.isEmpty()) {
            // Slashes are pre-encoded before Jersey builds the query, so "a/b" is handed over as
            // "a%2Fb".
            params.add("processingPath", processingPath.replace("/", "%2F"));
        }
        if (schemaIdentifier != null && !schemaIdentifier.isEmpty()) {
            params.add("schemaIdentifier", schemaIdentifier.replace("/", "%2F"));
        }
        if (sourceIdentifier != null && !sourceIdentifier.isEmpty()) {
            params.add("sourceIdentifier", sourceIdentifier.replace("/", "%2F"));
        }
        try {
            // The parameters travel in the query string and the POST has no body, even though the
            // header names form encoding.
            webResource.path(SCHEMAS_PATH).queryParams(params)
                    .header("Content-Type", MediaType.APPLICATION_FORM_URLENCODED).post();
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }


    /**
     * Deletes SchemaProcessingPathDTO object from ConversionManager.
     * 
     * @param schema
     *            (SchemaProcessingPathDTO) schema object to be deleted.
     * @param handler
     *            HTTPExceptionHandler implementation object.
     */
    public void deleteSchema(SchemaProcessingPathDTO schema, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(cmUrlString);
        try {
            // schema must be non-null. Its id becomes the last path segment.
            webResource.path(SCHEMAS_PATH + schema.getId()).header("Content-Type", MediaType.APPLICATION_XML).delete();
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }

    
    /**
     * Changes the state of up to maxCount pending tasks to successful.
     *  
     * @param maxCount the maximum number of tasks to change the state of.
     * @param handler HTTPExceptionHandler implementation object.
     */
    public void completeProcessing(int maxCount, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(cmUrlString);
        MultivaluedMap<String, String> params = new MultivaluedMapImpl();
        // maxCount is sent as decimal text, so 25 becomes "25". No range check is made here, so
        // zero or negative values are passed on unchanged.
        params.add("maxCount", String.valueOf(maxCount));
        try {
            // Unlike createSchema, the parameters are posted as a form body here.
            webResource.path(COMPLETE_PATH).header("Content-Type", MediaType.APPLICATION_FORM_URLENCODED).post(params);
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }

    
    /**
     * Triggers conversion for all datasource records which aren't converted.
     * 
     * @param handler HTTPExceptionHandler implementation object.
     */
    public void processAll(HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(cmUrlString);
        try {
            // An empty POST; only the target path carries meaning.
            webResource.path(PROCESSALL_PATH).header("Content-Type", MediaType.APPLICATION_FORM_URLENCODED).post();
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }


    /**
     * Injects ConversionManager REST Service URL.
     * 
     * @param cmUrlString
     *            the cmUrlString to set
     */
    @Resource(lookup = "ConversionManagerMetadataStorageRestServiceURL")
    public void setCmUrlString(String cmUrlString) {
        // The container sets this from the named JNDI resource before business methods run.
        this.cmUrlString = cmUrlString;
    }

}
