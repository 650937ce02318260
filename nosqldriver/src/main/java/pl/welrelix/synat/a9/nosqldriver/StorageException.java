/*
 * Unchecked exception for failed storage operations, built either from a message or by wrapping
 * another exception as its cause.
 */
package pl.welrelix.synat.a9.nosqldriver;

public class StorageException extends RuntimeException {

    private static final long serialVersionUID = 8457078293015773721L;

    public StorageException(String msg) {
        super(msg);
    }

    public StorageException(Exception cause) {
        super(cause);
    }
}
