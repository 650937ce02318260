/*
 * Checked exception reporting that validation against an XSD schema failed, optionally keeping the
 * underlying cause.
 */
package pl.welrelix.synat.a9.common.exceptions;

/**
 * Validate using XSD exception.
 * 
 */
public class XSDValidationException
        extends Exception {

    private static final long serialVersionUID = -4188452543223163942L;


    public XSDValidationException(String message) {
        super(message);
    }


    /**
     * Keeps the underlying exception as the cause so its details are not lost.
     */
    public XSDValidationException(String message, Exception e) {
        super(message, e);
    }
}
