package pl.welrelix.synat.a9.common.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Wrapper for returning HeaderDTO list.
 * 
 */
@XmlRootElement(name = "headerQueryResult")
public class HeaderQueryResult extends BaseQueryResult {

    private List<HeaderDTO> headers;


    /**
     * Constructor. Copies token, expiration date, parameters and next page token from base object.
     * 
     * @param base
     *            base object to copy query fields from.
     */
    public HeaderQueryResult(BaseQueryResult base) {
        // Copies references, so parameters and the other fields are shared with base. headers
        // stays null here, unlike in the no-argument constructor.
        this.token = base.token;
        this.expirationDate = base.expirationDate;
        this.parameters = base.parameters;
        this.nextPageToken = base.nextPageToken;
    }


    public HeaderQueryResult() {
        super();
        // Starts with an empty list, so getHeaders returns non-null until setHeaders replaces it.
        this.headers = new ArrayList<HeaderDTO>();
    }


    public HeaderQueryResult(List<HeaderDTO> headers) {
        super();
        // The list is kept by reference, and a null list is accepted.
        this.headers = headers;
    }


    @XmlElementWrapper(name = "headers")
    @XmlElement(name = "header", required = true)
    public List<HeaderDTO> getHeaders() {
        return headers;
    }


    public void setHeaders(List<HeaderDTO> headers) {
        this.headers = headers;
    }
}
