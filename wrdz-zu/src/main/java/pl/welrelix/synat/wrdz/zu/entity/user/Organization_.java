/*
 * JPA Criteria metamodel for Organization, exposing its scalar attributes and its users
 * collection.
 */
package pl.welrelix.synat.wrdz.zu.entity.user;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Organization.class)
public abstract class Organization_ {

	public static volatile SingularAttribute<Organization, Long> id;
	public static volatile SingularAttribute<Organization, String> rootPath;
	/**
	 * A ListAttribute, so criteria queries reach users through a join.
	 */
	public static volatile ListAttribute<Organization, User> users;
	public static volatile SingularAttribute<Organization, String> name;

}
