/*
 * Checked exception reporting that harvesting a resource failed, with or without an underlying
 * cause.
 */
package pl.welrelix.synat.a9.common.exceptions;

/**
 * Resource harvesting failed exception.
 * 
 */
public class HarvestFailedException
        extends Exception {

    private static final long serialVersionUID = -4188452543223163947L;


    public HarvestFailedException(String message) {
        super(message);
    }


    /**
     * Keeps the underlying exception as the cause so its stack trace stays available.
     */
    public HarvestFailedException(String message, Exception e) {
        super(message, e);
    }
}
