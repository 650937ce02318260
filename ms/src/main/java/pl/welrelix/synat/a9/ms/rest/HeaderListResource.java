package pl.welrelix.synat.a9.ms.rest;

import java.text.ParseException;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import pl.welrelix.synat.a9.common.dto.HeaderDTO;
import pl.welrelix.synat.a9.common.dto.HeaderQueryResult;
import pl.welrelix.synat.a9.common.dto.RecordQueryResult;
import pl.welrelix.synat.a9.common.mapping.DozerMapper;

/**
 * A resource which represents listing of headers (Handles <code>/headers/</code> path). The data is extracted from a
 * RecordQueryResult
 * 
 */
@Path("/headers/")
@Stateless
public class HeaderListResource {

	@EJB
	private RecordListResource recordListResource;

	@EJB
	private DozerMapper mapper;

	/**
	 * This method returns headers for records, according to the given input parameters. The order of this list is not
	 * guaranteed.
	 * 
	 * @param sourceFromString
	 *            lower bound of the source object's last modification date (value is skipped if not given)
	 * @param sourceUntilString
	 *            upper bound of the source object's last modification date (value is skipped if not given)
	 * @param fromString
	 *            time from when the record was created (modified or deleted or added to the system, depends on which of
	 *            these arguments were given in the request URL)
	 * @param untilString
	 *            time to when the record was created
	 * @param isProcessed
	 *            retrieve only processed/unprocessed/all records
	 * @param schemaId
	 *            the schema PID
	 * @param sourceId
	 *            the source ID
	 * @param objectId
	 *            the object ID
	 * @param isDeleted
	 *            retrieve only deleted/non-deleted/both records
	 * @param token
	 *            token string
	 * @param thresholdId
	 *            the thresholdId of the last returned record, used in paging
	 * @param fbcId
	 *            the fbcId of a record
	 * @param appearanceFromString
	 *            earliest appearance of a record in system premises
	 * @param appearanceUntilString
	 *            latest appearance of a record in system premises
	 * @return header list result
	 * @throws ParseException
	 *             if a String parameter cannot be parsed as Date
	 */
	@GET
	@Produces({ MediaType.APPLICATION_XML })
	public HeaderQueryResult list(@QueryParam("sourceFrom") String sourceFromString,
			@QueryParam("sourceUntil") String sourceUntilString, @QueryParam("from") String fromString,
			@QueryParam("until") String untilString, @QueryParam("isProcessed") Boolean isProcessed,
			@QueryParam("schemaId") String schemaId, @QueryParam("sourceId") String sourceId,
			@QueryParam("objectId") String objectId, @QueryParam("isDeleted") Boolean isDeleted,
			@QueryParam("token") String token, @QueryParam("thresholdId") Long thresholdId,
			@QueryParam("fbcId") String fbcId, @QueryParam("appearanceFrom") String appearanceFromString,
			@QueryParam("appearanceUntil") String appearanceUntilString) throws ParseException {

		// All query handling, including token lookup, paging and date parsing, happens in the
		// record listing; this method only reshapes its result. The fixed false is the one input
		// callers here cannot set.
		RecordQueryResult recordQueryResult = recordListResource.list(sourceFromString, sourceUntilString,
			fromString, untilString, isProcessed, schemaId, sourceId, objectId, isDeleted, token, thresholdId, fbcId,
			false, appearanceFromString, appearanceUntilString);

		// extract the information from the result
		HeaderQueryResult headerQueryResult = new HeaderQueryResult();
		// Expiration date, tokens and parameters are copied unchanged, so a client continues
		// paging with the next-page token just as for records.
		headerQueryResult.setExpirationDate(recordQueryResult.getExpirationDate());
		headerQueryResult.setNextPageToken(recordQueryResult.getNextPageToken());
		headerQueryResult.setParameters(recordQueryResult.getParameters());
		headerQueryResult.setToken(recordQueryResult.getToken());

		// Each record in the result is mapped to a HeaderDTO through the Dozer mapper; only
		// headers reach the client, not record content.
		headerQueryResult.setHeaders(mapper.mapList(recordQueryResult.getResults(), HeaderDTO.class));

		return headerQueryResult;
	}
}
