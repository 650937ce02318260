package pl.welrelix.synat.a9.common;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;

import pl.welrelix.synat.a9.common.exceptions.RestServiceUnavailableException;

/**
 * A class for handling REST services. If service is unavailable {@code RestServiceUnavailableException} should be
 * thrown.
 */

public abstract class ServiceUnavailableExceptionHandler implements HTTPExceptionHandler {

    /**
     * Server errors, 404 and 408 are thrown as RestServiceUnavailableException. Every other status
     * goes to the subclass.
     */
    @Override
    public void handleException(UniformInterfaceException exception)
            throws RestServiceUnavailableException {
        if (isServiceUnavalaible(exception)) {
            handleServiceUnavailable(exception);
        } else {
            handleUniformInterfaceException(exception);
        }
    }


    /**
     * Checks whether exception means that the server cannot handle the request. It can mean either that the server is
     * down or the resource doesn't exist.
     * 
     * @param exception
     *            exception.
     * @return {@code true} if it can be because the server is not currently available.
     */
    protected boolean isServiceUnavalaible(UniformInterfaceException exception) {
        // A missing resource is counted as unavailability too. For example, 503 or 404 is treated
        // as unavailable, while 400 is passed to the subclass.
        // Compared as a number: a code that ClientResponse.Status does not list has no constant.
        int status = exception.getResponse().getStatus();
        return status / 100 == 5 || status == ClientResponse.Status.NOT_FOUND.getStatusCode()
                || status == ClientResponse.Status.REQUEST_TIMEOUT.getStatusCode();
    }


    /**
     * Method responsible for handling the UniformInterfaceException exception when service is unavailable.
     * 
     * @param exception
     *            exception.
     * @throws RestServiceUnavailableException
     *             exception.
     */
    protected void handleServiceUnavailable(UniformInterfaceException exception)
            throws RestServiceUnavailableException {
        // Subclasses may override this to handle unavailability without throwing.
        throw new RestServiceUnavailableException(exception);
    }


    /**
     * Method responsible for handling the UniformInterfaceException exception when service is still available but
     * returns an error.
     * 
     * @param exception
     *            exception.
     */
    abstract protected void handleUniformInterfaceException(UniformInterfaceException exception);
}
