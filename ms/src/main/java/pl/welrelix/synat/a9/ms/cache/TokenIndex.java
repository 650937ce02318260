package pl.welrelix.synat.a9.ms.cache;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Singleton;

import org.apache.log4j.Logger;

/**
 * Hash table, which keeps connection between a token and result. Expired entries are removed by
 * removeObsoleteTokens.
 * 
 */
@Singleton
public class TokenIndex {

	private static final Logger logger = Logger.getLogger(TokenIndex.class);

	private final Map<String, Token> map = new HashMap<>();

	@EJB
	private QueryResultIndex qrIndex;

	/**
	 * Add the token to the map
	 * 
	 * @param tokenKey
	 *            the tokenKey string
	 * @param token
	 *            the token object
	 */
	public void add(String tokenKey, Token token) {
		synchronized (map) {
			map.put(tokenKey, token);
		}
	}

	/**
	 * Get the token from the map.
	 * 
	 * @param tokenKey
	 *            the tokenKey string
	 * @return the token
	 */
	public Token get(String tokenKey) {
		synchronized (map) {
			return map.get(tokenKey);
		}
	}

	/**
	 * Removes the obsolete entries of the token map
	 * 
	 */
	public void removeObsoleteTokens() {

		synchronized (map) {
			if (map.isEmpty()) {
				return;
			}
			// The result map is locked after this map, the same order CachedRecordIndex.cleanUp
			// uses, so the two cleanups cannot deadlock.
			synchronized (qrIndex.getMap()) {
				Date now = new Date();
				logger.info("Token index size: " + map.size());

				Iterator<Map.Entry<String, Token>> iterator = map.entrySet().iterator();
				Map.Entry<String, Token> entry;
				while (iterator.hasNext()) {
					entry = iterator.next();
					Token t = entry.getValue();
					// Only expiry removes a token; a token whose result was invalidated stays
					// until its own expiration date.
					if (now.after(t.getExpirationDate())) {
						if (logger.isDebugEnabled()) {
							logger.debug("Removing token: " + t.getTokenKey());
						}
						QueryResult qr = t.getResult();
						if (qr != null) {
							// Detaching the token may also detach the result's records, when it
							// was the last token of an invalidated result.
							qr.removeToken(t);
						}

						iterator.remove();
					}
				}

			}
		}
	}

	public Map<String, Token> getMap() {
		return this.map;
	}

}
