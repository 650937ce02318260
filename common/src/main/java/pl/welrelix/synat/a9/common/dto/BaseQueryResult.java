package pl.welrelix.synat.a9.common.dto;

import java.util.Date;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Paging state shared by the query results: the token of this page, its expiration date, the query
 * parameters and the token of the next page.
 * 
 */
public class BaseQueryResult {

    /** Token of this page. */
    protected String token;

    /** Date when the token expires. */
    protected Date expirationDate;

    /** Parameters of the query. Not sent as XML: the tokens stand for them. */
    protected QueryParameters parameters;

    /** Token of the next page, null on the last page. */
    protected String nextPageToken;


    public String getToken() {
        return token;
    }


    public void setToken(String token) {
        this.token = token;
    }


    public Date getExpirationDate() {
        return expirationDate;
    }


    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }


    @XmlTransient
    public QueryParameters getParameters() {
        return parameters;
    }


    public void setParameters(QueryParameters parameters) {
        this.parameters = parameters;
    }


    public String getNextPageToken() {
        return nextPageToken;
    }


    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
