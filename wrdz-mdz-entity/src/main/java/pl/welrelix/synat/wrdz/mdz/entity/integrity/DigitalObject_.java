/*
 * JPA static metamodel giving Criteria API queries typed references to DigitalObject's identifier,
 * correctness flag and two timestamps.
 */
package pl.welrelix.synat.wrdz.mdz.entity.integrity;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DigitalObject.class)
public abstract class DigitalObject_ {

	/**
	 * These fields stay null until the persistence provider initializes the metamodel.
	 */
	public static volatile SingularAttribute<DigitalObject, String> identifier;
	public static volatile SingularAttribute<DigitalObject, Boolean> correct;
	public static volatile SingularAttribute<DigitalObject, Date> addedOn;
	public static volatile SingularAttribute<DigitalObject, Date> verifiedOn;

}
