/*
 * Base JPA Criteria metamodel for resource permissions; both subclass metamodels extend it, so
 * criteria queries on either permission subtype can use these attributes.
 */
package pl.welrelix.synat.wrdz.zu.entity.permission;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import pl.welrelix.synat.wrdz.zu.entity.user.GroupAuthentication;
import pl.welrelix.synat.wrdz.zu.types.ResourceType;

@StaticMetamodel(ResourcePermission.class)
public abstract class ResourcePermission_ {

	public static volatile SingularAttribute<ResourcePermission, Long> id;
	public static volatile SingularAttribute<ResourcePermission, Long> resourceId;
	/**
	 * Typed by GroupAuthentication, so criteria queries can join a permission to its group.
	 */
	public static volatile SingularAttribute<ResourcePermission, GroupAuthentication> group;
	public static volatile SingularAttribute<ResourcePermission, String> permissionType;
	public static volatile SingularAttribute<ResourcePermission, ResourceType> resourceType;

}
