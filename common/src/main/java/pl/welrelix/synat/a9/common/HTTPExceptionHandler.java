package pl.welrelix.synat.a9.common;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;

/**
 * HTTPExceptionHandler declares a set of methods for handling exceptions (e.g. by logging them).
 */
public interface HTTPExceptionHandler {

    /**
     * Handles a ClientHandlerException.
     * 
     * @param e
     *            exception.
     */
    public void handleException(ClientHandlerException e);


    /**
     * Handles an UniformInterfaceException.
     * 
     * @param e
     *            exception.
     */
    public void handleException(UniformInterfaceException e);

}
