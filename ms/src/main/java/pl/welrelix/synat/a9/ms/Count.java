package pl.welrelix.synat.a9.ms;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Read-only entity for the number of headers of one source and schema in one processed and deleted state (view
 * "counts"). CountEJB sums "total" over the rows matching its filters.
 */
@Entity
@Table(name = "counts")
public class Count {

    // Only numbers the rows of the view; nothing looks a Count up by it.
    @Id
    private Long id;
    @Column(name = "source_id")
    private String sourceId;
    @Column(name = "schema_id")
    private String schemaId;
    // True when the processing path is not empty.
    @Column(name = "is_processed")
    private Boolean isProcessed;
    // True when the delete date is set.
    @Column(name = "is_deleted")
    private Boolean isDeleted;
    @Column(name = "total")
    private Long total;

}
