/*
 * Typed JPA Criteria metamodel for ObjectPermission, inheriting the shared ResourcePermission_
 * attributes.
 */
package pl.welrelix.synat.wrdz.zu.entity.permission;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import pl.welrelix.synat.wrdz.zu.types.ObjectPermissionType;

@StaticMetamodel(ObjectPermission.class)
public abstract class ObjectPermission_ extends pl.welrelix.synat.wrdz.zu.entity.permission.ResourcePermission_ {

	/**
	 * Shares its name with the management subclass's attribute, but is typed by
	 * ObjectPermissionType instead.
	 */
	public static volatile SingularAttribute<ObjectPermission, ObjectPermissionType> permission;

}
