package pl.welrelix.synat.a9.ms.rest;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import pl.welrelix.synat.a9.common.dto.HeaderDTO;
import pl.welrelix.synat.a9.common.exceptions.NotFoundException;
import pl.welrelix.synat.a9.common.exceptions.WebAdapter;
import pl.welrelix.synat.a9.ms.RecordEJB;

/**
 * A resource which represents operation on header. Handles <code>/headers/{ID}</code> path.
 * 
 */
@Path("/headers/{ID}")
@Stateless
public class HeaderResource {

	@EJB
	private RecordEJB recordEJB;

	/**
	 * This method returns the header of the record, which includes additional information about a record, such as
	 * source, schema, content, deleted, creationDate (first time when the record appeared in the system),
	 * modificationDate, transactionTime (last time when a record was modified),fbcId - unique identifier of a record in
	 * an external system and appearanceDate - date of previous appearance of this record appearing in the system with
	 * this fbcId (if applicable).
	 * 
	 * @param id
	 *            the object PID
	 * @return the record header
	 */
	@GET
	@Produces({ MediaType.APPLICATION_XML })
	public HeaderDTO getHeader(@PathParam("ID") Long id) {
		// A missing record comes back as null rather than an exception, so the check below turns
		// it into a NotFoundException adapted by WebAdapter for the web layer.
		HeaderDTO recordHeader = recordEJB.getHeader(id);
		if (recordHeader == null) {
			// The requested ID goes into the message so the client sees which header was missing.
			throw WebAdapter.adapt(new NotFoundException("Header not found: " + id));
		}
		return recordHeader;
	}

}
