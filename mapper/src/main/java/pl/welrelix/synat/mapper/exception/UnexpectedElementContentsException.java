package pl.welrelix.synat.mapper.exception;

/**
 * A special exception that is thrown only when an xml element contains unexpected contents. This can be used by the
 * Mapper's user to throw such an exception upon detecting improper element contents.
 * 
 */
public class UnexpectedElementContentsException
    extends MapperException
{

    /**
     * Default constructor.
     * 
     * @param elementName
     *            name of the element that was unexpected
     * @param elementContents
     *            contents of the element that was unexpected
     * @param path
     *            a string representation of the element's location
     * @param cause
     *            the cause exception
     */
    public UnexpectedElementContentsException(String elementName, String elementContents, String path, Throwable cause)
    {
        // Null arguments show up as the text "null" in the message, after the mapping-process
        // prefix.
        super("Unexpected element contents. Element: " + elementName + " on path: " + path + ", CONTENTS: "
                + elementContents);
        // The message-only super constructor leaves the cause unset, so initCause can be called
        // once here; a null cause is skipped.
        if (cause != null) {
            this.initCause(cause);
        }
    }

}
