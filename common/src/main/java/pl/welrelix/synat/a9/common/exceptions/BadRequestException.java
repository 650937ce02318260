package pl.welrelix.synat.a9.common.exceptions;

import javax.ejb.ApplicationException;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * Bad request exception thrown in case of invalid arguments.
 * 
 */
@ApplicationException
public class BadRequestException extends WebApplicationException {

    private static final long serialVersionUID = 8370070588826531708L;


    /**
     * Constructor.
     * 
     * @param message
     *            message describing the exception.
     */
    public BadRequestException(String message) {
        // Null messages become the body "null\n". Unlike WebAdapter responses, this one always
        // sends a text/plain body.
        super(Response.status(Status.BAD_REQUEST).header("Content-Type", "text/plain").entity(message + "\n").build());
    }
}
