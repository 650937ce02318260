package pl.welrelix.synat.a9.common;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;

import org.apache.log4j.Logger;

/**
 * ServiceUnavailableExceptionHandler which logs exception.
 */
public class LoggingServiceUnavailableExceptionHandler extends ServiceUnavailableExceptionHandler {

    /** Log4j Logger used to log message to console. */
    private final Logger logger;


    /**
     * Constructs a handler which logs exception to given logger.
     * 
     * @param logger
     *            logger to use.
     */
    public LoggingServiceUnavailableExceptionHandler(Logger logger) {
        // The caller supplies the logger, so messages appear under the caller's category.
        this.logger = logger;
    }


    @Override
    public void handleException(ClientHandlerException exception) {
        // Transport-level failures carry no response, so only the exception message is logged.
        logger.warn("Error returned by REST service: " + exception.getMessage());
    }


    @Override
    protected void handleUniformInterfaceException(UniformInterfaceException exception) {
        // Only the response body text is logged; there is no status code or stack trace.
        logger.warn("Error returned by REST service: " + exception.getResponse().getEntity(String.class));
    }
}
