/*
 * Checked exception for a missing resource; WebAdapter turns it into an HTTP 404 response whose
 * body is its message.
 */
package pl.welrelix.synat.a9.common.exceptions;

import javax.ejb.ApplicationException;

@ApplicationException
public class NotFoundException extends Exception {
    private static final long serialVersionUID = 4607862144875915671L;


    public NotFoundException(String message) {
        super(message);
    }


    /**
     * With no message, the 404 response WebAdapter builds gets a null entity.
     */
    public NotFoundException() {
        super();
    }

}
