/*
 * Static helpers turning this package's checked exceptions into JAX-RS WebApplicationExceptions,
 * each carrying the matching HTTP status and the exception message as the response entity.
 */
package pl.welrelix.synat.a9.common.exceptions;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

public final class WebAdapter {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private WebAdapter() {
    }


    /**
     * Returns the exception instead of throwing it, so callers write throw WebAdapter.adapt(e).
     */
    public static WebApplicationException adapt(ConflictException e) {
        Response response = Response.status(Status.CONFLICT).entity(e.getMessage()).build();
        return new WebApplicationException(response);
    }


    public static WebApplicationException adapt(NotFoundException e) {
        Response response = Response.status(Status.NOT_FOUND).entity(e.getMessage()).build();
        return new WebApplicationException(response);
    }


    public static WebApplicationException adapt(MethodNotAllowedException e) {
        // 405 Method Not Allowed
        Response response = Response.status(405).entity(e.getMessage()).build();
        return new WebApplicationException(response);
    }

}
