package pl.welrelix.synat.a9.common;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ws.rs.core.MediaType;

import pl.welrelix.synat.a9.common.dto.SchemaDTO;

// FIXME maybe split it into a factory and an interface
@Stateless
public class MetadataSchemaManagerRestClient {

    /**
     * URL of schema path.
     */
    private static final String SCHEMAS_PATH = "/schemas/";

    /**
     * URL of the service.
     */
    private String msUrlString;

    /**
     * The JerseyClient instance.
     */
    private final Client client = Client.create();


    /**
     * The container injects the service base URL from the named resource through this setter, and
     * every request method builds its resource from it.
     */
    @Resource(lookup = "MetadataSchemaManagerRestServiceURL")
    public void setMsUrlString(String msUrlString) {
        this.msUrlString = msUrlString;
    }


    /**
     * Gets list of schemas.
     * 
     * @param exceptionHandler
     */
    public List<SchemaDTO> listSchemas(HTTPExceptionHandler exceptionHandler) {

        WebResource webResource = client.resource(msUrlString);
        webResource = webResource.path(SCHEMAS_PATH);
        List<SchemaDTO> list = null;

        try {
            // The anonymous GenericType subclass keeps the List<SchemaDTO> type argument at
            // runtime, so the XML body can be read as a list.
            list = webResource.accept(MediaType.APPLICATION_XML).get(new GenericType<List<SchemaDTO>>() {
            });
        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }
        // This is null whenever the handler returns without throwing.
        return list;
    }


    /**
     * Posts a new schema to the Metadata Store Schema Manager.
     * 
     * @param schemaDTO
     *            schemaEntity to be posted
     * @param exceptionHandler
     */
    public void postSchema(SchemaDTO schemaDTO, HTTPExceptionHandler exceptionHandler) {
        WebResource webResource = client.resource(msUrlString);
        try {
            webResource.path(SCHEMAS_PATH).header("Content-Type", MediaType.APPLICATION_XML).post(schemaDTO);
        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }
    }


    /**
     * Puts a modified schema to the Metadata Store Schema Manager.
     * 
     * @param schemaDTO
     *            modified schemaEntity to be updated
     * @param exceptionHandler
     */
    public void putSchema(SchemaDTO schemaDTO, HTTPExceptionHandler exceptionHandler) {
        WebResource webResource = client.resource(msUrlString);
        try {
            // The schema id goes straight into the path. For example, id "dc" gives "/schemas/dc".
            webResource.path(SCHEMAS_PATH + schemaDTO.getId()).header("Content-Type", MediaType.APPLICATION_XML)
                    .put(schemaDTO);
        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }
    }

}
