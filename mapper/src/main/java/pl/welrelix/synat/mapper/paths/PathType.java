package pl.welrelix.synat.mapper.paths;

/**
 * An enum for mapping path type.
 * 
 */
public enum PathType {
    /**
     * CASE is used by CaseMappingPath and SINGLETON by SingletonMappingPath.
     */
    LITERAL, URI, CASE, EMPTY, SUB, SINGLETON, STATIC
}
