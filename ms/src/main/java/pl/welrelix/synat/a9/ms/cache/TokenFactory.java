package pl.welrelix.synat.a9.ms.cache;

import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import pl.welrelix.synat.a9.common.dto.QueryParameters;

/**
 * Token factory. As input it takes the QueryParameters and produces a Token.
 * 
 */

public final class TokenFactory {

	private TokenFactory() {

	}

	/** Time-to-live of a token in seconds. */
	public static final int TTL = 240;

	/**
	 * Generates a new requested token, which can be returned to the client as a result of a getRecords method call
	 * 
	 * @param queryParameters
	 *            initial query parameters, used for creation or search of the QueryResult.
	 * @return a generated token
	 */
	public static Token generateToken(QueryParameters queryParameters) {
		Token t = new Token();

		t.setParameters(queryParameters);
		t.setTokenKey(generateTokenKey());
		t.setExpirationDate(generateExpirationDate());

		return t;
	}

	/**
	 * Generates a nextPage token.
	 * 
	 * @param baseToken
	 *            the base token on results of which we generate the nextPage
	 * @param thresholdId
	 *            value of what would be assigned to the thresholdId field of the queryParameter class
	 * @return the generated token
	 */
	public static Token generateNextPageToken(Token baseToken, Long thresholdId) {
		Token t = new Token();

		QueryParameters baseParameters = baseToken.getParameters();
		// Copies every base parameter except thresholdId, which is replaced. A parameter added to
		// QueryParameters must be copied here too, or next-page tokens lose it.
		QueryParameters parameters = new QueryParameters.Builder()
				.withSourceFrom(baseParameters.getSourceFrom())
				.withSourceUntil(baseParameters.getSourceUntil()).withFrom(baseParameters.getFrom())
				.withUntil(baseParameters.getUntil()).withIsProcessed(baseParameters.getIsProcessed())
				.withSchemaId(baseParameters.getSchemaId()).withSourceId(baseParameters.getSourceId())
				.withObjectId(baseParameters.getObjectId()).withIsDeleted(baseParameters.getIsDeleted())
				.withThresholdId(thresholdId).withAttachData(baseParameters.getAttachData()).withFbcId(baseParameters.getFbcId())
				.withAppearanceFrom(baseParameters.getAppearanceFrom()).withAppearanceUntil(baseParameters.getAppearanceUntil())
				.build();

		t.setParameters(parameters);
		// Each token gets a fresh random key and a full 240-second lifetime counted from now, not
		// from the base token.
		t.setTokenKey(generateTokenKey());
		t.setExpirationDate(generateExpirationDate());

		return t;
	}

	/**
	 * Generate expiration date which is now plus TTL seconds
	 * 
	 * @return expiration date
	 */
	private static Date generateExpirationDate() {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.SECOND, TTL);

		return c.getTime();
	}

	/**
	 * Generates random String with java.util.UUID. It generates a UUID number and converts it into a string.
	 * 
	 * @return token String
	 */
	private static String generateTokenKey() {
		// A random UUID in its 36-character text form, hyphens included.
		return UUID.randomUUID().toString();
	}

}
