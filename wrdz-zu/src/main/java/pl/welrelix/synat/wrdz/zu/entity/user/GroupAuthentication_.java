/*
 * JPA Criteria metamodel for GroupAuthentication, the entity targeted by the permission group
 * attribute and the user primaryGroup and groups attributes.
 */
package pl.welrelix.synat.wrdz.zu.entity.user;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(GroupAuthentication.class)
public abstract class GroupAuthentication_ {

	public static volatile SingularAttribute<GroupAuthentication, Long> id;
	public static volatile SingularAttribute<GroupAuthentication, Boolean> singleUser;
	public static volatile SingularAttribute<GroupAuthentication, String> groupname;

}
