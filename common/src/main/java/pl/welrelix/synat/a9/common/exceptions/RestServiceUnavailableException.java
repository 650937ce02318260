/*
 * Unchecked exception wrapping Jersey client failures: a UniformInterfaceException when the remote
 * service answers with an error status, or a ClientHandlerException when the request or response
 * could not be processed. As an EJB application exception, it reaches callers unwrapped rather
 * than inside an EJBException.
 */
package pl.welrelix.synat.a9.common.exceptions;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;

import javax.ejb.ApplicationException;

/**
 * This exception is thrown when REST service is unavailable.
 */
@ApplicationException
public class RestServiceUnavailableException
        extends RuntimeException {

    private static final long serialVersionUID = 755733379749680541L;


    /**
     * Adds context to the failure while keeping the Jersey exception as the cause.
     */
    public RestServiceUnavailableException(String message, UniformInterfaceException cause) {
        super(message, cause);
    }


    public RestServiceUnavailableException(UniformInterfaceException cause) {
        super(cause);
    }


    public RestServiceUnavailableException(ClientHandlerException cause) {
        super(cause);
    }
}
