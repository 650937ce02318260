package pl.welrelix.synat.mapper.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.impl.ValueFactoryImpl;
import org.xml.sax.Attributes;

import pl.welrelix.synat.mapper.core.ElementNameAndAttributes;
import pl.welrelix.synat.mapper.core.MappingPathElement;
import pl.welrelix.synat.mapper.core.NameSpaceManager;

/**
 * Utility object for creating and keeping track of ids for an iterable id for a record-rec level.
 * 
 * 
 */
public class IterableRecordLevelId
{

    /**
     * Name and attributes of the element that was processed most recently.
     */
    private ElementNameAndAttributes currentlyIteratingFor;

    /**
     * From rule: what was in the id.
     */
    private String recordLevelId;

    /**
     * List of iteration ids generated.
     */
    private List<Resource> iterationIds;

    /**
     * Holds information about which elements had which iteration number. We keep ElementNameAndAttributes instead of
     * just an element name because other elements could contain all the addIds attributes the specified recordLevelId is
     * iterable for.
     */
    private Map<ElementNameAndAttributes, Integer> currentIterationInElement;

    /**
     * The set of URIs already used in the record, held by reference. Unique URIs created here are
     * made against it.
     */
    private Set<URI> idsInUse;

    /**
     * Elements to reset this id's iteration on, mapped to the iteration element they reset.
     */
    private final Map<ElementNameAndAttributes, ElementNameAndAttributes> resetOnTags;


    /**
     * Starts with no ids, no iteration counters and no reset rules.
     */
    public IterableRecordLevelId(String recordLevelId, Set<URI> idsInUse)
    {
        resetOnTags = new HashMap<ElementNameAndAttributes, ElementNameAndAttributes>();
        this.recordLevelId = recordLevelId;
        this.iterationIds = new ArrayList<Resource>();
        this.currentIterationInElement = new HashMap<ElementNameAndAttributes, Integer>();
        this.idsInUse = idsInUse;
    }


    /**
     * If an element ends, it checks whether it matches any of the elements specified by "resetOn" attributes, and if
     * so, resets the iteration number of the matching iteration element for this id.
     * 
     * @param tag
     *            a currently ending element
     */
    public void resetIfNecessary(ElementNameAndAttributes tag)
    {
        // A reset sets the matched element's counter back to 0 instead of removing it. The element
        // therefore stays known to isElementKnown and hasIdForCurrentIteration.
        Map.Entry<ElementNameAndAttributes, ElementNameAndAttributes> resetInfo = getMatchingEntry(tag, resetOnTags);
        if (resetInfo != null) {
            Map.Entry<ElementNameAndAttributes, Integer> entry = getCurrentIterationEntry(resetInfo.getValue());
            if (entry != null) {
                entry.setValue(0);
            }
        }
    }


    /**
     * Mark the element as the current iteration element and advance its iteration number (starting from 0).
     * 
     * @param iterationInfo
     *            the element packed together with its attributes specifying the addIds=* attribute.
     */
    public void iterateElement(ElementNameAndAttributes iterationInfo)
    {
        // The first call for an element stores 0, and each later matching call adds 1, so three
        // calls give 0, 1, 2. The count is stored under the key already in the map, which can
        // differ in attributes from iterationInfo.
        currentlyIteratingFor = iterationInfo;
        Map.Entry<ElementNameAndAttributes, Integer> entry = getCurrentIterationEntry(iterationInfo);
        if (entry == null) {
            currentIterationInElement.put(iterationInfo, 0);
        } else {
            currentIterationInElement.put(entry.getKey(), entry.getValue() + 1);
        }
    }


    /**
     * Retrieve an appropriate entry from iteration entries for an ElementNameAndAttributes.
     * 
     * @param enaa
     *            the ElementNameAndAttributes to search for
     * @return a matching Entry from the currentIterationInElement map
     */
    private Map.Entry<ElementNameAndAttributes, Integer> getCurrentIterationEntry(ElementNameAndAttributes enaa)
    {
        return getMatchingEntry(enaa, currentIterationInElement);
    }


    /**
     * A common method for retrieving a matching entry from the currentIterationInElement or resetOnTags map. For
     * matching, the fully qualified element names must match, and every given attribute must match.
     * 
     * @param iterationToCheck
     * @param map
     *            a Map of ElementNameAndAttributes mapped to any value
     * @return the matching Entry
     */
    private <T> Map.Entry<ElementNameAndAttributes, T> getMatchingEntry(ElementNameAndAttributes iterationToCheck,
            Map<ElementNameAndAttributes, T> map)
    {
        // Returns the first entry whose name is equal and whose attribute values equal the
        // attributes of iterationToCheck with the same local names. Extra attributes on
        // iterationToCheck are ignored. A key with null attributes matches any element with that
        // name. When several keys match, HashMap order decides which entry is returned.
        for (Map.Entry<ElementNameAndAttributes, T> entry : map.entrySet()) {
            if (iterationToCheck.getFullyQualifiedElementName().equals(entry.getKey().getFullyQualifiedElementName())) {
                boolean ok = true;
                Attributes attributesToCheck = iterationToCheck.getAttributes();
                Attributes existingAttributes = entry.getKey().getAttributes();
                if (existingAttributes != null) {
                    for (int i = 0; i < existingAttributes.getLength(); i++) {
                        if (attributesToCheck == null || !existingAttributes.getValue(i)
                                .equals(getValueByLocalName(attributesToCheck, existingAttributes.getLocalName(i)))) {
                            ok = false;
                            break;
                        }
                    }
                }
                if (ok) {
                    return entry;
                }
            }
        }
        return null;
    }


    /**
     * Attributes parsed from a rule's element name have no qualified name, so they are found by local name.
     * 
     * @return the value of the attribute with the given local name, or null
     */
    private static String getValueByLocalName(Attributes attributes, String localName)
    {
        for (int i = 0; i < attributes.getLength(); i++) {
            if (localName.equals(attributes.getLocalName(i))) {
                return attributes.getValue(i);
            }
        }
        return null;
    }


    /**
     * This method returns whether iteration for this id has an id created, ready for retrieval, when iterating for the
     * currently processed element.
     * 
     * @return true if the id URI for this iteration ready for retrieval
     */
    public boolean hasIdForCurrentIteration()
    {
        // Relies on the element passed most recently to iterateElement.
        return hasIdForCurrentIteration(currentlyIteratingFor);
    }


    /**
     * This method returns whether iteration for this id has an id created, ready for retrieval, when iterating for the
     * given element.
     * 
     * @param element
     *            MappingPathElement object
     * @return true if the id URI for this iteration ready for retrieval
     */
    public boolean hasIdForCurrentIteration(MappingPathElement element)
    {
        return hasIdForCurrentIteration(element.getAddIdsInfo());
    }


    /**
     * This method returns whether iteration for this id has an id created, ready for retrieval, when iterating for the
     * given element.
     * 
     * @param iterationInfo
     *            the element packed together with its attributes specifying the addIds=* attribute.
     * @return true if the id URI for this iteration ready for retrieval
     */
    private boolean hasIdForCurrentIteration(ElementNameAndAttributes iterationInfo)
    {
        // Returns false when the element never iterated, or when no id exists yet at its iteration
        // number. Example: two ids and counter 2 give false, and the next getId creates the third
        // id.
        Map.Entry<ElementNameAndAttributes, Integer> entry = getCurrentIterationEntry(iterationInfo);
        Integer ci = entry == null ? null : entry.getValue();
        int currentIteration = 0;
        if (ci == null) {
            return false;
        } else {
            currentIteration = ci;
        }
        if (currentIteration < iterationIds.size()) {
            return true;
        }
        return false;
    }


    /**
     * Creates and retrieve an id coresponding the current element being processed.
     * 
     * @param element
     *            MappingPathElement object
     * @param uriSeed
     * @param manager
     *            nameSpace manager
     * @param mainId
     * @param currentRecordStatements
     * @return
     */
    public Resource getId(MappingPathElement element, String uriSeed, NameSpaceManager manager, URI mainId,
            Set<List<Statement>> currentRecordStatements)
    {
        Resource result = null;
        // An element seen for the first time is registered here and starts at iteration 0.
        Map.Entry<ElementNameAndAttributes, Integer> ci = getCurrentIterationEntry(element.getAddIdsInfo());
        int currentIteration = 0;
        if (ci == null) {
            iterateElement(element.getAddIdsInfo());
        } else {
            currentIteration = ci.getValue();
        }
        // Iteration n reuses iterationIds[n] when that entry exists. Otherwise a new resource is
        // appended to the end of the list.
        if (currentIteration < iterationIds.size()) {
            result = iterationIds.get(currentIteration);
            if (element.isIdDataSrc()) {
                // force a new id to be created for this element (all ids excluded from statements are discarded:
                // resources
                // become unreachable)
                Resource newResource = IdsUtil.forceResourceCreation(manager, element, uriSeed, mainId, idsInUse);
                IdsUtil.replaceIdInStatements(result, newResource, currentRecordStatements);
                result = newResource;
                // The replacement keeps the same position, so the iteration number still points at
                // it.
                iterationIds.remove(currentIteration);
                iterationIds.add(currentIteration, newResource);
            }
        } else {
            if (element.isBlankNode()) {
                result = ValueFactoryImpl.getInstance().createBNode();
            } else if (element.isUnique()) {
                result = manager.createURI(element.getClazz(), uriSeed, mainId, idsInUse);
            } else {
                result = manager.createURI(element.getClazz(), uriSeed);
            }
            iterationIds.add(result);
        }
        // For the wildcard name or resetIds, the counter advances after the id is taken. With "*",
        // successive calls give ids 0, 1, 2. Otherwise only iterateElement moves the counter.
        if ("*".equals(element.getElementName()) || element.isResetIds()) {
            iterateElement(element.getAddIdsInfo());
        }
        return result;
    }


    public boolean isElementKnown(ElementNameAndAttributes elem)
    {
        // True once this element, or one matching it by name and attribute values, has an
        // iteration counter.
        return getCurrentIterationEntry(elem) != null;
    }


    public String getRecordLevelId()
    {
        return recordLevelId;
    }


    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("mapping iterable record level id is: ");
        sb.append(recordLevelId);
        sb.append("\n");
        sb.append("Real URI ids are: \n");
        for (Resource uri : iterationIds) {
            sb.append(uri.stringValue());
            sb.append("\n");
        }
        sb.append("Iterations for different elements with this id are as follows: \n");
        for (Map.Entry<ElementNameAndAttributes, Integer> entry : currentIterationInElement.entrySet()) {
            sb.append(entry.getKey());
            sb.append(": ");
            sb.append(entry.getValue());
            sb.append("\n");
        }
        return sb.toString();
    }


    /**
     * Add information about an element (and its attributes) that resets the iteration for this id when found.
     * 
     * @param resetOn
     *            the element and its attributes to reset on
     * @param forIterationElement
     *            the element and its attributes to reset for
     */
    public void addResetOnInfo(ElementNameAndAttributes resetOn, ElementNameAndAttributes forIterationElement)
    {
        // When an element matching resetOn ends, resetIfNecessary sets forIterationElement's
        // counter back to 0.
        resetOnTags.put(resetOn, forIterationElement);
    }
}
