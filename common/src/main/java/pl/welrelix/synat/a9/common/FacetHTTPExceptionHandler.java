package pl.welrelix.synat.a9.common;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.apache.log4j.Logger;

/**
 * An implementation of HTTPExceptionHandler, which logs details in log4j's logger and displays them on Facet's
 * Messages area.
 */

public class FacetHTTPExceptionHandler implements HTTPExceptionHandler {

    /** The logger. */
    private static final Logger logger = Logger.getLogger(FacetHTTPExceptionHandler.class);


    /**
     * {@inheritDoc}
     */
    @Override
    public void handleException(UniformInterfaceException e) {
        // The response body read as text becomes the message shown and logged. Reading it consumes
        // the entity.
        String message = e.getResponse().getEntity(String.class);
        handle(message, e);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void handleException(ClientHandlerException e) {
        String message = e.getMessage();
        handle(message, e);
    }


    /**
     * Handles the exception.
     * 
     * @param message
     *            the message to log and to display on Facet's Messages area.
     * @param e
     *            occurred exception.
     */
    private void handle(String message, Exception e) {
        logger.warn(message, e);
        // A null client id makes this a global message. It needs a current FacesContext, so it
        // works only inside a JSF request.
        FacesContext.getCurrentInstance().addMessage(null,
            new FacesMessage(FacesMessage.SEVERITY_ERROR, message, message));
    }
}
