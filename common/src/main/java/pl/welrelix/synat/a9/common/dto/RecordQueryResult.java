/*
 * Carries one page of RecordDTO results together with the paging data inherited from
 * BaseQueryResult. JAXB writes it as a recordQueryResult element whose records sit inside a
 * records wrapper.
 */
package pl.welrelix.synat.a9.common.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "recordQueryResult")
public class RecordQueryResult extends BaseQueryResult {

    private List<RecordDTO> records;


    /**
     * Copies the token, expiration date, parameters and next-page token from base but leaves
     * records null, so getResults returns null until setResults is called.
     */
    public RecordQueryResult(BaseQueryResult base) {
        this.token = base.token;
        this.expirationDate = base.expirationDate;
        this.parameters = base.parameters;
        this.nextPageToken = base.nextPageToken;
    }


    public RecordQueryResult() {
        records = new ArrayList<RecordDTO>();
    }


    /**
     * Stores the given list reference itself, so later changes made through the caller's list show
     * up in this result.
     */
    public RecordQueryResult(List<RecordDTO> records) {
        this.records = records;
    }


    @XmlElementWrapper(name = "records")
    @XmlElement(name = "record", required = true)
    public List<RecordDTO> getResults() {
        return records;
    }


    public void setResults(List<RecordDTO> results) {
        this.records = results;
    }


}
