package pl.welrelix.synat.a9.ms.rest;

import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;

import pl.welrelix.synat.a9.common.exceptions.NotFoundException;
import pl.welrelix.synat.a9.common.exceptions.WebAdapter;
import pl.welrelix.synat.a9.ms.RecordEJB;

/**
 * A resource which represents operations on objects. Handles <code>/objects/</code> path.
 * 
 */
@Path("/objects/")
@Stateless
public class ObjectResource {
	@EJB
	private RecordEJB recordEJB;

	/**
	 * Marks all records with the specified FBC_ID as deleted (logically).
	 * 
	 * @param fbcId
	 *            the object external ID
	 */
	@PUT
	@Path("delete/{fbcId}")
	public void markObjectAsDeleted(@PathParam("fbcId") String fbcId) {
		// The deletion time is taken here, when the request is handled, and passed on as one
		// value.
		Date deleteDate = new Date();
		try {
			recordEJB.markObjectAsDeleted(fbcId, deleteDate);
		} catch (NotFoundException ex) {
			// An unknown fbcId surfaces as NotFoundException, adapted for the web layer.
			throw WebAdapter.adapt(ex);
		}
	}
}
