package pl.welrelix.synat.a9.ms;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Lock;
import javax.ejb.LockType;
import javax.ejb.Singleton;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

/**
 * Enterprise JavaBean provides statistical information about records.
 * 
 */
@Singleton
@EJB(name = "java:global/clepsydra-storage/CountEJB", beanInterface = CountEJB.class)
public class CountEJB {

    @PersistenceContext(unitName = "ms_pu")
    private EntityManager em;


    /**
     * Method returns number of records matching given search parameters.
     * 
     * @param sourceId
     *            Id of data source (can be null).
     * @param schemaId
     *            Id of schema (can be null).
     * @param isProcessed
     *            Processing status (processed / to be processed)
     * @param isDeleted
     *            Deletion status (can be null).
     * @return Number of records matching search parmeters.
     */
    @Lock(LockType.READ)
    public int getRecordCount(String sourceId, String schemaId, Boolean isProcessed, Boolean isDeleted) {
        // The "1 = 1" condition lets each optional filter be appended the same way, as " AND ...".
        // A null argument adds no filter, so passing all nulls sums "total" over every Count row.
        StringBuilder sbQuery = new StringBuilder("SELECT SUM(c.total) from Count c where 1 = 1");
        Map<String, Object> map = new HashMap<String, Object>();

        if (sourceId != null) {

            sbQuery.append(" AND c.sourceId = :soid");
            map.put("soid", sourceId);
        }

        if (schemaId != null) {
            sbQuery.append(" AND c.schemaId = :sid");
            map.put("sid", schemaId);
        }

        if (isProcessed != null) {
            sbQuery.append(" AND c.isProcessed = :ip");
            map.put("ip", isProcessed);
        }

        if (isDeleted != null) {
            sbQuery.append(" AND c.isDeleted = :id");
            map.put("id", isDeleted);
        }

        // Parameter names must match the placeholders appended above. Only the non-null filters
        // are put in the map, so no placeholder is left unbound.
        Query query = em.createQuery(sbQuery.toString());

        for (String key : map.keySet()) {
            query.setParameter(key, map.get(key));
        }

        // SUM over zero matching rows yields null, which is returned as 0. intValue() narrows the
        // sum, so a total above Integer.MAX_VALUE wraps.
        Number n = (Number) query.getSingleResult();
        if (n == null) {
            return 0;
        } else {
            return n.intValue();
        }
    }
}
