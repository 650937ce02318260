/*
 * Typed JPA Criteria handles for the two NotifyEmail attributes, set by the persistence provider
 * at startup and null before then.
 */
package pl.welrelix.synat.wrdz.ms.entity.messages;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(NotifyEmail.class)
public abstract class NotifyEmail_ {

	public static volatile SingularAttribute<NotifyEmail, Long> id;
	public static volatile SingularAttribute<NotifyEmail, String> address;

}
