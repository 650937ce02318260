/*
 * Checks one CacheCleaner.cleanUp pass over real TokenIndex, QueryResultIndex and
 * CachedRecordIndex instances. The test links them by reflection through the same fields the
 * container injects. It caches two one-record pages and backdates the token and result of one of
 * them. After cleanup, the expired token, its result and its record must be gone, while the live
 * chain of token, result and record stays intact.
 */
package pl.welrelix.synat.a9.ms.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Test;

import pl.welrelix.synat.a9.common.dto.QueryParameters;

/**
 * The periodic cleanup of the query caches, run on the three indices joined as the container joins them.
 */
public class CacheCleanerTest {

	private final TokenIndex tokenIndex = new TokenIndex();
	private final QueryResultIndex queryResultIndex = new QueryResultIndex();
	private final CachedRecordIndex cachedRecordIndex = new CachedRecordIndex();

	@Test
	public void dropsExpiredTokenItsResultAndRecordsAndKeepsLiveOnes() throws Exception {
		CacheCleaner cleaner = new CacheCleaner();
		// The token and record indices both hold the result index, and the record index also holds
		// the token index. All of these links must be set before cleanUp runs.
		inject(tokenIndex, "qrIndex", queryResultIndex);
		inject(cachedRecordIndex, "qrIndex", queryResultIndex);
		inject(cachedRecordIndex, "tIndex", tokenIndex);
		inject(cleaner, "tokenIndex", tokenIndex);
		inject(cleaner, "queryResultIndex", queryResultIndex);
		inject(cleaner, "cachedRecordIndex", cachedRecordIndex);

		Token expired = page("old", 1L);
		// One second in the past, so both dates are already expired when cleanup runs, with no
		// waiting.
		Date past = new Date(System.currentTimeMillis() - 1000);
		expired.setExpirationDate(past);
		expired.getResult().setExpirationDate(past);
		Token live = page("new", 2L);

		cleaner.cleanUp();

		assertNull(tokenIndex.get(expired.getTokenKey()));
		// Checked by value rather than by key, so the result counts as present under any key.
		assertFalse(queryResultIndex.getMap().containsValue(expired.getResult()));
		assertFalse(cachedRecordIndex.contains(1L));

		assertSame(live, tokenIndex.get(live.getTokenKey()));
		assertSame(live.getResult(), queryResultIndex.get(live.getParameters()));
		// The live result must still hold its one record; cleanup did not detach it.
		assertEquals(1, live.getResult().getRecords().size());
		assertTrue(cachedRecordIndex.contains(2L));
	}

	/** Caches a one-record page of a query on the given source as the records list does. */
	private Token page(String sourceId, Long recordId) {
		// A different source id for each page keeps the two pages from sharing query parameters.
		Token token = TokenFactory.generateToken(new QueryParameters.Builder().withSourceId(sourceId).build());
		tokenIndex.add(token.getTokenKey(), token);
		QueryResult result = new QueryResult();
		result.setParameters(token.getParameters());
		CachedRecord record = new CachedRecord();
		record.setRecordId(recordId);
		cachedRecordIndex.add(recordId, record);
		record.addResult(result);
		result.addCachedRecord(record);
		queryResultIndex.add(result.getParameters(), result);
		token.setResult(result);
		result.addToken(token);
		return token;
	}

	private static void inject(Object target, String name, Object value) throws Exception {
		// getDeclaredField sees only fields declared on the target's own class, so each name must
		// match a field of that class exactly.
		Field field = target.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(target, value);
	}

}
