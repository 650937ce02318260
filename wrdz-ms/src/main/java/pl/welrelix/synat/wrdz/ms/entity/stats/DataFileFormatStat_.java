/*
 * Typed JPA Criteria handles for DataFileFormatStat attributes; the Long counters and sizes and
 * the String formatPuid can be used in typed predicates, groupings and orderings.
 */
package pl.welrelix.synat.wrdz.ms.entity.stats;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(DataFileFormatStat.class)
public abstract class DataFileFormatStat_ {

	/**
	 * Null until the persistence provider fills the metamodel, so use only after startup.
	 */
	public static volatile SingularAttribute<DataFileFormatStat, Long> id;
	public static volatile SingularAttribute<DataFileFormatStat, String> username;
	public static volatile SingularAttribute<DataFileFormatStat, Long> dataSize;
	public static volatile SingularAttribute<DataFileFormatStat, Date> computedOn;
	public static volatile SingularAttribute<DataFileFormatStat, Long> dataFiles;
	public static volatile SingularAttribute<DataFileFormatStat, Long> objects;
	public static volatile SingularAttribute<DataFileFormatStat, String> formatPuid;

}
