package pl.welrelix.synat.mapper.exception;

/**
 * An exception thrown when a rule's element/attribute used for mapping cannot be found in the actual data being
 * transformed (this includes not error situations when the mapping simply is designed so as the named element is never
 * found).
 * 
 */
public class MappingRuleException
    extends MapperException
{

    /**
     * The message gets the mapping-process prefix added by MapperException.
     */
    public MappingRuleException(String msg)
    {
        super(msg);
    }

}
