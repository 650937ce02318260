/*
 * Typed JPA Criteria handles for MetadataFormatStat attributes; unlike the data file format
 * statistics it has no username or size attribute, only counts per formatName and computation
 * date.
 */
package pl.welrelix.synat.wrdz.ms.entity.stats;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(MetadataFormatStat.class)
public abstract class MetadataFormatStat_ {

	public static volatile SingularAttribute<MetadataFormatStat, Long> id;
	public static volatile SingularAttribute<MetadataFormatStat, String> formatName;
	public static volatile SingularAttribute<MetadataFormatStat, Date> computedOn;
	public static volatile SingularAttribute<MetadataFormatStat, Long> dataFiles;
	public static volatile SingularAttribute<MetadataFormatStat, Long> objects;

}
