package pl.welrelix.synat.a9.ms.rest;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

import pl.welrelix.synat.a9.ms.CountEJB;

/**
 * A resource which returns record counts. Handles <code>/counts</code> path.
 * 
 */
@Path("/counts")
@Stateless
public class CountResource {

	@EJB
	private CountEJB ejb;


	/**
	 * This method returns the number of records visible (with given parameters) in this source.
	 * 
	 * @param isProcessed
	 *            restrict the scope to processed records only (true), unprocessed records only (false) or all of them
	 *            (null)
	 * @param schemaId
	 *            the schema PID
	 * @param sourceId
	 *            the source ID
	 * @param isDeleted
	 *            restrict the scope to deleted records only (true), non-deleted records only (false) or all of them
	 *            (null)
	 * @return number of records in the source
	 */
	@GET
	public String getCount(@QueryParam("isProcessed") Boolean isProcessed, @QueryParam("schemaId") String schemaId,
			@QueryParam("sourceId") String sourceId, @QueryParam("isDeleted") Boolean isDeleted) {
		// Arguments go in a different order than this method's parameters, sourceId first. Null
		// isProcessed or isDeleted means no restriction; the count is sent as its decimal text.
		return "" + ejb.getRecordCount(sourceId, schemaId, isProcessed, isDeleted);
	}

}
