package pl.welrelix.synat.mapper.paths;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.impl.ContextStatementImpl;

import pl.welrelix.synat.mapper.core.ElementMapping;
import pl.welrelix.synat.mapper.core.MappingPathElement;
import pl.welrelix.synat.mapper.core.PathMapper;
import pl.welrelix.synat.mapper.helper.CurrentElementsPath;

/**
 * Class representing a path associated with singleton property.
 * 
 */
public class SingletonMappingPath extends MappingPath implements Observer {

    /**
     * Field initializers run after super(...), so getPath() is already set; both flags are
     * computed once and do not follow later changes to the path list.
     */
    private boolean containsIterableIds = checkForIterableIds();
    private boolean containsElementLevelIds = checkForElementLevelIds();
    private final String joiner;
    private Set<List<Statement>> resultingStatementLists = new HashSet<>();
    private Set<List<Resource>> changedUris = new HashSet<>();

    public SingletonMappingPath(List<MappingPathElement> path, String joiner, String startWith, String endWith,
            int groupNo, String calculationName, String attrName) {
        super(path, PathType.SINGLETON, null, groupNo, startWith, endWith, calculationName, attrName);
        this.joiner = joiner;
    }

    /**
     * If a mapping from this singleton property path (without iterable ids) already exists, joins the given literal
     * into its last statement and returns it. If it does not exist, returns null.
     * 
     * @param readyResource
     *            literal that completes mapping from this path (it is received from Value map element)
     * @param mapper
     * @return resulting statement list if exists, null otherwise
     */
    public List<Statement> getAndUpdateNoIterableIdsSingletonPath(Literal readyResource, PathMapper mapper) {
        // Without iterable IDs all values share one statement list, so the first list in the set
        // is the only one.
        if (!resultingStatementLists.isEmpty()) { // we know there are no iterable ids; there is only one statement list
            Iterator<List<Statement>> it = resultingStatementLists.iterator();
            List<Statement> result = it.next();
            changeLiteralInLastStatement(result, readyResource, mapper);
            return result;
        }

        return null;
    }

    /**
     * Updates previously received list (first argument) with a literal from the second argument list and returns that
     * list if such list does not exist (same iterable ids) in internal collection of possible statement lists. If such
     * list is found, only literal is updated and null is returned.
     * 
     * @param list
     *            received complete ID list
     * @param mapper
     * @return complete ID list so far that will then copied into repository
     */
    public List<Statement> updateLiteralsAndNonUniqueIdsIfStatementListAlreadyExists(List<Statement> list,
            PathMapper mapper) {
        List<Statement> exist = getCorrespondingResultingStatementList(list);
        // The first value for a given set of IDs is stored and returned so the caller writes it;
        // later values only update the stored list and yield null.
        if (exist == null) {
            // first value received
            addNewStatementList(list);
            return list;
        }

        // some literal (with some ID that already exists) was received
        Literal newLit = (Literal) list.get(list.size() - 1).getObject();
        changeLiteralInLastStatement(exist, newLit, mapper);

        return null;
    }

    private void changeLiteralInLastStatement(List<Statement> list, Literal newLit, PathMapper mapper) {
        // The last statement is taken off and replaced, so the list must be mutable and not empty.
        Statement st = list.remove(list.size() - 1);
        Literal oldLit = (Literal) st.getObject();
        String oldLitLabel = oldLit.getLabel();
        String newLitLabel = newLit.getLabel();
        // The prefix is cut only from the new label and the suffix only from the old one. Example:
        // startWith "[", endWith "]", joiner ", ", old "[a]" and new "[b]" give "[a" + ", " + "b]"
        // = "[a, b]". A label shorter than the cut makes substring throw.
        if (getStartWith() != null && !getStartWith().isEmpty()) {
            int len = getStartWith().length();
            newLitLabel = newLitLabel.substring(len);
        }
        if (getEndWith() != null && !getEndWith().isEmpty()) {
            int len = getEndWith().length();
            oldLitLabel = oldLitLabel.substring(0, oldLitLabel.length() - len);
        }
        // The joined literal keeps the datatype and language of the old literal, and the statement
        // its context.
        Literal joinedLit = ElementMapping.getLiteral(oldLit.getDatatype(), oldLit.getLanguage(), oldLitLabel + joiner
                + newLitLabel);

        list.add(new ContextStatementImpl(st.getSubject(), st.getPredicate(), joinedLit, st.getContext()));
        // The old label is passed with its suffix already removed.
        updateNonUniqueLiterals(mapper, list, oldLitLabel, joinedLit.getLabel());
    }

    /**
     * For all MappingPathElements in this path that are non-unique ids, check if the new literal contains information
     * which is different than the previous one, causing unique uri to change. If this happens, create new URI for the
     * MappingPathElement and update all statement list accordingly.
     * 
     * @param mapper
     * @param list
     * @param oldLiteralContents
     * @param newLiteralContents
     */
    private void updateNonUniqueLiterals(PathMapper mapper, List<Statement> list, String oldLiteralContents,
            String newLiteralContents) {
        for (MappingPathElement el : getPath()) {
            if (!el.isUnique()) {
                // look for the MappingPathElement instance in the list
                Resource resource = findMappingPathElementInstanceInList(el, list);
                boolean updateNonUniqueUri = mapper.getManager().checkIfUniqueUriHasToBeUpdated(resource, el.getClazz(),
                        oldLiteralContents);

                if (updateNonUniqueUri) {
                    // create new unique uri for this mappingPathElement
                    Resource newResource = mapper.getIdsUtil().rebuildNonUniqueIdForSingletonPath(el,
                            newLiteralContents);
                    // remember that this change has been made and if there are further modifications of it
                    // it should all result in the same uniqueUri
                    if (el.getElementLevelId() != null)
                        updateChangedUrisSet(resource, newResource);

                    // Every statement that has the old resource as subject, or otherwise as
                    // object, gets the new resource, matched by string value.
                    ListIterator<Statement> lit = list.listIterator();
                    // replace the resource with new one in the statements
                    while (lit.hasNext()) {
                        Statement currSt = lit.next();
                        if (currSt.getSubject().stringValue().equals(resource.stringValue()))
                            lit.set(new ContextStatementImpl(newResource, currSt.getPredicate(), currSt.getObject(),
                                    currSt.getContext()));
                        else if (currSt.getObject().stringValue().equals(resource.stringValue()))
                            lit.set(new ContextStatementImpl(currSt.getSubject(), currSt.getPredicate(), newResource,
                                    currSt.getContext()));
                    }
                }
            }
        }
    }

    /**
     * Each list in changedUris holds the successive URIs of one resource, e.g. A→B then B→C gives
     * [A, B, C].
     */
    private void updateChangedUrisSet(Resource oldUri, Resource newUri) {
        // first find out if oldUri has appeared before; if so, add new
        // uri to the previous list
        for (List<Resource> list : changedUris) {
            if (list.contains(oldUri)) {
                list.add(newUri);
                return; // old uri can occur only once
            }
        }

        // create new list for uris
        List<Resource> list = new ArrayList<Resource>();
        list.add(oldUri);
        list.add(newUri);
        changedUris.add(list);
    }

    private Resource findMappingPathElementInstanceInList(MappingPathElement elem, List<Statement> list) {
        int instances = 0;
        // Only even positions are checked. The statement index is the position minus one minus the
        // number of earlier instance elements, with a floor of 0. Example: position 4 after one
        // instance element gives statement 2. An element not found gives null.
        for (int elemPosition = 0; elemPosition < getPath().size(); elemPosition += 2) {
            if (getPath().get(elemPosition) == elem) {
                return list.get(Math.max(0, elemPosition - 1 - instances)).getSubject();
            } else if (getPath().get(elemPosition).isInstance()) {
                instances++;
            }
        }
        return null;
    }

    private List<Statement> getCorrespondingResultingStatementList(List<Statement> list) {
        for (List<Statement> existingList : resultingStatementLists) {
            if (sameIds(existingList, list)) {
                return existingList;
            }
        }

        return null;
    }

    /**
     * 
     * @param internalList
     * @param externalList
     * @return True if the external list has same iterable ids as the internal one.
     */
    private boolean sameIds(List<Statement> internalList, List<Statement> externalList) {

        if (internalList.size() != externalList.size()) {
            return false;
        }

        // With neither iterable nor element-level IDs, any list of the same size matches, so at
        // most one list is ever stored.
        if (!containsIterableIds() && !containsElementLevelIds()) {
            return true;
        }

        for (int i = 0; i < getPath().size(); i += 2) {
            MappingPathElement el = getPath().get(i);
            if (el.isIterable() || el.getElementLevelId() != null) {
                // Each class after the first adds its type statement and the statement linking it,
                // so the element's resource is looked up as findMappingPathElementInstanceInList does.
                Resource internalResource = findMappingPathElementInstanceInList(el, internalList);
                Resource externalResource = findMappingPathElementInstanceInList(el, externalList);
                boolean sameResource = internalResource.equals(externalResource);
                boolean sameRebuiltResource = !sameResource && equalInChangedUris(internalResource, externalResource);
                if (!sameResource && !sameRebuiltResource)
                    return false;
            }
        }

        return true;
    }

    private boolean equalInChangedUris(Resource internalResource, Resource externalResource) {

        // Two resources are equal when one was rebuilt into the other, so both stand in one list.
        for (List<Resource> list : changedUris) {
            if (list.indexOf(internalResource) != -1 && list.indexOf(externalResource) != -1) {
                return true;
            }
        }

        return false;
    }

    public void addNewStatementList(List<Statement> newList) {
        resultingStatementLists.add(newList);
    }

    public boolean containsIterableIds() {
        return containsIterableIds;
    }

    public boolean containsElementLevelIds() {
        return containsElementLevelIds;
    }

    /**
     * When a new record has to be processed, the internal field of this path are reset.
     */
    public void endRecord() {
        // Both the stored statement lists and the URI change chains belong to one record.
        resultingStatementLists.clear();
        changedUris.clear();
    }

    private boolean checkForIterableIds() {
        for (MappingPathElement elem : super.getPath()) {
            if (elem.isIterable()) {
                return true;
            }
        }
        return false;
    }

    private boolean checkForElementLevelIds() {
        for (MappingPathElement elem : super.getPath()) {
            if (elem.getElementLevelId() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void update(Observable o, Object info) {

        // Only "endRecord" resets this path; "clear" and "remove" are ignored here.
        if (info != null && info.equals(CurrentElementsPath.END_RECORD)) {
            // new record, components should be cleared
            endRecord();
        }

    }

}
