package pl.welrelix.synat.a9.common;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;

import org.apache.log4j.Logger;

/**
 * An implementation of HTTPExceptionHandler which only logs the exceptions.
 */
public class LoggingHttpExceptionHandler implements HTTPExceptionHandler {

    /** log4j logger for outputting log message to console. */
    private final Logger logger;


    /** A default constructor with a logger object defined by client class. */
    public LoggingHttpExceptionHandler(Logger logger) {
        // The caller supplies the logger, so messages appear under the caller's category.
        this.logger = logger;
    }


    @Override
    public void handleException(UniformInterfaceException exception) {
        // Only the response body text is logged; there is no status code or stack trace.
        logger.warn("Error returned by REST service: " + exception.getResponse().getEntity(String.class));
    }


    @Override
    public void handleException(ClientHandlerException exception) {
        // Transport-level failures carry no response, so only the exception message is logged.
        logger.warn("Error returned by REST service: " + exception.getMessage());
    }
}
