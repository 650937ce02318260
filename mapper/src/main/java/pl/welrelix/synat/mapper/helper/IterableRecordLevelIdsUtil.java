package pl.welrelix.synat.mapper.helper;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.impl.StatementImpl;
import org.openrdf.model.vocabulary.RDF;

import pl.welrelix.synat.mapper.core.ElementNameAndAttributes;
import pl.welrelix.synat.mapper.core.MappingPathElement;
import pl.welrelix.synat.mapper.core.NameSpaceManager;

/**
 * Class used to managing iterable record-level IDs (see {@link IterableRecordLevelId}).
 * 
 */
public class IterableRecordLevelIdsUtil implements Observer {

    /** Stores iterable record-level IDs mapped to iterable elements (ids correspond to id groups).  */
    private Map<String, IterableRecordLevelId> ids = new HashMap<>();
    /** Namespace manager passed on when building IDs. */
    private NameSpaceManager manager;

    /**
     * Initializes object.
     * 
     * @param manager
     *            namespace manager.
     */
    public IterableRecordLevelIdsUtil(NameSpaceManager manager) {
        this.manager = manager;
    }

    /**
     * Used to observe {@link CurrentElementsPath} class and update iterable record-level IDs when the path changes or
     * clear record-level IDs when a new record should be processed.
     */
    @Override
    public void update(Observable o, Object info) {

        // Only a CurrentElementsPath can be observed; any other Observable makes this cast throw
        // ClassCastException.
        CurrentElementsPath p = (CurrentElementsPath) o;
        // A "remove" notification carries the element that just closed, which can advance or reset
        // the iterable IDs.
        if (info != null && info.equals(CurrentElementsPath.REMOVE)) {
            // at the end of every current path leading to X element
            // the X element is removed - when the element is removed
            // we have to verify if the X element is e.g. iterable
            updateIterableInIds(p.getLastRemoved());
        }
        // "endRecord" and "clear" drop every tracked ID, so the next record creates its IDs from
        // scratch on first use.
        if (info != null && (info.equals(CurrentElementsPath.END_RECORD) || info.equals(CurrentElementsPath.CLEAR))) {
            ids.clear();
        }
    }

    /**
     * For the given Mapping Path Element, gets or creates {@link Resource} with iterable ID (refer to
     * {@link IterableRecordLevelId}).
     * 
     * @param elem
     *            Mapping Path Element
     * @param stmts
     *            list in which statements defining this record-level ID should be added
     * @param uriSeed
     *            seed used to generate the {@link Resource}
     * @param mainId
     *            main record-level ID
     * @param idsInUse
     *            record-level IDs already in use in this record
     * @param currentRecordStatements
     *            statements entered so far in this record
     * @return proper {@link Resource}
     */
    public Resource getOrCreateResourceWithIterableId(MappingPathElement elem, List<Statement> stmts, String uriSeed,
            URI mainId, Set<URI> idsInUse, final Set<List<Statement>> currentRecordStatements) {

        // IDs are keyed only by the element's first record-level ID, so that list must not be
        // empty, or get(0) throws.
        IterableRecordLevelId id = ids.get(elem.getRecordLevelIds().get(0));
        if (id == null) {
            // A new ID is iterated once right away, so it already has a component for the current
            // iteration when getId is called.
            id = new IterableRecordLevelId(elem.getRecordLevelIds().get(0), idsInUse);
            id.iterateElement(elem.getAddIdsInfo());
            ids.put(elem.getRecordLevelIds().get(0), id);
        }

        Resource result = id.getId(elem, uriSeed, manager, mainId, currentRecordStatements);
        // The type statement is appended on every call, also when an existing ID is reused.
        stmts.add(new StatementImpl(result, RDF.TYPE, elem.getClazz()));

        // Reset-on info is registered after the resource is obtained, so a reset can only take
        // effect on later element removals.
        if (elem.getAddResetOnInfo() != null) {
            id.addResetOnInfo(elem.getAddResetOnInfo(), elem.getAddIdsInfo());
        }

        return result;
    }

    /**
     * Checks if given record-level ID has iterable component that is valid in current iteration. Iterable record-level
     * ID has valid component if it's iterable component was found and no resetting element was found.
     * 
     * @param iterableRecordLevelId
     * @return true if there is such iterable component, false otherwise
     */
    public boolean hasIdForCurrentIteration(String iterableRecordLevelId) {
        // An ID that was never created in this record counts as having no valid component; nothing
        // is created here.
        IterableRecordLevelId id = ids.get(iterableRecordLevelId);
        if (id == null) {
            return false;
        }
        return id.hasIdForCurrentIteration();
    }

    /**
     * Sets the name and namespace of given element in iterable record-level ID. Also checks for addResetOn info in
     * iterable record-level ID (this can trigger resetting).
     * 
     * @param element
     */
    private void updateIterableInIds(ElementNameAndAttributes element) {
        Collection<IterableRecordLevelId> values = ids.values();
        // Each tracked ID is first advanced if it knows the element and then checked for a reset,
        // so one removal can do both.
        for (IterableRecordLevelId id : values) {
            if (id.isElementKnown(element)) {
                id.iterateElement(element);
            }
            id.resetIfNecessary(element);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // The map is a HashMap, so the order of entries in this text is unspecified.
        for (Map.Entry<String, IterableRecordLevelId> entry : ids.entrySet()) {
            sb.append(entry.getKey());
            sb.append(": \n");
            sb.append(entry.getValue().toString());
        }

        return sb.toString();
    }

}
