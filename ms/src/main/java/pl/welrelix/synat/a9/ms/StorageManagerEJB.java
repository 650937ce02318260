/*
 * Stores each record as a relational header row, kept through JPA, plus its data, kept through a
 * NoSQL connector bean, and exposes lookup, search, write and delete operations over the pair.
 * Reads query or find Header entities and map them to DTOs, fetching data from the connector only
 * when it is asked for. Writes run in a new transaction that changes the header first and then
 * calls the connector. A StorageException marks that transaction rollback-only, so the header
 * change is not committed without the matching data. A header counts as processed when its
 * processingPath is non-empty, which the queries test with LENGTH.
 */
package pl.welrelix.synat.a9.ms;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.ejb.TransactionManagement;
import javax.ejb.TransactionManagementType;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import org.apache.log4j.Logger;

import pl.welrelix.synat.a9.common.dto.BinaryRecord;
import pl.welrelix.synat.a9.common.dto.HeaderDTO;
import pl.welrelix.synat.a9.common.dto.QueryParameters;
import pl.welrelix.synat.a9.common.exceptions.NotFoundException;
import pl.welrelix.synat.a9.common.mapping.DozerMapper;
import pl.welrelix.synat.a9.nosqldriver.ResultNotFoundException;
import pl.welrelix.synat.a9.nosqldriver.StorageException;

/**
 * SUPPORTS makes read methods join a caller's transaction when one exists and run without one
 * otherwise; every write method overrides this with REQUIRES_NEW.
 */
@Stateless
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
@EJB(name = "java:global/storage-manager/StorageManagerEJB", beanInterface = StorageManagerEJB.class)
public class StorageManagerEJB {

    private static final Logger logger = Logger.getLogger(StorageManagerEJB.class);

    /**
     * All JPQL and native queries, finds, persists, merges and removes of header rows go through
     * this entity manager.
     */
    @PersistenceContext(unitName = "ms_pu")
    private EntityManager em;

    /**
     * Holds record data keyed by header; insert, update and delete pair each header change with a
     * call to it.
     */
    @EJB
    private NoSQLConnectorEJB connector;

    /**
     * Converts between the Header entity, HeaderDTO and BinaryRecord in both directions.
     */
    @EJB
    private DozerMapper mapper;

    /**
     * Used only to mark the current container transaction rollback-only after a storage failure.
     */
    @Resource
    private SessionContext context;


    /**
     * Searches for ids of input headers with the same objectId and sourceId as a processed header with the given
     * output schemaId, whose lastUpdateDate differs from that header's sourceObjectLastModificationDate.
     */
    public List<Long> getInconsistentRecords(String sourceId, String inSchemaId, String outSchemaId, int limit) {
        StringBuilder sb = new StringBuilder();
        // Self-join in which o is the processed output header and i is the input header for the
        // same object.
        sb.append("SELECT i.id FROM Header o, Header i WHERE i.objectId = o.objectId");
        if (sourceId != null && !sourceId.isEmpty()) {
            sb.append(" AND i.sourceId = :soid");
        }
        // LENGTH(o.processingPath) > 0 restricts o to processed headers, so unprocessed output
        // headers never count as inconsistent.
        sb.append(" AND i.schemaId = :isid AND i.sourceId = o.sourceId AND o.schemaId = :osid"
                + " AND i.lastUpdateDate != o.sourceObjectLastModificationDate AND LENGTH(o.processingPath) > 0");

        TypedQuery<Long> query = em.createQuery(sb.toString(), Long.class);
        // Bound only when the clause was appended, using the same test, because binding a name the
        // query does not declare makes JPA throw.
        if (sourceId != null && !sourceId.isEmpty()) {
            query.setParameter("soid", sourceId);
        }
        query.setParameter("isid", inSchemaId);
        query.setParameter("osid", outSchemaId);
        // A limit of zero or less leaves the result uncapped.
        if (limit > 0) {
            query.setMaxResults(limit);
        }
        return query.getResultList();
    }


    /**
     * Searching for headers, which weren't processed yet
     */
    public List<Long> getUnprocessedRecordIds(String sourceId, String inSchemaId, String outSchemaId, int limit) {
        StringBuilder sb = new StringBuilder();
        // Native SQL with positional parameters, so the numbering below depends on whether the
        // source clause is present.
        sb.append("SELECT t0.id FROM headers t0 WHERE ");
        if (sourceId != null && !sourceId.isEmpty()) {
            sb.append("t0.source_id = ? AND ");
        }
        sb.append("t0.schema_id = ?");
        // Keeps input headers for which no processed header of the output schema exists for the
        // same object and source.
        sb.append(" AND NOT EXISTS (SELECT t1.id FROM headers t1 WHERE t1.object_id = t0.object_id AND t1.schema_id = ?"
                + " AND t1.source_id = t0.source_id AND length(t1.processing_path) > 0)");
        if (limit > 0) {
            sb.append(" LIMIT ?");
        }
        Query query = em.createNativeQuery(sb.toString());
        // With a source, the positions are 1 source, 2 input schema, 3 output schema and 4 limit;
        // without one, each shifts down by one (1 input, 2 output, 3 limit).
        if (sourceId != null && !sourceId.isEmpty()) {
            query.setParameter(1, sourceId);
            query.setParameter(2, inSchemaId);
            query.setParameter(3, outSchemaId);
            if (limit > 0) {
                query.setParameter(4, limit);
            }
        } else {
            query.setParameter(1, inSchemaId);
            query.setParameter(2, outSchemaId);
            if (limit > 0) {
                query.setParameter(3, limit);
            }
        }
        return query.getResultList();
    }


    /**
     * Returns null rather than throwing when no header has this id.
     */
    public HeaderDTO getHeader(Long id) {
        Header found = em.find(Header.class, id);
        return found == null ? null : mapper.map(found, HeaderDTO.class);
    }


    public BinaryRecord getSimilarHeader(HeaderDTO dto) {
        return getSimilar(dto, "getSimilarRecord");
    }


    public BinaryRecord getSimilarHeaderWithDifferentPath(HeaderDTO dto) {
        return getSimilar(dto, "getSimilarProcessedRecord");
    }


    /**
     * The DTO is mapped to an entity only to read the four values bound below. The result is null
     * both when nothing matches and when the matching header has no stored data.
     */
    private BinaryRecord getSimilar(HeaderDTO dto, String queryName) {
        Header header = mapper.map(dto, Header.class);

        TypedQuery<Header> query = em.createNamedQuery(queryName, Header.class);
        query.setParameter("oid", header.getObjectId());
        query.setParameter("sid", header.getSchemaId());
        query.setParameter("soid", header.getSourceId());
        query.setParameter("path", header.getProcessingPath());
        // Only the first matching header is fetched and used.
        query.setMaxResults(1);

        List<Header> list = query.getResultList();
        if (list.isEmpty()) {
            return null;
        } else {
            try {
                return getRecordWithData(list.get(0));
            } catch (NotFoundException e) {
                return null;
            }
        }
    }


    public BinaryRecord getRecordWithData(Long id) {
        if (id == null) {
            throw new IllegalArgumentException("Record id cannot be null");
        }
        // The result is null when the header is absent; when the header exists but its data is
        // missing, the case is also logged as an error.
        Header header = em.find(Header.class, id);
        if (null != header)
            try {
                return getRecordWithData(header);
            } catch (NotFoundException e) {
                logger.error("Missing data for existing header", e);
            }
        return null;
    }


    /**
     * With withData, headers whose data is missing are skipped with a warning, so the result can
     * be shorter than the header list. Without it, the DTOs are wrapped with no connector call.
     */
    public List<BinaryRecord> search(QueryParameters p, int recordsListSize, boolean withData) {
        List<BinaryRecord> records = new ArrayList<>();
        List<HeaderDTO> headers = searchHeaders(p, recordsListSize);

        if (withData) {
            for (HeaderDTO header : headers) {
                try {
                    // Mapped back to an entity because the private overload takes a Header, which
                    // it maps to a DTO again for the connector.
                    records.add(getRecordWithData(mapper.map(header, Header.class)));
                } catch (NotFoundException e) {
                    logger.warn("Cannot get record data for header " + header.getId());
                }
            }
        } else {
            for (HeaderDTO headerDTO : headers) {
                records.add(new BinaryRecord(headerDTO));
            }
        }
        return records;
    }


    /**
     * Only a recordsListSize of zero or more is applied as a cap; a negative value returns every
     * match.
     */
    public List<HeaderDTO> searchHeaders(QueryParameters p, int recordsListSize) {
        List<Header> headers = buildQuery(p, recordsListSize).getResultList();
        return mapper.mapList(headers, HeaderDTO.class);
    }


    public List<HeaderDTO> searchHeaders(QueryParameters p) {
        // -1 disables the cap in buildQuery.
        return searchHeaders(p, -1);
    }


    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void insert(BinaryRecord record) {
        Header header = mapper.map(record, Header.class);
        try {
            em.persist(header);
            // Flush forces the INSERT so the generated id exists. Refresh reloads the row, so the
            // id, fbcId and dates copied back below hold the stored values the connector also
            // receives.
            em.flush();
            em.refresh(header);

            // If this throws, the copy-back below is skipped and the failure reaches the caller.
            connector.insertData(header, record.getData(), record.getDataInfo());

            // Copies the stored identity and dates onto the caller's record, so the caller sees
            // what was persisted.
            record.getHeader().setId(header.getId());
            record.getHeader().setFbcId(header.getFbcId());
            record.getHeader().setAppearanceDate(header.getAppearanceDate());
            record.getHeader().setLastUpdateDate(header.getLastUpdateDate());

        } catch (StorageException ex) {
            // REQUIRES_NEW confines the rollback of the header row to this call; the exception is
            // logged and rethrown.
            context.setRollbackOnly();
            logger.error(ex);
            throw ex;
        }
    }


    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void update(BinaryRecord record) {
        Header header = mapper.map(record.getHeader(), Header.class);
        // The current time always replaces any lastUpdateDate the caller supplied.
        header.setLastUpdateDate(new Date());
        try {
            // Merge copies the detached entity onto a managed one, so header itself still carries
            // the date set above.
            em.merge(header);
            connector.insertData(header, record.getData(), record.getDataInfo());
            record.getHeader().setLastUpdateDate(header.getLastUpdateDate());
        } catch (StorageException ex) {
            // Rolling back undoes the merge, so the header date does not advance without the new
            // data.
            context.setRollbackOnly();
            logger.error(ex);
            throw ex;
        }
    }


    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void updateHeader(HeaderDTO header) {
        Header entity = mapper.map(header, Header.class);
        entity.setLastUpdateDate(new Date());
        try {
            em.merge(entity);
            header.setLastUpdateDate(entity.getLastUpdateDate());
        } catch (StorageException ex) {
            // Unlike update, the exception is only logged, and the caller's DTO keeps its previous
            // lastUpdateDate.
            context.setRollbackOnly();
            logger.error(ex);
        }
    }


    // ------------------- private --------------------------

    private BinaryRecord getRecordWithData(Header header)
            throws NotFoundException {
        // The connector works on DTOs. Its ResultNotFoundException becomes the checked
        // NotFoundException, so each public caller decides between returning null and skipping.
        HeaderDTO headerDTO = mapper.map(header, HeaderDTO.class);
        try {
            return connector.getRecordWithData(headerDTO);
        } catch (ResultNotFoundException ex) {
            throw new NotFoundException("Record data not found: " + headerDTO.getId());
        }
    }


    private TypedQuery<Header> buildQuery(QueryParameters p, int recordsListSize) {
        // "1 = 1" lets every optional filter below begin with " AND" whichever filters are
        // present.
        StringBuilder sb = new StringBuilder("SELECT r from Header r WHERE 1 = 1");
        // Named parameters are collected here and bound only after the query object exists.
        Map<String, Object> map = new HashMap<>();

        if (p.getThresholdId() != null) {
            // Supports paging: with the ORDER BY id and a cap, a threshold of 100 and a size of 50
            // return the first 50 headers with ids above 100, and the last id returned becomes the
            // next threshold.
            sb.append(" AND r.id > :tId");
            map.put("tId", p.getThresholdId());
        }
        if (p.getSourceFrom() != null) {
            // Every date bound in this method is exclusive, so a row exactly at a bound is left
            // out.
            sb.append(" AND r.sourceObjectLastModificationDate > :mFrom");
            map.put("mFrom", p.getSourceFrom());
        }
        if (p.getSourceUntil() != null) {
            sb.append(" AND r.sourceObjectLastModificationDate < :mTo");
            map.put("mTo", p.getSourceUntil());
        }
        if (p.getFrom() != null) {
            sb.append(" AND r.lastUpdateDate > :uFrom");
            map.put("uFrom", p.getFrom());
        }
        if (p.getUntil() != null) {
            sb.append(" AND r.lastUpdateDate < :uTo");
            map.put("uTo", p.getUntil());
        }
        if (p.getAppearanceFrom() != null) {
            sb.append(" AND r.appearanceDate > :uAppearanceFrom");
            map.put("uAppearanceFrom", p.getAppearanceFrom());
        }
        if (p.getAppearanceUntil() != null) {
            sb.append(" AND r.appearanceDate < :uAppearanceTo");
            map.put("uAppearanceTo", p.getAppearanceUntil());
        }
        if (p.getObjectId() != null) {
            sb.append(" AND r.objectId = :oid");
            map.put("oid", p.getObjectId());
        }
        // isProcessed is three-valued: null adds no filter, true requires a non-empty path and
        // false an empty one.
        if (Boolean.TRUE.equals(p.getIsProcessed())) {
            sb.append(" AND LENGTH(r.processingPath) > 0");
        } else if (Boolean.FALSE.equals(p.getIsProcessed())) {
            sb.append(" AND LENGTH(r.processingPath) = 0");
        }
        if (p.getSchemaId() != null) {
            sb.append(" AND r.schemaId = :sid");
            map.put("sid", p.getSchemaId());
        }
        if (p.getSourceId() != null) {
            sb.append(" AND r.sourceId = :soid");
            map.put("soid", p.getSourceId());
        }
        // Same three-valued handling for deletion, tested through deleteDate.
        if (Boolean.TRUE.equals(p.getIsDeleted())) {
            sb.append(" AND r.deleteDate is not null");
        } else if (Boolean.FALSE.equals(p.getIsDeleted())) {
            sb.append(" AND r.deleteDate is null");
        }
        if (p.getFbcId() != null) {
            sb.append(" AND r.fbcId = :fid");
            map.put("fid", p.getFbcId());
        }

        // A stable order by id is what makes threshold paging continue without gaps or repeats.
        sb.append(" ORDER BY r.id");

        String queryString = sb.toString();

        logger.debug(queryString);

        TypedQuery<Header> query = em.createQuery(queryString, Header.class);
        if (recordsListSize >= 0) {
            query.setMaxResults(recordsListSize);
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            query.setParameter(entry.getKey(), entry.getValue());
        }
        return query;
    }


    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void deleteRecord(Long recordId) {
        Header header = em.find(Header.class, recordId);
        // An id without a header has nothing to remove.
        if (header != null) {
            deleteRecord(header);
        }
    }


    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void deleteRecords(QueryParameters parameters) {
        // Every matching header is loaded at once with no cap, then removed one by one so each has
        // its data removed as well.
        TypedQuery<Header> query = buildQuery(parameters, -1);
        List<Header> headers = query.getResultList();
        if (logger.isDebugEnabled()) {
            logger.debug("Removing " + headers.size() + " records matching " + parameters);
        }
        for (Header header : headers) {
            deleteRecord(header);
        }
        if (logger.isDebugEnabled()) {
            logger.debug(headers.size() + " records removed. ");
        }
    }


    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    private void deleteRecord(Header header) {
        try {
            em.remove(header);
            connector.removeRecord(header);
        } catch (StorageException ex) {
            context.setRollbackOnly();
            logger.error(ex);
        }
    }

}
