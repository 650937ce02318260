package pl.welrelix.synat.mapper.exception;

/**
 * A generic exception thrown while doing the mapping.
 * 
 */
public class MapperException
    extends Exception
{
    /**
     * Leaves both the message and the cause unset.
     */
    public MapperException()
    {
        super();
    }


    /**
     * Create an exception with given message. Adds a short string to the message indicating that the exception was
     * thrown during mapping process.
     * 
     * @param m
     *            message to use.
     */
    public MapperException(String m)
    {
        super("Exception thrown during the mapping process. " + m);
    }


    /**
     * Wraps a cause without the mapping prefix; the message then comes from the cause's toString.
     */
    public MapperException(Throwable t)
    {
        super(t);
    }

}
