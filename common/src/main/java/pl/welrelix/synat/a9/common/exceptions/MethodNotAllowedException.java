package pl.welrelix.synat.a9.common.exceptions;

/**
 * Method not allowed exception.
 * 
 */
public class MethodNotAllowedException extends Exception {

    /**
     * Checked exception; WebAdapter turns it into a 405 response carrying this message.
     */
    private static final long serialVersionUID = 7954671993428907139L;


    /**
     * Constructor.
     * 
     * @param message
     *            message describing the exception.
     */
    public MethodNotAllowedException(String message) {
        super(message);
    }
}
