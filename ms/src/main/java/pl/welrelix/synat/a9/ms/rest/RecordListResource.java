package pl.welrelix.synat.a9.ms.rest;

import com.sun.jersey.api.core.ResourceConfig;
import com.sun.jersey.core.util.Base64;
import com.sun.jersey.multipart.MultiPart;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.common.dto.BinaryRecord;
import pl.welrelix.synat.a9.common.dto.JaxbList;
import pl.welrelix.synat.a9.common.dto.QueryParameters;
import pl.welrelix.synat.a9.common.dto.RecordDTO;
import pl.welrelix.synat.a9.common.dto.RecordQueryResult;
import pl.welrelix.synat.a9.common.exceptions.BadRequestException;
import pl.welrelix.synat.a9.common.exceptions.ConflictException;
import pl.welrelix.synat.a9.common.exceptions.NotFoundException;
import pl.welrelix.synat.a9.common.exceptions.WebAdapter;
import pl.welrelix.synat.a9.common.rest.BooleanParam;
import pl.welrelix.synat.a9.common.rest.DateParam;
import pl.welrelix.synat.a9.ms.RecordEJB;
import pl.welrelix.synat.a9.ms.cache.CachedRecord;
import pl.welrelix.synat.a9.ms.cache.CachedRecordIndex;
import pl.welrelix.synat.a9.ms.cache.QueryResult;
import pl.welrelix.synat.a9.ms.cache.QueryResultIndex;
import pl.welrelix.synat.a9.ms.cache.Token;
import pl.welrelix.synat.a9.ms.cache.TokenFactory;
import pl.welrelix.synat.a9.ms.cache.TokenIndex;

/**
 * A REST service allowing listing and inserting records in Clepsydra Storage
 * 
 */
@Path("/records")
@Stateless
public class RecordListResource {

	/** logger. */
	private static final Logger logger = Logger.getLogger(RecordListResource.class);

	/** records list size config key */
	private static final String RECORDS_LIST_SIZE_PARAM_NAME = "pl.welrelix.synat.a9.ms.rest.recordsListSize";

	/** amount of records returned at once */
	private int recordsListSize = 200;

	/** resource configuration, injected */
	@Context
	private ResourceConfig context;

	/** service bean to manage records, injected */
	@EJB
	protected RecordEJB recordEJB;

	@EJB
	private TokenIndex tokenIndex;
	@EJB
	private QueryResultIndex queryResultIndex;
	@EJB
	private CachedRecordIndex cachedRecordIndex;

	@PostConstruct
	public void initialize() {
		// If the property is absent, the default of 200 is kept. A value that is not an integer
		// makes bean initialization fail.
		String recordListSizeParam = (String) context.getProperty(RECORDS_LIST_SIZE_PARAM_NAME);
		if (recordListSizeParam != null) {
			try {
				recordsListSize = Integer.parseInt(recordListSizeParam);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Clepsydra Storage context param "
						+ RECORDS_LIST_SIZE_PARAM_NAME + " is not an integer");
			}
		}

	}

	private List<RecordDTO> searchRecords(QueryParameters parameters, int recordsListSize) {
		// The limit is passed straight to the search, and attach-data is taken from the parameters
		// themselves.
		List<BinaryRecord> records = recordEJB.search(parameters, recordsListSize, parameters.getAttachData());
		List<RecordDTO> dtos = new ArrayList<RecordDTO>();
		for (BinaryRecord binaryRecord : records) {
			dtos.add(createDto(binaryRecord));
		}
		return dtos;
	}

	/**
	 * Cached DTOs are returned as they are. Only records cached without a DTO go back to storage.
	 */
	private List<RecordDTO> listRecordsFromCache(QueryResult qr) {
		List<RecordDTO> result = new ArrayList<RecordDTO>();
		for (CachedRecord cr : qr.getRecords()) {
			if (cr.getRecordDTO() != null) {
				result.add(cr.getRecordDTO());
			} else {
				BinaryRecord record = recordEJB.getRecord(cr.getRecordId());
				if (record == null) {
					logger.error("Cannot get record with id " + cr.getRecordId());
				} else {
					result.add(createDto(record));
				}
			}
		}
		return result;
	}

	private RecordDTO createDto(BinaryRecord record) {
		return new RecordDTO(record.getHeader(), record.getDataB64Encoded());
	}

	private QueryParameters buildParams(String sourceFrom, String sourceUntil, String from, String until,
		Boolean isProcessed, String schemaId, String sourceId, String objectId, Boolean isDeleted,
		Long thresholdId, String fbcId, Boolean attachData, String appearanceFrom, String appearanceUntil)
		throws ParseException {
		return new QueryParameters.Builder().withSourceFrom(sourceFrom).withSourceUntil(sourceUntil)
			.withFrom(from).withUntil(until).withIsProcessed(isProcessed).withSchemaId(schemaId)
			.withSourceId(sourceId).withObjectId(objectId).withIsDeleted(isDeleted)
			.withThresholdId(thresholdId).withAttachData(attachData).withFbcId(fbcId)
			.withAppearanceFrom(appearanceFrom).withAppearanceUntil(appearanceUntil).build();

	}

	/**
	 * Returns a paginated list of record headers matching specified query parameters in XML format.
	 * 
	 * @param sourceFrom
	 *            sourceLastModificationDate lower bound.
	 * @param sourceUntil
	 *            sourceLastModificationDate upper bound.
	 * @param from
	 *            stored date lower bound.
	 * @param until
	 *            stored date upper bound.
	 * @param isProcessed
	 *            flag indicating whether to return processed records only, unprocessed records only or both (not
	 *            specified).
	 * @param schemaId
	 *            schema ID.
	 * @param sourceId
	 *            source ID.
	 * @param objectId
	 *            object identifier.
	 * @param isDeleted
	 *            flag indicating whether to return deleted records only, records up to the deletion point only or
	 *            both (not specified).
	 * @param token
	 *            query result token retrieved from a previous query to get all query results from cache.
	 * @return page of query results along with query result token and next page token.
	 * @throws ParseException
	 *             thrown when date string could not be parsed to a date object
	 */
	@GET
	@Produces(MediaType.APPLICATION_XML)
	public RecordQueryResult listRecords(@QueryParam(PARAM.SOURCE_FROM) String sourceFromString,
		@QueryParam(PARAM.SOURCE_UNTIL) String sourceUntilString, @QueryParam(PARAM.FROM) String fromString,
		@QueryParam(PARAM.UNTIL) String untilString, @QueryParam(PARAM.IS_PROCESSED) Boolean isProcessed,
		@QueryParam(PARAM.SCHEMA_ID) String schemaId, @QueryParam(PARAM.SOURCE_ID) String sourceId,
		@QueryParam(PARAM.OBJECT_ID) String objectId, @QueryParam(PARAM.IS_DELETED) Boolean isDeleted,
		@QueryParam(PARAM.TOKEN) String tokenKey, @QueryParam(PARAM.THRESHOLD_ID) Long thresholdId,
		@QueryParam(PARAM.FBC_ID) String fbcId,
		@QueryParam(PARAM.APPEARANCE_FROM) String appearanceFrom,
		@QueryParam(PARAM.APPEARANCE_UNTIL) String appearanceUntil) throws ParseException {

		// Listing over HTTP always asks for record data to be attached.
		return list(sourceFromString, sourceUntilString, fromString, untilString, isProcessed, schemaId,
			sourceId, objectId, isDeleted, tokenKey, thresholdId, fbcId, true, appearanceFrom,
			appearanceUntil);
	}

	@POST
	@Path("/erase")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public Response eraseRecords(@FormParam(PARAM.SOURCE_FROM) DateParam sourceFrom,
		@FormParam(PARAM.SOURCE_UNTIL) DateParam sourceUntil, @FormParam(PARAM.FROM) DateParam from,
		@FormParam(PARAM.UNTIL) DateParam until, @FormParam(PARAM.IS_PROCESSED) BooleanParam isProcessed,
		@FormParam(PARAM.SCHEMA_ID) String schemaId, @FormParam(PARAM.SOURCE_ID) String sourceId,
		@FormParam(PARAM.OBJECT_ID) String objectId, @FormParam(PARAM.IS_DELETED) BooleanParam isDeleted,
		@FormParam(PARAM.THRESHOLD_ID) Long thresholdId, @FormParam(PARAM.FBC_ID) String fbcId,
		@FormParam(PARAM.APPEARANCE_FROM) DateParam appearanceFrom,
		@FormParam(PARAM.APPEARANCE_UNTIL) DateParam appearanceUntil) {

		// A request with no non-blank criterion gets 400 and never reaches eraseRecords.
		if (allNullOrBlank(sourceFrom, sourceUntil, from, until, isProcessed, schemaId, sourceId, objectId,
			isDeleted, thresholdId, fbcId, appearanceFrom, appearanceUntil)) {
			return Response.status(Status.BAD_REQUEST).build();
		}

		QueryParameters parameters = new QueryParameters.Builder().withSourceFrom(DateParam.getValue(sourceFrom))
			.withSourceUntil(DateParam.getValue(sourceUntil)).withFrom(DateParam.getValue(from))
			.withUntil(DateParam.getValue(until)).withIsProcessed(BooleanParam.getValue(isProcessed))
			.withSchemaId(schemaId).withSourceId(sourceId).withObjectId(objectId)
			.withIsDeleted(BooleanParam.getValue(isDeleted)).withThresholdId(thresholdId)
			.withAttachData(null).withFbcId(fbcId).withAppearanceFrom(DateParam.getValue(appearanceFrom))
			.withAppearanceUntil(DateParam.getValue(appearanceUntil)).build();

		// The blank check above should make empty parameters unreachable here, so this is reported
		// as a server error, not a client one.
		if (parameters.isEmpty()) {
			logger.error("QueryParametes should not be empty: " + parameters);
			throw new WebApplicationException(Status.INTERNAL_SERVER_ERROR);
		}
		if (logger.isDebugEnabled()) {
			logger.debug("Permanently removing records using query: " + parameters);
		}
		recordEJB.eraseRecords(parameters);
		return Response.noContent().build();
	}

	/**
	 * Shared paging logic behind listRecords. withData becomes the attach-data flag of the built
	 * parameters.
	 */
	public RecordQueryResult list(String sourceFromString, String sourceUntilString, String fromString,
		String untilString, Boolean isProcessed, String schemaId, String sourceId, String objectId,
		Boolean isDeleted, String tokenKey, Long thresholdId, String fbcId, Boolean withData,
		String appearanceFrom, String appearanceUntil) throws ParseException {

		Token token = null;
		QueryParameters parameters = null;
		List<RecordDTO> records = null;
		QueryResult queryResult = null;

		// With no token key, the query parameters define a new search. With a key, every other
		// query parameter is ignored and the stored token's parameters are used.
		if (tokenKey == null) {
			// new search
			parameters = buildParams(sourceFromString, sourceUntilString, fromString, untilString,
				isProcessed, schemaId, sourceId, objectId, isDeleted, thresholdId, fbcId, withData,
				appearanceFrom, appearanceUntil);

			token = TokenFactory.generateToken(parameters);

			// Register the new token so its key, returned to the client, can be used on later
			// requests.
			tokenIndex.add(token.getTokenKey(), token);

		} else {
			// we've got token
			token = tokenIndex.get(tokenKey);
			if (token == null) {
				// An unknown token key is reported as 404 rather than starting a new search.
				throw WebAdapter.adapt(new NotFoundException("Token not found: " + tokenKey));
			}
		}

		parameters = token.getParameters();
		queryResult = token.getResult();
		// A token that already has a result reuses it. Otherwise, a result cached under equal
		// parameters is shared, so separate tokens for the same query do not run the search again.
		if (queryResult == null) {
			queryResult = queryResultIndex.get(parameters);
		}

		if (queryResult == null) {

			// we need to run the query
			List<RecordDTO> list = searchRecords(parameters, recordsListSize + 1);

			queryResult = new QueryResult();
			queryResult.setParameters(parameters);

			if (list.size() > recordsListSize) {

				// truncate it and add next page token for next use
				list = list.subList(0, recordsListSize);

				// The next page token is built from the current token and the ID of the last
				// record kept, which sits at index recordsListSize - 1 (199 for a page of 200).
				Token nextPageToken = TokenFactory.generateNextPageToken(token,
					list.get(recordsListSize - 1).getId());
				tokenIndex.add(nextPageToken.getTokenKey(), nextPageToken);
				queryResult.setHasNextPage(true);
				token.setNextPageTokenKey(nextPageToken.getTokenKey());
			}
			records = list;

			// update cached record with the query result
			for (RecordDTO dto : records) {
				// A CachedRecord is shared by every query result that contains that record ID.
				// Reuse the existing entry rather than replacing it, so links from other results
				// stay valid.
				CachedRecord cr;
				if (cachedRecordIndex.contains(dto.getId())) {
					cr = cachedRecordIndex.get(dto.getId());
				} else {
					cr = new CachedRecord();
					cr.setRecordId(dto.getId());

					cachedRecordIndex.add(dto.getId(), cr);

				}
				// Link both ways: the record knows its results, and the result knows its records.
				cr.addResult(queryResult);
				queryResult.addCachedRecord(cr);
			}

			queryResultIndex.add(queryResult.getParameters(), queryResult);

		} else {
			// Cached records without a stored DTO are reloaded from storage. Ones that can no
			// longer be loaded are logged and skipped, so this page can be shorter than the cached
			// one.
			records = listRecordsFromCache(queryResult);

			// The next page token is recreated from the last record of the cached page, which is
			// there even when that record can no longer be loaded.
			if (queryResult.getHasNextPage() && (token.getNextPageTokenKey() == null)) {
				// generate new next page token (but it should be there already, just in case)
				List<CachedRecord> cachedRecords = queryResult.getRecords();
				Token nextPageToken = TokenFactory.generateNextPageToken(token,
					cachedRecords.get(cachedRecords.size() - 1).getRecordId());
				tokenIndex.add(nextPageToken.getTokenKey(), nextPageToken);
				token.setNextPageTokenKey(nextPageToken.getTokenKey());

			}
		}
		// link token with the result
		token.setResult(queryResult);
		queryResult.addToken(token);

		RecordQueryResult result = new RecordQueryResult();
		result.setExpirationDate(token.getExpirationDate());
		result.setNextPageToken(token.getNextPageTokenKey());
		result.setResults(records);
		result.setToken(token.getTokenKey());
		result.setParameters(token.getParameters());
		return result;

	}

	@Deprecated
	@POST
	@Path("/merge")
	@Consumes(MediaType.APPLICATION_XML)
	public Response postRecord(@Context UriInfo uriInfo, RecordDTO record) {
		// The XML body carries data Base64-encoded, and it is decoded before storing. Both
		// deprecated /merge endpoints go through postRecord, not insertRecord.
		BinaryRecord binary = new BinaryRecord(record.getHeader(), Base64.decode(record.getData()));
		try {
			BinaryRecord savedRecord = recordEJB.postRecord(binary);
			return buildContentLocationResponse(uriInfo, savedRecord);
		} catch (ConflictException e) {
			throw WebAdapter.adapt(e);
		}
	}

	@Deprecated
	@POST
	@Path("/merge")
	@Consumes("multipart/mixed")
	public Response postRecordMultiPart(@Context UriInfo uriInfo, MultiPart multiPart) {
		try {
			BinaryRecord binaryRecord = MultiPartConvertUtils.convertToBinaryRecord(multiPart);
			BinaryRecord savedRecord = recordEJB.postRecord(binaryRecord);
			return buildContentLocationResponse(uriInfo, savedRecord);
		} catch (ConflictException e) {
			throw WebAdapter.adapt(e);
		}
	}

	/**
	 * Inserts specified record data and metadata. The serialized metadata is placed in the multipart request body. If
	 * data is to be sent as well, it follows it as the second part of the request body.
	 * 
	 * @param uriInfo
	 *            information about application URI.
	 * @param multiPart
	 *            record metadata and data.
	 * @return response status NO_CONTENT with the Content-Location header pointing to the stored record.
	 */
	@POST
	@Consumes("multipart/mixed")
	public Response insertRecord(@Context UriInfo uriInfo, MultiPart multiPart) {

		try {
			BinaryRecord binaryRecord = MultiPartConvertUtils.convertToBinaryRecord(multiPart);
			BinaryRecord savedRecord = recordEJB.insertRecord(binaryRecord);
			return buildContentLocationResponse(uriInfo, savedRecord);
		} catch (ConflictException e) {
			throw WebAdapter.adapt(e);
		}
	}

	/**
	 * Ensures exactly one slash before the ID, e.g. ".../records" or ".../records/" both become
	 * ".../records/42".
	 */
	private Response buildContentLocationResponse(UriInfo uriInfo, BinaryRecord savedRecord) {
		String absolutePath = uriInfo.getAbsolutePath().toString();
		if (!absolutePath.endsWith("/")) {
			absolutePath += '/';
		}
		String location = absolutePath + savedRecord.getId();
		return Response.noContent().header("Content-Location", location).build();
	}

	/**
	 * Returns a list of record IDs matching specified parameters.
	 * 
	 * @param sourceId
	 *            agency source identifier.
	 * @param inSchemaId
	 *            input schema ID.
	 * @param outSchemaId
	 *            output schema ID.
	 * @param limit
	 *            limit on the number of returned records.
	 * @return list of inconsistent record IDs and unprocessed record IDs.
	 */
	@GET
	@Path("/toProcess")
	@Produces(MediaType.APPLICATION_XML)
	public JaxbList<Long> listRecordsToProcess(@QueryParam(PARAM.SOURCE_ID) String sourceId,
		@QueryParam("inSchemaId") String inSchemaId, @QueryParam("outSchemaId") String outSchemaId,
		@QueryParam("limit") Integer limit) {
		// Both schema IDs are required; sourceId may be null.
		if (inSchemaId == null || outSchemaId == null) {
			throw new BadRequestException("Missing required parameters");
		}
		// A missing limit is treated as 0.
		int limitValue = 0;
		if (limit != null) {
			limitValue = limit;
		}
		List<Long> result = recordEJB.listInconsistentRecords(sourceId, inSchemaId, outSchemaId, limitValue);
		// Inconsistent records come first; unprocessed ones only fill the remaining room. With a
		// limit of 10 and 4 inconsistent IDs, at most 6 unprocessed IDs are added. A zero or
		// negative limit takes the else branch.
		if (limitValue > 0) {
			// if the limit is greater than 0, add unprocessed records until we reach the limit
			int rest = limitValue - result.size();
			if (rest > 0) {
				// Relies on the list returned by listInconsistentRecords being modifiable.
				result.addAll(recordEJB.listUnprocessedRecordIds(sourceId, inSchemaId, outSchemaId, rest));
			}
		} else {
			// if the limit is equal to 0, add all
			result.addAll(recordEJB.listUnprocessedRecordIds(sourceId, inSchemaId, outSchemaId, 0));
		}
		return new JaxbList<Long>(result);
	}

	// CHECKSTYLE:OFF

	/**
	 * Helper class containing parameter names.
	 */
	private static class PARAM {
		static final String SOURCE_FROM = "sourceFrom";
		static final String SOURCE_UNTIL = "sourceUntil";
		static final String FROM = "from";
		static final String UNTIL = "until";
		static final String IS_PROCESSED = "isProcessed";
		static final String SCHEMA_ID = "schemaId";
		static final String SOURCE_ID = "sourceId";
		static final String OBJECT_ID = "objectId";
		static final String IS_DELETED = "isDeleted";
		static final String TOKEN = "token";
		static final String THRESHOLD_ID = "thresholdId";
		static final String FBC_ID = "fbcId";
		static final String APPEARANCE_FROM = "appearanceFrom";
		static final String APPEARANCE_UNTIL = "appearanceUntil";
		static final String WITH_DATA = "withData";
	}

	// CHECKSTYLE:ON

	private static boolean allNullOrBlank(Object... params) {
		// Strings count as empty when null or whitespace only. Any other object counts as empty
		// only when null.
		for (Object param : params) {
			if (param instanceof String) {
				if (!StringUtils.isBlank((String) param)) {
					return false;
				}
			} else if (param != null) {
				return false;
			}
		}
		return true;
	}
}
