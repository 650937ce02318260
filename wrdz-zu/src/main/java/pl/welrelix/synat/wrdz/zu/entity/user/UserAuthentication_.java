/*
 * JPA Criteria metamodel for UserAuthentication, linking a login record to its User, its primary
 * group and its list of groups, all usable in typed criteria queries.
 */
package pl.welrelix.synat.wrdz.zu.entity.user;

import java.math.BigInteger;

import javax.persistence.metamodel.ListAttribute;
import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(UserAuthentication.class)
public abstract class UserAuthentication_ {

	public static volatile SingularAttribute<UserAuthentication, String> lastName;
	public static volatile SingularAttribute<UserAuthentication, String> certificate;
	public static volatile SingularAttribute<UserAuthentication, String> email;
	/**
	 * Typed as BigInteger, so criteria comparisons on the salt need a BigInteger operand.
	 */
	public static volatile SingularAttribute<UserAuthentication, BigInteger> passwordSalt;
	public static volatile SingularAttribute<UserAuthentication, GroupAuthentication> primaryGroup;
	public static volatile SingularAttribute<UserAuthentication, String> middleInitial;
	public static volatile SingularAttribute<UserAuthentication, Boolean> active;
	public static volatile SingularAttribute<UserAuthentication, String> displayName;
	public static volatile SingularAttribute<UserAuthentication, String> firstName;
	public static volatile SingularAttribute<UserAuthentication, String> passwordHash;
	public static volatile SingularAttribute<UserAuthentication, User> user;
	/**
	 * Unlike the single primaryGroup attribute, this is a ListAttribute of GroupAuthentication, so
	 * group membership checks join through it.
	 */
	public static volatile ListAttribute<UserAuthentication, GroupAuthentication> groups;

}
