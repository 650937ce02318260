package pl.welrelix.synat.a9.ms.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Singleton;

import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.common.dto.RecordDTO;

/**
 * A cached record index
 * 
 */
@Singleton
public class CachedRecordIndex {

	private final Map<Long, CachedRecord> map = new HashMap<>();

	@EJB
	private QueryResultIndex qrIndex;

	@EJB
	private TokenIndex tIndex;

	private static final Logger logger = Logger.getLogger(CachedRecordIndex.class);

	public CachedRecord get(Long id) {
		synchronized (map) {
			return map.get(id);
		}
	}

	public boolean contains(Long id) {
		synchronized (map) {
			return map.containsKey(id);
		}
	}

	public void remove(Long id) {
		synchronized (map) {
			map.remove(id);
		}
	}

	public void add(Long id, CachedRecord record) {
		synchronized (map) {
			map.put(id, record);
		}
	}

	/**
	 * Complex cleanup method. Cleans up all records, which do not belong to any QueryResult. If both the token and
	 * query result indices are empty, the whole record cache is cleared.
	 * 
	 */
	public void cleanUp() {
		synchronized (map) {
			if (map.isEmpty()) {
				return;
			}
			logger.info("Cached Record Index size: " + map.size());
			// Locks are taken in the order record map, token map, result map;
			// TokenIndex.removeObsoleteTokens takes token map then result map, so the orders agree
			// and must stay that way.
			synchronized (tIndex.getMap()) {
				synchronized (qrIndex.getMap()) {
					if (qrIndex.getMap().size() == 0 && tIndex.getMap().size() == 0) {
						logger.info("Token and QR Indices are empty, clearing record cache");
						map.clear();
						return;
					}
				}
			}

			Iterator<Map.Entry<Long, CachedRecord>> iterator = map.entrySet().iterator();
			Map.Entry<Long, CachedRecord> entry;
			while (iterator.hasNext()) {
				entry = iterator.next();
				CachedRecord cr = entry.getValue();
				// A record is kept while any query result still lists it; QueryResultIndex.cleanUp
				// and QueryResult.removeToken are what empty that list.
				if (cr.getResults().isEmpty()) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Invalidate the cached record
	 * 
	 * @param dto
	 *            record to be invalidated
	 */
	public void onUpdate(RecordDTO dto) {
		synchronized (map) {
			if (map.containsKey(dto.getId())) { // record is in cache
				CachedRecord cr = map.get(dto.getId()); // get the cached record from the map
				cr.setRecordDTO(dto); // update the record information
				// Results holding the record are marked invalid and dropped from the result index,
				// so later lookups with the same parameters miss.
				qrIndex.invalidate(cr.getResults()); // invalidate the query results
				map.remove(dto.getId()); // remove from cache
			}
		}
	}

}
