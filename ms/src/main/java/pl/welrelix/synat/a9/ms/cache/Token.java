package pl.welrelix.synat.a9.ms.cache;

import java.util.Date;

import pl.welrelix.synat.a9.common.dto.QueryParameters;

/**
 * A paging token. It is created by TokenFactory for the parameters of a query, kept in TokenIndex under its key until
 * its expiration date, and linked to the QueryResult of that query. A token of a page that has a next page also
 * holds the key of the next page's token.
 * 
 */
public class Token {

	private String tokenKey; // key by which the client asks for the result again

	private QueryParameters parameters; // parameters of the query the token stands for

	private Date expirationDate; // a date from which the token should be dropped

	private QueryResult result; // the result the token is linked with, null until the query runs

	private String nextPageTokenKey; // key of the next page's token, null on the last page

	public String getTokenKey() {
		return tokenKey;
	}

	public void setTokenKey(String tokenKey) {
		this.tokenKey = tokenKey;
	}

	public QueryParameters getParameters() {
		return parameters;
	}

	public void setParameters(QueryParameters parameters) {
		this.parameters = parameters;
	}

	public Date getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	public QueryResult getResult() {
		return result;
	}

	public void setResult(QueryResult result) {
		this.result = result;
	}

	public String getNextPageTokenKey() {
		return nextPageTokenKey;
	}

	public void setNextPageTokenKey(String nextPageTokenKey) {
		this.nextPageTokenKey = nextPageTokenKey;
	}

}
