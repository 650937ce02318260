package pl.welrelix.synat.wrdz.zu.types;

/**
 * Defines a common interface for types of permissions.
 * 
 */
public interface PermissionType {

    /**
     * Gets the type representation of a permission.
     * 
     * @return type representation.
     */
    String getPermissionType();
}
