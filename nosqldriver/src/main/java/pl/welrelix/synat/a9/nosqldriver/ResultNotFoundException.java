/*
 * Checked exception declared by StorageContext.getRecord, carrying a message and optionally the
 * exception that caused it.
 */
package pl.welrelix.synat.a9.nosqldriver;

public class ResultNotFoundException extends Exception {

    public ResultNotFoundException(String msg) {
        super(msg);
    }

    public ResultNotFoundException(String message, Exception cause) {
        super(message, cause);
    }

}
