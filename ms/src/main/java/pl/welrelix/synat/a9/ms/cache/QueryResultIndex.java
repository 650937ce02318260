package pl.welrelix.synat.a9.ms.cache;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.Singleton;

import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.common.dto.QueryParameters;

/**
 * The query result index, which maps QueryParameters for a query to a QueryResult object.
 * 
 */
@Singleton
public class QueryResultIndex {
	private static final Logger logger = Logger.getLogger(QueryResultIndex.class);

	private final Map<QueryParameters, QueryResult> map = new HashMap<>();

	public QueryResult get(QueryParameters key) {
		synchronized (map) {
			return map.get(key);
		}
	}

	public void add(QueryParameters key, QueryResult qr) {
		synchronized (map) {
			map.put(key, qr);
		}
	}

	/**
	 * Returns the live map, not a copy; CachedRecordIndex and TokenIndex lock on it to coordinate
	 * with this index.
	 */
	public Map<QueryParameters, QueryResult> getMap() {
		return this.map;
	}

	/**
	 * A method to clean up all invalid and expired entries which are used by no token. It must be called
	 * periodically.
	 * 
	 */
	public void cleanUp() {
		synchronized (map) {
			if (map.isEmpty()) {
				return;
			}
			Date now = new Date();
			logger.info("Query Result Index size: " + map.size());

			Iterator<Map.Entry<QueryParameters, QueryResult>> iterator = map.entrySet().iterator();
			Map.Entry<QueryParameters, QueryResult> entry;
			while (iterator.hasNext()) {
				entry = iterator.next();

				QueryResult qr = entry.getValue();
				boolean isResultOfNoToken = qr.getIsResultOf().isEmpty(); // the query result is used by no tokens
				// A result past its expiration date counts as invalid even if never explicitly
				// invalidated.
				boolean isInvalid = qr.isInvalidated() || now.after(qr.getExpirationDate());

				// A result still referenced by a token stays even when expired, until TokenIndex
				// removes its last token.
				if (isResultOfNoToken && isInvalid) {
					// this query result is no longer used
					// remove the connection between a cached record and this query result, so it can be cleaned up
					for (CachedRecord cr : qr.getRecords()) {
						cr.removeResult(qr);
					}
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Invalidate all results and remove them from the index.
	 * 
	 * @param qResults
	 *            list of query results
	 */
	public void invalidate(List<QueryResult> qResults) {
		synchronized (map) {
			for (QueryResult qr : qResults) {
				qr.setInvalidated(true);
				// Once removed here, this cleanup never sees the result again; only
				// QueryResult.removeToken detaches its records, when its last token expires.
				map.remove(qr.getParameters());
			}
		}
	}

}
