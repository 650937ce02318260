package pl.welrelix.synat.a9.ms.cache;

import javax.ejb.EJB;
import javax.ejb.Schedule;
import javax.ejb.Singleton;

/**
 * Cleans the query caches every minute: expired tokens first, then the results no token uses, then the records no
 * result holds.
 * 
 */
@Singleton
public class CacheCleaner {

	@EJB
	private TokenIndex tokenIndex;
	@EJB
	private QueryResultIndex queryResultIndex;
	@EJB
	private CachedRecordIndex cachedRecordIndex;

	/**
	 * Runs the three cleanups in the order in which each frees what the next one drops.
	 */
	@Schedule(hour = "*", minute = "*", persistent = false)
	public void cleanUp() {
		tokenIndex.removeObsoleteTokens();
		queryResultIndex.cleanUp();
		cachedRecordIndex.cleanUp();
	}

}
