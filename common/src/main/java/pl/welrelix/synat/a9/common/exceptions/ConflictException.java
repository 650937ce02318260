/*
 * Checked exception signalling a conflict; WebAdapter turns it into an HTTP 409 response whose
 * body is its message.
 */
package pl.welrelix.synat.a9.common.exceptions;

import javax.ejb.ApplicationException;

@ApplicationException
public class ConflictException extends Exception {
    private static final long serialVersionUID = 4607862144875915670L;


    public ConflictException(String message) {
        super(message);
    }
}
