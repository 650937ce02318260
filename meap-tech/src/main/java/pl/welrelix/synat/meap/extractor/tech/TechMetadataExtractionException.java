package pl.welrelix.synat.meap.extractor.tech;

import pl.welrelix.synat.meap.common.exception.MeapException;

/**
 * Class represents exception that occurs during extraction of technical metadata from a file.
 */
public class TechMetadataExtractionException extends MeapException {

    /**
     * Fixed serialization version; changing it stops instances serialized with the current value
     * from being deserialized.
     */
    private static final long serialVersionUID = 3886318946618273052L;


    /**
     * Constructs exception with given message.
     * 
     * @param message
     *            message text
     */
    public TechMetadataExtractionException(String message) {
        // The message is passed up unchanged to MeapException, which holds it.
        super(message);
    }


    /**
     * Constructs exception caused by another exception.
     * 
     * @param cause
     *            an exception which is the cause of this exception
     */
    public TechMetadataExtractionException(Throwable cause) {
        super(cause);
    }


    /**
     * Constructs exception caused by another exception with given message.
     * 
     * @param message
     *            message text
     * @param cause
     *            an exception which is the cause of this exception
     */
    public TechMetadataExtractionException(String message, Throwable cause) {
        // Both the message and the cause are passed up, so the original failure stays reachable
        // through the cause chain.
        super(message, cause);
    }

}
