package pl.welrelix.synat.a9.ms.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.welrelix.synat.a9.common.dto.QueryParameters;

/**
 * A generic query result list. It contains the list of CachedRecords, which were retrieved by a query constructed from
 * queryParameters. The list of tokens with which the same result was demanded is kept in the isResultOf list.
 * 
 */
public class QueryResult {
	/**
	 * Results expire 180 seconds after construction, earlier than tokens, whose TTL is 240
	 * seconds.
	 */
	private static final int TTL = 180; // TTL in seconds from now on

	private List<CachedRecord> records; // list of cached records
	private boolean isInvalidated; // invalidate the result for any reason

	/**
	 * addToken keeps this list free of duplicates.
	 */
	private List<Token> isResultOf; // tokens to which the result belongs

	private QueryParameters queryParameters; // query parameters for which the result was obtained

	private Date expirationDate; // a date from which the result should be dropped

	private boolean hasNextPage;

	public QueryResult() {
		this.records = new ArrayList<>();
		this.isResultOf = new ArrayList<>();

		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		c.add(Calendar.SECOND, TTL);
		this.expirationDate = c.getTime();

		this.isInvalidated = false;
	}

	public List<CachedRecord> getRecords() {
		return records;
	}

	public void setRecords(List<CachedRecord> records) {
		this.records = records;
	}

	public boolean isInvalidated() {
		return isInvalidated;
	}

	public void setInvalidated(boolean isInvalidated) {
		this.isInvalidated = isInvalidated;
	}

	public List<Token> getIsResultOf() {
		return isResultOf;
	}

	public void setIsResultOf(List<Token> isResultOf) {
		this.isResultOf = isResultOf;
	}

	public QueryParameters getParameters() {
		return queryParameters;
	}

	public void setParameters(QueryParameters queryParameters) {
		this.queryParameters = queryParameters;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public void addToken(Token token) {
		if (!isResultOf.contains(token)) {
			isResultOf.add(token);
		}
	}

	public void addCachedRecord(CachedRecord cr) {
		this.records.add(cr);
	}

	public boolean getHasNextPage() {
		return this.hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	/**
	 * Once the last token leaves an invalidated result, its records lose their back-reference so
	 * the record cleanup can drop them; a still-valid result keeps its records.
	 */
	public void removeToken(Token t) {
		this.isResultOf.remove(t);
		if (isResultOf.isEmpty() && this.isInvalidated) {
			// if there are no tokens left and the result is invalidated, detach the records from the result
			for (CachedRecord cr : records) {
				cr.removeResult(this);
			}

			// Cleared only after the loop, since records is the list being iterated.
			records.clear();
		}
	}

	/**
	 * Hash and equality use expiration date, both flags and parameters, not records or tokens. Two
	 * results for the same parameters made in the same millisecond compare equal, and setting
	 * isInvalidated changes the hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((expirationDate == null) ? 0 : expirationDate.hashCode());
		result = prime * result + (hasNextPage ? 1231 : 1237);
		result = prime * result + (isInvalidated ? 1231 : 1237);
		result = prime * result + ((queryParameters == null) ? 0 : queryParameters.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		QueryResult other = (QueryResult) obj;
		if (expirationDate == null) {
			if (other.expirationDate != null) {
				return false;
			}
		} else if (!expirationDate.equals(other.expirationDate)) {
			return false;
		}
		if (hasNextPage != other.hasNextPage) {
			return false;
		}
		if (isInvalidated != other.isInvalidated) {
			return false;
		}
		if (queryParameters == null) {
			if (other.queryParameters != null) {
				return false;
			}
		} else if (!queryParameters.equals(other.queryParameters)) {
			return false;
		}
		return true;
	}

}
