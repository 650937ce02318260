package pl.welrelix.synat.a9.ms.rest;

import com.sun.jersey.core.util.Base64;
import com.sun.jersey.multipart.MultiPart;

import java.io.IOException;
import java.util.Date;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.common.dto.BinaryRecord;
import pl.welrelix.synat.a9.common.dto.HeaderDTO;
import pl.welrelix.synat.a9.common.dto.RecordDTO;
import pl.welrelix.synat.a9.common.exceptions.ConflictException;
import pl.welrelix.synat.a9.common.exceptions.MethodNotAllowedException;
import pl.welrelix.synat.a9.common.exceptions.NotFoundException;
import pl.welrelix.synat.a9.common.exceptions.WebAdapter;
import pl.welrelix.synat.a9.ms.RecordEJB;

/**
 * A REST service allowing basic access to a single record in Clepsydra Storage.
 * 
 */
// CHECKSTYLE:OFF
@Path("/records/{ID  : [\\d]+}")
@Stateless
public class RecordResource {
	// CHECKSTYLE:ON

	/** logger. */
	private static final Logger logger = Logger.getLogger(RecordResource.class);

	/** service bean to manage records, injected. */
	@EJB
	private RecordEJB recordEJB;

	/**
	 * Returns the record with specified ID in XML format.
	 * 
	 * @param id
	 *            the record identifier.
	 * @return record DTO.
	 */
	@GET
	@Produces(MediaType.APPLICATION_XML)
	public RecordDTO getRecord(@PathParam("ID") final Long id) {
		// Only digit-only IDs match this resource's path. An ID with no stored record becomes 404.
		BinaryRecord record = recordEJB.getRecord(id);
		if (record == null) {
			throw WebAdapter.adapt(new NotFoundException("Record not found: " + id));
		} else {
			return new RecordDTO(record.getHeader(), record.getDataB64Encoded());
		}
	}

	/**
	 * Returns the record with specified ID in multipart format.
	 * 
	 * @param id
	 *            the record identifier.
	 * @return multipart response.
	 */
	@GET
	@Produces("multipart/mixed")
	public Response getBinaryRecord(@PathParam("ID") final Long id) {
		BinaryRecord record = recordEJB.getRecord(id);
		if (record == null) {
			throw WebAdapter.adapt(new NotFoundException("Record not found: " + id));
		} else {
			MultiPart recordMultiPart = MultiPartConvertUtils.convertToMultiPart(record);
			try {
				return Response.ok(recordMultiPart, "multipart/mixed").build();
			} finally {
				try {
					recordMultiPart.close();
				} catch (IOException e) {
					logger.error("Exception when closing MultiPart request", e);
				}
			}
		}
	}

	/**
	 * Creates a new version of an existing record.
	 * 
	 * @param id
	 *            the record identifier.
	 * @param record
	 *            record DTO.
	 */
	@PUT
	@Consumes(MediaType.APPLICATION_XML)
	public void updateRecord(@PathParam("ID") final Long id, RecordDTO record) {
		// The stored header is the base of the new version. The client's header fields are ignored
		// except sourceObjectLastModificationDate.
		HeaderDTO recordHeader = recordEJB.getHeader(id);
		if (recordHeader == null) {
			throw WebAdapter.adapt(new NotFoundException("Record not found: " + id));
		}

		Date sourceObjectLastModificationDate = record.getHeader().getSourceObjectLastModificationDate();
		// A missing date in the request keeps the stored one.
		if (sourceObjectLastModificationDate != null) {
			recordHeader.setSourceObjectLastModificationDate(sourceObjectLastModificationDate);
		}

		// XML requests carry data Base64-encoded, and it is decoded here.
		BinaryRecord binaryRecord = new BinaryRecord(recordHeader, Base64.decode(record.getData()));

		try {
			recordEJB.updateRecord(binaryRecord);
		} catch (ConflictException e) {
			throw WebAdapter.adapt(e);
		} catch (NotFoundException e) {
			throw WebAdapter.adapt(e);
		}
	}

	/**
	 * Creates a new version of an existing record.
	 * 
	 * @param id
	 *            the record identifier.
	 * @param multiPart
	 *            multi part.
	 */
	@PUT
	@Consumes("multipart/mixed")
	public void updateRecord(@PathParam("ID") final Long id, MultiPart multiPart) {
		// The body is converted before the existence check, so a malformed multipart request fails
		// before any 404.
		BinaryRecord binaryRecord = MultiPartConvertUtils.convertToBinaryRecord(multiPart);

		HeaderDTO recordHeader = recordEJB.getHeader(id);
		if (recordHeader == null) {
			throw WebAdapter.adapt(new NotFoundException("Record not found: " + id));
		}

		Date sourceObjectLastModificationDate = binaryRecord.getHeader().getSourceObjectLastModificationDate();
		if (sourceObjectLastModificationDate != null) {
			recordHeader.setSourceObjectLastModificationDate(sourceObjectLastModificationDate);
		}

		// Rebuild with the stored header while keeping the request's data and data info.
		binaryRecord = new BinaryRecord(recordHeader, binaryRecord.getData(), binaryRecord.getDataInfo());

		try {
			recordEJB.updateRecord(binaryRecord);
		} catch (ConflictException e) {
			throw WebAdapter.adapt(e);
		} catch (NotFoundException e) {
			throw WebAdapter.adapt(e);
		}
	}

	/**
	 * Deletes a record.
	 * 
	 * @param id
	 *            the record identifier.
	 */
	@DELETE
	public void deleteRecord(@PathParam("ID") final Long id) {
		try {
			// Each failure from the bean is mapped to its matching HTTP status.
			recordEJB.deleteRecord(id);
		} catch (NotFoundException e) {
			throw WebAdapter.adapt(e);
		} catch (ConflictException e) {
			throw WebAdapter.adapt(e);
		} catch (MethodNotAllowedException e) {
			throw WebAdapter.adapt(e);
		}
	}

	@POST
	@Path("/erase")
	public void eraseRecord(@PathParam("ID") final Long id) {
		try {
			// Only a missing record is mapped here.
			recordEJB.eraseRecord(id);
		} catch (NotFoundException e) {
			throw WebAdapter.adapt(e);
		}
	}
}
