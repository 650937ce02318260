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

import pl.welrelix.synat.a9.common.dto.SourceDTO;
import pl.welrelix.synat.a9.common.dto.SourceTypeDTO;

/**
 * A REST client class for DataSourceManager service.
 */

@Stateless
public class DataSourceManagerRestClient {

    /** Path to source types in DataSourceManager. */
    private static final String SOURCETYPES_PATH = "/source-types/";

    /** Path to sources in DataSourceManager. */
    private static final String SOURCES_PATH = "/sources/";

    /** URL of DataSourceManager REST Service. */
    private String restUrlString;

    /** Sun Jersey Client class. */
    private final Client client = Client.create();


    /** Injects URL of DataSourceManager REST Service. */
    @Resource(lookup = "DataSourceManagerRestServiceURL")
    public void setRestUrlString(String restUrlString) {
        // The container sets this from the named JNDI resource. Every request below is rooted at
        // it.
        this.restUrlString = restUrlString;
    }


    /**
     * Retrieves list of SourceTypeDTO objects from DataSourceManager.
     * 
     * @param handler
     *            HTTPExceptionHandler implementation object.
     * 
     * @return Returns List of SourceTypeDTO objects.
     */
    public List<SourceTypeDTO> listSourceTypes(HTTPExceptionHandler handler) {
        // A fresh WebResource is built per call on the shared Client.
        WebResource webResource = client.resource(restUrlString);
        webResource = webResource.path(SOURCETYPES_PATH);
        // This stays null when the request fails. The handler is notified and the caller receives
        // null.
        List<SourceTypeDTO> list = null;
        try {
            list = webResource.accept(MediaType.APPLICATION_XML).get(new GenericType<List<SourceTypeDTO>>() {
            });
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
        return list;
    }


    /**
     * Posts new SourceTypeDTO object to DataSourceManager's service.
     * 
     * @param type
     *            SourceTypeDTO object to be posted.
     * @param handler
     *            HTTPExceptionHandler implementation object.
     */
    public void postType(SourceTypeDTO type, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(restUrlString);
        try {
            // The object is serialized as the XML body and posted to the collection path, not to
            // an id path.
            webResource.path(SOURCETYPES_PATH).header("Content-Type", MediaType.APPLICATION_XML).post(type);
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }


    /**
     * Updates existing SourceTypeDTO object in DataSourceManager's service.
     * 
     * @param type
     *            SourceTypeDTO object to be updated.
     * @param handler
     *            HTTPExceptionHandler implementation object.
     */
    public void putType(SourceTypeDTO type, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(restUrlString);
        try {
            // The id forms the path segment. A null id concatenates to "/source-types/null", so
            // the id must be set before calling.
            webResource.path(SOURCETYPES_PATH + type.getId()).header("Content-Type", MediaType.APPLICATION_XML)
                    .put(type);
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }


    /**
     * Retrieves list of SourceDTO objects from DataSourceManager.
     * 
     * @param handler
     *            HTTPExceptionHandler implementation object.
     * 
     * @return Returns List of SourceDTO objects.
     */
    public List<SourceDTO> listSources(HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(restUrlString);
        webResource = webResource.path(SOURCES_PATH);
        List<SourceDTO> list = null;
        try {
            list = webResource.accept(MediaType.APPLICATION_XML).get(new GenericType<List<SourceDTO>>() {
            });
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
        return list;
    }


    /**
     * Gets specified single Source object from DataSourceManager.
     * 
     * @param sourceId
     *            (Long) single Source identifier
     * @param handler
     *            HTTPExceptionHandler implementation object.
     * 
     * @return Returns single SourceDTO object.
     */
    public SourceDTO getSource(Long sourceId, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(restUrlString);
        // sourceId must be non-null, or toString() throws before the request. For example, 12
        // gives "/sources/12".
        webResource = webResource.path(SOURCES_PATH + sourceId.toString());
        SourceDTO result = null;
        try {
            result = webResource.accept(MediaType.APPLICATION_XML).get(SourceDTO.class);
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
        return result;
    }


    /**
     * Gets specified single Source object from DataSourceManager.
     * 
     * @param sourceIdentifier
     *            (String) single Source identifier
     * @param handler
     *            HTTPExceptionHandler implementation object.
     * 
     * @return Returns single SourceDTO object.
     */
    public SourceDTO getSource(String sourceIdentifier, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(restUrlString);
        // Lookup by identifier goes through a query on the collection, so the server answers with
        // a list, not a single object.
        webResource = webResource.path(SOURCES_PATH).queryParam("identifier", sourceIdentifier);
        List<SourceDTO> list = null;
        try {
            list = webResource.accept(MediaType.APPLICATION_XML).get(new GenericType<List<SourceDTO>>() {
            });
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }

        // A failed request (null) and no match (empty list) both end in null. Only the handler
        // tells the two apart.
        final boolean listContainsResult = (list != null && !list.isEmpty());
        if (listContainsResult) {
            // When several sources match, only the first one returned is used.
            return list.get(0);
        } else {
            return null;
        }
    }


    /**
     * Updates existing SourceDTO object in DataSourceManager's service.
     * 
     * @param source
     *            SourceDTO object to be updated.
     * @param handler
     *            HTTPExceptionHandler implementation object.
     */
    public void putSource(SourceDTO source, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(restUrlString);
        try {
            // Same id rule as putType: a null id yields the path "/sources/null".
            webResource.path(SOURCES_PATH + source.getId()).header("Content-Type", MediaType.APPLICATION_XML)
                    .put(source);
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }


    /**
     * Posts new SourceDTO object to DataSourceManager's service.
     * 
     * @param source
     *            SourceDTO object to be posted.
     * @param handler
     *            HTTPExceptionHandler implementation object.
     */
    public void postSource(SourceDTO source, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(restUrlString);
        try {
            // New sources are posted to the collection path. The body is the XML form of source.
            webResource.path(SOURCES_PATH).header("Content-Type", MediaType.APPLICATION_XML).post(source);
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }


    /**
     * Deletes SourceDTO object from DataSourceManager's service.
     * 
     * @param source
     *            SourceDTO object to be deleted.
     * @param handler
     *            HTTPExceptionHandler implementation object.
     */
    public void deleteSource(SourceDTO source, HTTPExceptionHandler handler) {
        WebResource webResource = client.resource(restUrlString);
        try {
            // source must be non-null. Only its id is used to address the resource.
            webResource.path(SOURCES_PATH + source.getId()).header("Content-Type", MediaType.APPLICATION_XML).delete();
        } catch (UniformInterfaceException e) {
            handler.handleException(e);
        } catch (ClientHandlerException e) {
            handler.handleException(e);
        }
    }
}
