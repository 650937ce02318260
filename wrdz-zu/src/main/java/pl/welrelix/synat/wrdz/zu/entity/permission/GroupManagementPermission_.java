/*
 * Typed JPA Criteria metamodel for GroupManagementPermission, inheriting the shared
 * ResourcePermission_ attributes and adding one of its own.
 */
package pl.welrelix.synat.wrdz.zu.entity.permission;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import pl.welrelix.synat.wrdz.zu.types.ManagementPermissionType;

@StaticMetamodel(GroupManagementPermission.class)
public abstract class GroupManagementPermission_ extends pl.welrelix.synat.wrdz.zu.entity.permission.ResourcePermission_ {

	/**
	 * Stays null until the persistence provider initializes the metamodel, then describes the
	 * ManagementPermissionType-valued attribute.
	 */
	public static volatile SingularAttribute<GroupManagementPermission, ManagementPermissionType> permission;

}
