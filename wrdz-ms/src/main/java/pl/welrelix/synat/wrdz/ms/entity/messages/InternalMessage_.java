/*
 * Gives JPA Criteria queries typed handles to InternalMessage attributes, so a wrong attribute
 * name or value type fails at compile time rather than at query time.
 */
package pl.welrelix.synat.wrdz.ms.entity.messages;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

import pl.welrelix.synat.wrdz.ms.types.InternalMessageType;

@StaticMetamodel(InternalMessage.class)
public abstract class InternalMessage_ {

	/**
	 * Null until the persistence provider initializes the metamodel.
	 */
	public static volatile SingularAttribute<InternalMessage, Long> id;
	public static volatile SingularAttribute<InternalMessage, Date> receivedOn;
	public static volatile SingularAttribute<InternalMessage, String> data;
	public static volatile SingularAttribute<InternalMessage, String> origin;
	public static volatile SingularAttribute<InternalMessage, InternalMessageType> type;

}
