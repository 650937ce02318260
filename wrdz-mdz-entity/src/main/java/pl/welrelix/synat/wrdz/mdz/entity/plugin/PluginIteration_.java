/*
 * JPA static metamodel giving Criteria API queries type-checked references to PluginIteration's
 * id, timestamps, plugin name and object identifier.
 */
package pl.welrelix.synat.wrdz.mdz.entity.plugin;

import java.util.Date;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(PluginIteration.class)
public abstract class PluginIteration_ {

	/**
	 * Volatile so that values the provider sets are visible to all threads.
	 */
	public static volatile SingularAttribute<PluginIteration, Long> id;

	public static volatile SingularAttribute<PluginIteration, Date> startedOn;

	public static volatile SingularAttribute<PluginIteration, Date> finishedOn;

	public static volatile SingularAttribute<PluginIteration, String> pluginName;

	public static volatile SingularAttribute<PluginIteration, String> objectIdentifier;

}
