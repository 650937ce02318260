package pl.welrelix.synat.wrdz.zu.types;

/**
 * Enumeration type for resoure types.
 */
public enum ResourceType implements PermissionType {

    /**
     * Object.
     */
    OBJECT,

    /**
     * Service.
     */
    SERVICE,

    /**
     * User.
     */
    USER,

    /**
     * Group.
     */
    GROUP;

    @Override
    public String getPermissionType() {
        // Returns the constant name, so renaming a constant changes the permission type string.
        return this.name();
    }
}
