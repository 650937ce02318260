/*
 * JPA static metamodel for FileFormat, exposing its puid attribute for type-safe Criteria API
 * queries.
 */
package pl.welrelix.synat.wrdz.mdz.entity.format;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(FileFormat.class)
public abstract class FileFormat_ {

	public static volatile SingularAttribute<FileFormat, String> puid;

}
