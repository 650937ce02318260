/*
 * Wraps the metadata store's REST interface in a stateless bean. Each request starts from the
 * injected base URL, adds a path constant or literal, and goes through one shared Jersey client as
 * XML or multipart. Text record payloads are Base64-encoded before sending and decoded after
 * receipt, so callers see plain strings. Most methods pass HTTP and transport failures to a
 * caller-supplied HTTPExceptionHandler and then return null or an empty list; the record search
 * methods let Jersey exceptions propagate instead. Header searches are paged by a token:
 * fetchHeaders collects every page at once, while getHeadersIterator walks the pages lazily
 * through a nested iterator.
 */
package pl.welrelix.synat.a9.common;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.GenericType;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.Base64;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import com.sun.jersey.multipart.BodyPart;
import com.sun.jersey.multipart.MultiPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.common.dto.BinaryRecord;
import pl.welrelix.synat.a9.common.dto.DataInfo;
import pl.welrelix.synat.a9.common.dto.HeaderDTO;
import pl.welrelix.synat.a9.common.dto.HeaderQueryResult;
import pl.welrelix.synat.a9.common.dto.JaxbList;
import pl.welrelix.synat.a9.common.dto.QueryParameters;
import pl.welrelix.synat.a9.common.dto.RecordDTO;
import pl.welrelix.synat.a9.common.dto.RecordQueryResult;

// FIXME maybe split it into a factory and an interface
@Stateless
public class MetadataStorageRestClient {

    /**
     * URL fragment for upload methods.
     */
    private static final String RECORDS_PATH = "/records/";

    /**
     * Used both to fetch one header by ID and, with query parameters or a token, to search
     * headers.
     */
    private static final String HEADERS_PATH = "/headers/";

    /**
     * Appended after a record ID, so erasing record 42 targets /records/42/erase/ under the
     * service URL.
     */
    private static final String ERASE_PATH = "/erase/";

    /**
     * Used only by the header iterator, to warn when a page token's expiration date has already
     * passed.
     */
    private static final Logger logger = Logger.getLogger(MetadataStorageRestClient.class);


    /**
     * URL of the service.
     */
    private String msUrlString;

    /**
     * The JerseyClient instance.
     */
    private final Client client = Client.create();


    /**
     * Every request method starts from this URL, so it must be injected before any request is
     * made.
     */
    @Resource(lookup = "MetadataStorageRestServiceURL")
    public void setMsUrlString(String msUrlString) {
        this.msUrlString = msUrlString;
    }


    /**
     * Gets one record.
     * 
     * @param id
     *            record ID.
     * @return record.
     */
    public RecordDTO getRecord(Long id, HTTPExceptionHandler exceptionHandler) {

        // Each call builds a fresh WebResource from the shared client, so no request state carries
        // over between calls.
        WebResource webResource = client.resource(msUrlString);
        RecordDTO recordDTO = null;
        try {
            // ID 7 gives /records/7. A null id throws NullPointerException here, which neither
            // catch block handles.
            recordDTO = webResource.path(RECORDS_PATH + id.toString()).accept(MediaType.APPLICATION_XML)
                    .get(RecordDTO.class);
            // The server sends the record data Base64-encoded; the decoded bytes become a String
            // using the platform default charset.
            recordDTO.setData(new String(Base64.decode(recordDTO.getData())));
        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }

        // Stays null when the request failed and the handler returned without throwing.
        return recordDTO;
    }


    /**
     * Get binary record.
     * 
     * @param id
     *            record ID.
     * @return binary record.
     */
    public BinaryRecord getBinaryRecord(Long id, HTTPExceptionHandler exceptionHandler) {
        WebResource webResource = client.resource(msUrlString);
        BinaryRecord record = null;
        try {
            // Asks for a multipart/mixed response rather than XML so the raw bytes can travel
            // unencoded.
            MultiPart multiPart = webResource.path(RECORDS_PATH + id.toString()).accept("multipart/mixed")
                    .get(MultiPart.class);
            List<BodyPart> bodyParts = multiPart.getBodyParts();
            // The expected layout is header at index 0, raw data at index 1 and an optional
            // DataInfo at index 2. Any other count is reported to the handler as a
            // ClientHandlerException, and the method returns null.
            if (bodyParts.size() != 2 && bodyParts.size() != 3) {
                ClientHandlerException exception = new ClientHandlerException(
                        "multipart/mixed response should have two or three body parts");
                exceptionHandler.handleException(exception);
            } else {
                HeaderDTO header = bodyParts.get(0).getEntityAs(HeaderDTO.class);
                byte[] data = bodyParts.get(1).getEntityAs(byte[].class);
                if (bodyParts.size() == 2) {
                    record = new BinaryRecord(header, data);
                } else {
                    // The third part exists only in the three-part form, so only this branch
                    // passes a DataInfo.
                    record = new BinaryRecord(header, data, bodyParts.get(2).getEntityAs(DataInfo.class));
                }
            }
            // The parts have been read; this releases their buffered data.
            multiPart.cleanup();
        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }
        return record;
    }


    /**
     * Get record header.
     * 
     * @param id
     *            record ID.
     * @return record header.
     */
    public HeaderDTO getHeader(Long id, HTTPExceptionHandler exceptionHandler) {
        WebResource webResource = client.resource(msUrlString);
        HeaderDTO headerDTO = null;
        try {
            // Unlike getRecord, no Accept type is set, so the response format is left to Jersey
            // and the server.
            headerDTO = webResource.path(HEADERS_PATH + id.toString()).get(HeaderDTO.class);

        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }

        return headerDTO;
    }


    /**
     * Posts a record of data to the Metadata Store.
     * 
     * @param recordDTO
     *            recordEntity to be posted
     */

    public void postRecord(RecordDTO recordDTO, HTTPExceptionHandler exceptionHandler) {
        WebResource webResource = client.resource(msUrlString);
        // Encodes the caller's DTO in place. Passing the same DTO twice encodes its data twice,
        // and the encoded data stays set even if the post fails.
        recordDTO.setData(new String(Base64.encode(recordDTO.getData())));

        // New records go to the merge endpoint rather than to RECORDS_PATH.
        String mergePath = "/records/merge";

        try {
            webResource.path(mergePath).header("Content-Type", MediaType.APPLICATION_XML).post(recordDTO);

        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }
    }


    /**
     * Posts a multi-part message to the Metadata Store.
     * 
     * @param binaryRecord
     * @param exceptionHandler
     */
    public void postRecordMultiPart(BinaryRecord binaryRecord, HTTPExceptionHandler exceptionHandler) {
        WebResource webResource = client.resource(msUrlString);
        String mergePath = "/records/merge";
        try {
            // Parts are sent as header, DataInfo, then data. This differs from the order
            // getBinaryRecord reads, where the data is the second part and DataInfo the third.
            BodyPart headerPart = new BodyPart(binaryRecord.getHeader(), MediaType.APPLICATION_XML_TYPE);
            BodyPart dataInfoPart = new BodyPart(binaryRecord.getDataInfo(), MediaType.APPLICATION_XML_TYPE);
            BodyPart dataPart = new BodyPart(binaryRecord.getData(), MediaType.APPLICATION_OCTET_STREAM_TYPE);
            MultiPart multiPart = new MultiPart().bodyPart(headerPart).bodyPart(dataInfoPart).bodyPart(dataPart);
            // The multipart/mixed Content-Type matches the body built just above.
            webResource.path(mergePath).header("Content-Type", "multipart/mixed").post(multiPart);
        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }
    }


    /**
     * Puts a modified record of data to the Metadata Store.
     * 
     * @param recordDTO
     *            modified recordEntity to be updated
     */

    public void updateRecord(RecordDTO recordDTO, HTTPExceptionHandler exceptionHandler) {
        WebResource webResource = client.resource(msUrlString);

        // As in postRecord, the data is Base64-encoded in place before the try, so the DTO stays
        // encoded whether or not the put succeeds.
        recordDTO.setData(new String(Base64.encode(recordDTO.getData())));

        try {
            // Targets /records/{id}. A null ID throws NullPointerException, which is not caught
            // here.
            webResource.path(RECORDS_PATH + recordDTO.getId().toString()).header("Content-Type", MediaType.APPLICATION_XML)
                    .put(recordDTO);

        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }
    }


    /**
     * Erases the record from the store.
     * 
     * 
     * @param recordId
     */
    public void eraseRecord(Long recordId, HTTPExceptionHandler exceptionHandler) {

        WebResource webResource = client.resource(msUrlString);
        try {
            // Erasure is a bodiless POST to the record's erase sub-path, not an HTTP DELETE.
            webResource.path(RECORDS_PATH + recordId.toString() + ERASE_PATH).post();
        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }
    }


    /**
     * Search headers with query parameters.
     * 
     * @param searchHeadersParameters
     * @param exceptionHandler
     * @return
     */
    public HeaderQueryResult searchHeaders(QueryParameters searchHeadersParameters, HTTPExceptionHandler exceptionHandler) {
        try {
            WebResource webResource = client.resource(msUrlString);
            // Builds the first-page query; convertParameters leaves out every unset filter.
            webResource = webResource.path(HEADERS_PATH).queryParams(convertParameters(searchHeadersParameters));
            return webResource.accept(MediaType.APPLICATION_XML).get(HeaderQueryResult.class);

        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }

        // Reached only after a failure whose handler returned normally.
        return null;
    }


    /**
     * This method is to be used with pagination token.
     * 
     * @param token
     * @param exceptionHandler
     * @return
     */
    public HeaderQueryResult searchHeaders(String token, HTTPExceptionHandler exceptionHandler) {
        try {
            WebResource webResource = client.resource(msUrlString);
            // Only the token is sent; none of the original filters are repeated.
            webResource = webResource.path(HEADERS_PATH).queryParam("token", token);
            return webResource.accept(MediaType.APPLICATION_XML).get(HeaderQueryResult.class);
        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }

        return null;
    }


    /**
     * Fetch all the remote headers satisfying query parameters.
     * 
     * @param searchHeadersParameters
     * @param exceptionHandler
     * @return
     */
    public List<HeaderDTO> fetchHeaders(QueryParameters searchHeadersParameters,
            HTTPExceptionHandler exceptionHandler) {
        List<HeaderDTO> result = new ArrayList<HeaderDTO>();
        // The first page is requested with the filters; later pages use only the token each page
        // returns.
        HeaderQueryResult hqr = searchHeaders(searchHeadersParameters, exceptionHandler);
        if (hqr != null) {
            if (hqr.getHeaders() != null) {
                result.addAll(hqr.getHeaders());
            }
            // Keeps requesting pages while the last one carried a next-page token. A page with
            // null headers adds nothing but still passes its token on.
            while (hqr.getNextPageToken() != null) {
                hqr = searchHeaders(hqr.getNextPageToken(), exceptionHandler);
                if (hqr == null) {
                    // If a later page fails and the handler returns normally, the headers gathered
                    // so far are returned. For example, two pages of 100 followed by a failure
                    // give 200 headers.
                    return result;
                }
                if (hqr.getHeaders() != null) {
                    result.addAll(hqr.getHeaders());
                }
            }
        }
        return result;
    }


    /**
     * Creates an iterator traversing the remote headers matching the given parameters.
     * 
     * @param searchHeadersParameters
     *            query parameters.
     * @return the iterator.
     */
    public Iterator<HeaderDTO> getHeadersIterator(QueryParameters searchHeadersParameters) {
        // The adapter forwards to this bean's searchHeaders overloads. The iterator uses its own
        // throwing handler, so callers supply none.
        return new HeaderQueryResultIterator(new MetadataStorageRestClientImpl(), searchHeadersParameters);
    }

    /**
     * Narrows what the iterator needs to the two search calls, so it can run over any
     * implementation of them, not only this bean.
     */
    static interface MetadataStorageClient {

        HeaderQueryResult searchHeaders(String token, HTTPExceptionHandler exceptionHandler);

        HeaderQueryResult searchHeaders(QueryParameters parameters, HTTPExceptionHandler exceptionHandler);
    }

    /**
     * A non-static inner class, so each instance is bound to the enclosing bean and its base URL.
     */
    private class MetadataStorageRestClientImpl implements MetadataStorageClient {

        @Override
        public HeaderQueryResult searchHeaders(String token, HTTPExceptionHandler exceptionHandler) {
            return MetadataStorageRestClient.this.searchHeaders(token, exceptionHandler);
        }


        @Override
        public HeaderQueryResult searchHeaders(QueryParameters parameters, HTTPExceptionHandler exceptionHandler) {
            return MetadataStorageRestClient.this.searchHeaders(parameters, exceptionHandler);
        }

    }

    /**
     * The first page is fetched lazily on the first hasNext call. Later pages are fetched by
     * hasNext only when the current page is exhausted and a next-page token exists.
     */
    static class HeaderQueryResultIterator implements Iterator<HeaderDTO> {

        private final MetadataStorageClient metadataStorageRestClient;

        /**
         * Null until the first hasNext call; it marks that the first page has not been fetched
         * yet.
         */
        private HeaderQueryResult currentQueryResult;

        /**
         * Iterator over the current page's headers. hasNext replaces it each time a new page is
         * loaded.
         */
        private Iterator<HeaderDTO> currentHeaderIt;

        private final QueryParameters parameters;

        /**
         * Turns both Jersey failures into IllegalStateException. A failed search then never
         * returns null to setCurrentQR, which reads the result straight away.
         */
        private final HTTPExceptionHandler exceptionHandler = new HTTPExceptionHandler() {

            @Override
            public void handleException(UniformInterfaceException e) {
                final ClientResponse response = e.getResponse();
                // The message carries the response with its location and status code to help trace
                // which request failed.
                throw new IllegalStateException(String.format("UniformInterfaceException: response:%s [location=%s, status=%s]", response, response.getLocation(), response.getStatus()), e);
            }


            @Override
            public void handleException(ClientHandlerException e) {
                throw new IllegalStateException(String.format("UniformInterfaceException: %s", e.getMessage()), e);

            }
        };


        /**
         * Only checks and stores the arguments; no request is made until hasNext is first called.
         */
        public HeaderQueryResultIterator(MetadataStorageClient metadataStorageRestClient, QueryParameters parameters) {
            if (metadataStorageRestClient == null) {
                throw new IllegalArgumentException("parameter \"metadataStorageRestClient\" cannot be null");
            }
            if (parameters == null) {
                throw new IllegalArgumentException("parameter \"parameters\" cannot be null");

            }
            this.metadataStorageRestClient = metadataStorageRestClient;
            this.parameters = parameters;
            this.currentQueryResult = null;
        }


        @Override
        public boolean hasNext() {
            // On the first call, fetches page one with the stored filters.
            if (currentQueryResult == null) {
                setFirstResult();
            }
            // Pages are fetched while the current one is exhausted and a next-page token remains, so
            // an empty page in between is skipped.
            while (!currentHeaderIt.hasNext()) {
                // Iteration ends when the exhausted page carries no next-page token. For example,
                // pages of 2, 0 and 1 headers, with tokens on the first two, yield 3 headers.
                if (currentQueryResult.getNextPageToken() == null) {
                    return false;
                }
                setCurrentQR(fetchNextPack());
            }
            return true;
        }


        private void setFirstResult() {
            setCurrentQR(metadataStorageRestClient.searchHeaders(parameters, exceptionHandler));
        }


        /**
         * Reads the token and expiration date from the page being left before the next page
         * replaces it.
         */
        private HeaderQueryResult fetchNextPack() {
            String nextPageToken = currentQueryResult.getNextPageToken();
            Date currentLocalTime = new Date();
            Date expirationDate = currentQueryResult.getExpirationDate();
            // The expiration check compares against the local clock and only logs a warning; the
            // request is still sent.
            if (currentLocalTime.after(expirationDate)) {
                // Both dates are printed as day/month/year hour:minute:second.millis.
                logger.warn(String.format("Token has probably expired. Local date %1$te/%1$tm/%1$tY %1$tH:%1$tM:%1$tS.%1$tL, expiriation date %2$te/%2$tm/%2$tY %2$tH:%2$tM:%2$tS.%2$tL", currentLocalTime, expirationDate));

            }
            return metadataStorageRestClient.searchHeaders(nextPageToken, exceptionHandler);
        }


        @Override
        public HeaderDTO next() {
            // Calling hasNext first lets next work without a prior hasNext call and fetch pages as
            // needed.
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            // hasNext has already moved to a page with a header left.
            return currentHeaderIt.next();
        }


        private void setCurrentQR(HeaderQueryResult queryResult) {
            this.currentQueryResult = queryResult;
            // A page with a null header list gets an empty iterator, so hasNext moves on to the
            // next token instead of failing.
            this.currentHeaderIt = currentQueryResult.getHeaders() == null ? Collections.<HeaderDTO> emptyList()
                    .iterator() : currentQueryResult.getHeaders().iterator();
        }


        @Override
        public void remove() {
            // Removal is not offered; the remote headers cannot be changed through this iterator.
            throw new UnsupportedOperationException();
        }
    }


    /**
     * Takes no exception handler, so Jersey exceptions from this search reach the caller directly.
     */
    public RecordQueryResult searchRecords(QueryParameters searchRecordsParameters) {
        WebResource webResource = client.resource(msUrlString);
        webResource = webResource.path(RECORDS_PATH).queryParams(convertParameters(searchRecordsParameters));
        return fetchResult(webResource);
    }


    /**
     * Continues a record search using only the token from a previous result.
     */
    public RecordQueryResult searchRecords(String token) {
        WebResource webResource = client.resource(msUrlString);
        webResource = webResource.path(RECORDS_PATH).queryParam("token", token);
        return fetchResult(webResource);
    }


    private RecordQueryResult fetchResult(WebResource webResource) {
        // Each returned record's data is Base64-decoded in place, the same way getRecord decodes a
        // single record.
        RecordQueryResult result = webResource.accept(MediaType.APPLICATION_XML).get(RecordQueryResult.class);
        for (RecordDTO recordDTO : result.getResults()) {
            recordDTO.setData(new String(Base64.decode(recordDTO.getData())));
        }

        return result;
    }


    /**
     * Converts search parameters to a MultivaluedMap, which can be used in WebResource.queryParams method.
     * 
     * TODO Move this method to an exterior service or do something else with it.
     * 
     * @param searchRecordsParameters
     * @return
     */
    private MultivaluedMap<String, String> convertParameters(QueryParameters searchRecordsParameters) {
        // Each filter is added as one string value, and only when set. An empty QueryParameters
        // therefore gives an empty map and a query with no filters.
        MultivaluedMap<String, String> result = new MultivaluedMapImpl();

        if (searchRecordsParameters.getFrom() != null) {
            // Dates are formatted with DateUtils.formatDate for from, until and the other date
            // filters.
            result.add("from", DateUtils.formatDate(searchRecordsParameters.getFrom()));
        }
        if (searchRecordsParameters.getUntil() != null) {
            result.add("until", DateUtils.formatDate(searchRecordsParameters.getUntil()));
        }
        if (searchRecordsParameters.getIsProcessed() != null) {
            // Boolean and numeric filters are sent as their toString form, for example "true" or
            // "15".
            result.add("isProcessed", searchRecordsParameters.getIsProcessed().toString());
        }
        if (searchRecordsParameters.getSchemaId() != null) {
            result.add("schemaId", searchRecordsParameters.getSchemaId());
        }
        if (searchRecordsParameters.getSourceId() != null) {
            result.add("sourceId", searchRecordsParameters.getSourceId());
        }
        if (searchRecordsParameters.getObjectId() != null) {
            result.add("objectId", searchRecordsParameters.getObjectId());
        }
        if (searchRecordsParameters.getIsDeleted() != null) {
            result.add("isDeleted", searchRecordsParameters.getIsDeleted().toString());
        }
        if (searchRecordsParameters.getThresholdId() != null) {
            // thresholdId is converted with toString, while the string IDs above are added as they
            // are.
            result.add("thresholdId", searchRecordsParameters.getThresholdId().toString());
        }
        if (searchRecordsParameters.getSourceFrom() != null) {
            result.add("sourceFrom", DateUtils.formatDate(searchRecordsParameters.getSourceFrom()));
        }
        if (searchRecordsParameters.getSourceUntil() != null) {
            result.add("sourceUntil", DateUtils.formatDate(searchRecordsParameters.getSourceUntil()));
        }
        if (searchRecordsParameters.getFbcId() != null) {
            result.add("fbcId", searchRecordsParameters.getFbcId());
        }
        if (searchRecordsParameters.getAttachData() != null) {
            result.add("attachData", searchRecordsParameters.getAttachData().toString());
        }
        if (searchRecordsParameters.getAppearanceFrom() != null) {
            result.add("appearanceFrom", DateUtils.formatDate(searchRecordsParameters.getAppearanceFrom()));
        }
        if (searchRecordsParameters.getAppearanceUntil() != null) {
            result.add("appearanceUntil", DateUtils.formatDate(searchRecordsParameters.getAppearanceUntil()));
        }
        return result;
    }


    /**
     * Return a list of unprocessed records. Optionally, the list can contain no more than limit elements.
     * 
     * @param sourceIdentifier
     * @param inSchemaId
     * @param outSchemaId
     * @param limit
     * @param exceptionHandler
     */
    public List<Long> searchUnprocessedRecords(String sourceIdentifier, String inSchemaId, String outSchemaId,
            int limit, HTTPExceptionHandler exceptionHandler) {
        WebResource webResource = client.resource(msUrlString);
        MultivaluedMap<String, String> params = new MultivaluedMapImpl();
        // The source filter is optional and is left out when null or empty.
        if (sourceIdentifier != null && !sourceIdentifier.isEmpty()) {
            params.add("sourceId", sourceIdentifier.replace("/", "%2F"));
        }
        // The schema IDs have no null check and sit outside the try, so a null inSchemaId or
        // outSchemaId throws NullPointerException before any request. Their slashes become %2F as
        // with sourceId.
        params.add("inSchemaId", inSchemaId.replace("/", "%2F"));
        params.add("outSchemaId", outSchemaId.replace("/", "%2F"));
        // A zero or negative limit sends no limit parameter; 50 sends limit=50.
        if (limit > 0) {
            params.add("limit", String.valueOf(limit));
        }
        webResource = webResource.path("/records/toProcess").queryParams(params);
        JaxbList<Long> list = null;
        try {
            list = webResource.accept(MediaType.APPLICATION_XML).get(new GenericType<JaxbList<Long>>() {
            });
        } catch (UniformInterfaceException e) {
            exceptionHandler.handleException(e);
        } catch (ClientHandlerException e) {
            exceptionHandler.handleException(e);
        }
        // After a failure whose handler returned normally, an empty list is returned instead of
        // null.
        return list == null ? Collections.<Long> emptyList() : list.getList();
    }
}
