package pl.welrelix.synat.a9.ms.cache;

import java.util.ArrayList;
import java.util.List;

import pl.welrelix.synat.a9.common.dto.RecordDTO;

/**
 * A single cached record. The QueryResult object, which cached this record, is kept in the appearsInResults list.
 * 
 */
public class CachedRecord {

	private RecordDTO recordDTO;
	private Long recordId;

	/**
	 * Back-references to every result that holds this record; when it is empty,
	 * CachedRecordIndex.cleanUp drops the record.
	 */
	private final List<QueryResult> appearsInResults = new ArrayList<>();

	public RecordDTO getRecordDTO() {
		return recordDTO;
	}

	public void setRecordDTO(RecordDTO recordDTO) {
		this.recordDTO = recordDTO;
	}

	public Long getRecordId() {
		return recordId;
	}

	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}

	public void addResult(QueryResult queryResult) {
		appearsInResults.add(queryResult);
	}

	public List<QueryResult> getResults() {
		return appearsInResults;
	}

	/**
	 * Removes only the first entry equal to qr by QueryResult.equals.
	 */
	public void removeResult(QueryResult qr) {
		appearsInResults.remove(qr);
	}

}
