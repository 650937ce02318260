/*
 * Typed JPA Criteria handles for BasicStats attributes, letting queries filter or order statistics
 * rows, for example by username or computedOn, with types checked by the compiler.
 */
package pl.welrelix.synat.wrdz.ms.entity.stats;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(BasicStats.class)
public abstract class BasicStats_ {

	/**
	 * Volatile static fields, assigned by the persistence provider during startup and visible to
	 * all threads afterward; null before then.
	 */
	public static volatile SingularAttribute<BasicStats, Long> id;
	public static volatile SingularAttribute<BasicStats, String> username;
	public static volatile SingularAttribute<BasicStats, Long> extractedMetadataFiles;
	public static volatile SingularAttribute<BasicStats, Long> dataSize;
	public static volatile SingularAttribute<BasicStats, Date> computedOn;
	public static volatile SingularAttribute<BasicStats, Long> extractedMetadataSize;
	public static volatile SingularAttribute<BasicStats, Long> providedMetadataSize;
	public static volatile SingularAttribute<BasicStats, Long> dataFiles;
	public static volatile SingularAttribute<BasicStats, Long> objects;
	public static volatile SingularAttribute<BasicStats, Long> providedMetadataFiles;

}
