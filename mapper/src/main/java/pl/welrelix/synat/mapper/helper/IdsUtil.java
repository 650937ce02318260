package pl.welrelix.synat.mapper.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.impl.StatementImpl;
import org.openrdf.model.impl.ValueFactoryImpl;
import org.openrdf.model.vocabulary.RDF;

import pl.welrelix.synat.mapper.core.Conditions;
import pl.welrelix.synat.mapper.core.MappingPathElement;
import pl.welrelix.synat.mapper.core.NameSpaceManager;

/**
 * Utility class for managing statements' resources (ids). There are 3 kinds of ids: record level, iterable record
 * level and element level. This class handles them all, and provides methods for resolving an id for a resource when
 * needed.
 * 
 */
public class IdsUtil
{

    /**
     * Utility object for creating and keeping track of iterable record-level ids.
     */
    private IterableRecordLevelIdsUtil iterableRecordsUtil;

    /**
     * Map used for keeping track of element-level ids, per element name.
     */
    private Map<String, Map<String, Resource>> elementLevelIdMap;

    /**
     * A map for record-level ids.
     */
    private Map<String, Resource> recordLevelIdMap;

    /**
     * URI builder.
     */
    private NameSpaceManager manager;

    /**
     * Set of ids used for the current record, so a newly created id is not repeated for the same record. This can
     * happen, for instance, when creating addtitional URI's based on literals in the same metadata file - human error
     * causes non-uniqueness).
     */
    private Set<URI> idsInUseForCurrentRecord;


    /**
     * @param manager
     *            URI builder.
     */
    public IdsUtil(NameSpaceManager manager)
    {
        this.manager = manager;
        this.recordLevelIdMap = new HashMap<String, Resource>();
        this.elementLevelIdMap = new HashMap<String, Map<String, Resource>>();
        this.idsInUseForCurrentRecord = new HashSet<URI>();
        this.iterableRecordsUtil = new IterableRecordLevelIdsUtil(manager);
    }


    /**
     * Register externally defined record level ids and mark their URIs as used for the current record.
     * 
     * @param externalIds
     */
    public void addExternalRecordLevelIds(Map<String, URI> externalIds)
    {
        // External ids share the map with rule-created record-level ids and overwrite entries with
        // the same key. Their URIs join the set passed to createURI as forbidden ids.
        recordLevelIdMap.putAll(externalIds);
        idsInUseForCurrentRecord.addAll(externalIds.values());
    }


    /**
     * Prepare for processing a new record: clear the maps with ids and the set of ids in use.
     * 
     */
    public void clearAllIds()
    {
        // Iterable record-level ids held by iterableRecordsUtil are not cleared here.
        recordLevelIdMap.clear();
        elementLevelIdMap.clear();
        idsInUseForCurrentRecord.clear();
    }


    /**
     * Checks whether all ids needed by the conditions are in the state that can satisfy the conditions (the current
     * state of the maps conforms to the conditions).
     * 
     * @param c
     *            condition.
     * @return true if all id conditions are satisfied.
     */
    public boolean conditionsMet(Conditions c)
    {
        // No conditions count as satisfied.
        if (c == null) {
            return true;
        }

        // An element-level id counts as existing when any element's map holds it, not only the
        // current element's map.
        for (String id : c.getElementLevelIdExists()) {
            boolean elemLevelIdConditionsMet = false;
            for (Map<String, Resource> elemIds : elementLevelIdMap.values()) {
                if (elemIds.containsKey(id)) {
                    elemLevelIdConditionsMet = true;
                }
            }
            if (!elemLevelIdConditionsMet) {
                return false;
            }
        }

        for (String id : c.getRecLevelIdExists()) {
            if (!recordLevelIdMap.keySet().contains(id)) {
                return false;
            }
        }

        // Iterable ids are checked against the current iteration only, not against any earlier
        // one.
        for (String id : c.getIterableRecLevelIdExists()) {
            if (!iterableRecordsUtil.hasIdForCurrentIteration(id)) {
                return false;
            }
        }

        return true;

    }


    /**
     * Implement API of ElementRules + ElementListRules: end the validity of all element-level ids.
     */
    public void endAllElements()
    {
        this.elementLevelIdMap.clear();
    }


    /**
     * Implement API of ElementRules + ElementListRules: end the validity of element-level ids assigned to an element.
     * 
     * @param name
     */
    public void endElement(String name)
    {
        Map<String, Resource> elementLevelMap = elementLevelIdMap.get(name);
        // A name with no element-level map ends nothing, so the ids of other elements stay valid.
        if (elementLevelMap != null) {
            // instead of removing the specified element map, we clear the entire set: the assumption here is that id
            // maps for a single element cannot be nested
            elementLevelIdMap.clear();
        }
    }


    public IterableRecordLevelIdsUtil getIterableRecordsUtil()
    {
        return iterableRecordsUtil;
    }


    /**
     * Always creates a fresh resource and never looks at the id maps. It produces a blank node, a
     * unique URI avoiding forbiddenIds, or a plain URI from the seed. No rdf:type statement is
     * added; callers add it.
     */
    public static Resource forceResourceCreation(NameSpaceManager manager, MappingPathElement subject, String uriSeed,
            URI mainRecordId, Set<URI> forbiddenIds)
    {
        Resource resource = null;
        if (subject.isBlankNode()) {
            resource = ValueFactoryImpl.getInstance().createBNode();
        } else {
            if (subject.isUnique()) {
                resource = manager.createURI(subject.getClazz(), uriSeed, mainRecordId, forbiddenIds);
            } else {
                resource = manager.createURI(subject.getClazz(), uriSeed);
            }
        }
        return resource;
    }


    /**
     * Create a new non-unique URI based on the given literal contents and assign it to the element's record level ids,
     * or else to its element level id.
     * 
     * @param el
     * @param fullNewLiteralContents
     * @return
     */
    public Resource rebuildNonUniqueIdForSingletonPath(MappingPathElement el, String fullNewLiteralContents)
    {
        // Statements that already refer to the old resource are not rewritten here. Every
        // record-level id of the element is repointed to the new resource.
        Resource newResource = manager.createURI(el.getClazz(), fullNewLiteralContents);
        if (!el.getRecordLevelIds().isEmpty()) {
            // assert record level id
            for (String id : el.getRecordLevelIds()) {
                recordLevelIdMap.put(id, newResource);
            }
        } else if (el.getElementLevelId() != null) {
            // assert element level id
            Map<String, Resource> map = elementLevelIdMap.get(el.getElementName());
            map.put(el.getElementLevelId(), newResource);
        }
        // else do not assert existance of id (it was not there)
        return newResource;
    }


    /**
     * Resolve the resource identifier from its rule's mapping. It supports: single seen resource, single IDs defined on
     * element level, single IDs defined on record level. The resource can produce new statement(s) that should be added
     * when this resource is first created or encountered.
     * 
     * @param subject
     * @param stmts
     * @param uriSeed
     * @param currentRecordStatements
     * @param forcedID
     * @param mainRecordId
     * @return
     */
    @SuppressWarnings({"null"})
    public Resource resolveResource(MappingPathElement subject, List<Statement> stmts, String uriSeed,
            Set<List<Statement>> currentRecordStatements, Resource forcedID, URI mainRecordId)
    {
        // if the object is an instance, then resolve
        // it on the spot
        if (subject.isInstance()) {
            // instances are final: have names
            // (no created values can be assigned nor
            // substituted)
            return subject.getClazz();
        }

        // Record-level ids take precedence over an element-level id. Only when neither is set is a
        // new resource made on every call.
        Resource resource = null;
        if (!subject.getRecordLevelIds().isEmpty()) {
            // mapping element with record level id: find by
            // its id and merge, or create new
            if (subject.isIterable()) {
                // mapping element is iterable: must count the number of occurrences for different http addresses, and
                // give the new address as specified by the rule
                // NOTE: there can be multiple record level iterable ids for iterable element...
                // NOTE: there can be only a single iterable element level id for iterable element...
                resource =
                        iterableRecordsUtil.getOrCreateResourceWithIterableId(subject, stmts, uriSeed, mainRecordId,
                            idsInUseForCurrentRecord, currentRecordStatements);
            } else {
                // mapping element NOT iterable - map by its id
                // (like earlier)
                resource =
                        getOrCreateResourceWithIdRecLevel(subject, stmts, uriSeed, currentRecordStatements, forcedID,
                            mainRecordId);
            }
        } else if (subject.getElementLevelId() != null) {
            // mapping element's resource defined by id element
            // level
            // NOTE: there can be only a single element level id for iterable element
            resource =
                    getOrCreateResourceWithIdElLevel(subject, stmts, uriSeed, currentRecordStatements, forcedID,
                        mainRecordId);
        } else {
            // resource single - new one everytime
            if (forcedID != null) {
                // A forced id is used as given. It is not checked against idsInUseForCurrentRecord
                // here.
                resource = forcedID;
            } else if (subject.isBlankNode()) {
                resource = ValueFactoryImpl.getInstance().createBNode();
            } else if (subject.isUnique()) {
                resource = manager.createURI(subject.getClazz(), uriSeed, mainRecordId, idsInUseForCurrentRecord);
            } else {
                resource = manager.createURI(subject.getClazz(), uriSeed);
            }
            // Instances return above without any rdf:type statement; every other path adds one.
            stmts.add(manager.buildStatement(resource, RDF.TYPE, subject.getClazz(), false));
        }
        return resource;
    }


    /**
     * Check if the resource has already been generated for its id element level and return it - or create new resource.
     * 
     * @param element
     * @param stmts
     * @param uriSeed
     * @param currentRecordStatements
     * @param forcedID
     * @param mainRecordId
     * @return
     */
    private Resource getOrCreateResourceWithIdElLevel(MappingPathElement element, List<Statement> stmts, String uriSeed,
            Set<List<Statement>> currentRecordStatements, Resource forcedID, URI mainRecordId)
    {

        // defined by id element level
        Map<String, Resource> map = elementLevelIdMap.get(element.getElementName());
        // The per-element map is created lazily and lasts until endElement, endAllElements or
        // clearAllIds clears it.
        if (map == null) {
            map = new HashMap<String, Resource>();
            elementLevelIdMap.put(element.getElementName(), map);
        }
        // resetIds drops the earlier resource so that a fresh one is created below. Statements
        // that already use the old resource are left unchanged.
        if (element.isResetIds()) {
            map.remove(element.getElementLevelId());
        }
        Resource resource = map.get(element.getElementLevelId());

        if (resource == null) {
            // there was no object yet with this element-level-id: create it
            if (forcedID != null) {
                resource = forcedID;
            } else {
                resource =
                        IdsUtil.forceResourceCreation(manager, element, uriSeed, mainRecordId, idsInUseForCurrentRecord);
            }
            map.put(element.getElementLevelId(), resource);
        } else {
            // The forced id replaces the existing resource in all of the record's statements and
            // in the map, so later lookups return it.
            if (forcedID != null) {
                replaceIdInStatements(resource, forcedID, currentRecordStatements);
                map.put(element.getElementLevelId(), forcedID);
                resource = forcedID;
            }
            // This runs after the forced-id swap, so when both are set the new resource replaces
            // the forced id as well.
            if (element.isIdDataSrc()) {
                // force a new id to be created for this element (all ids excluded from statements are discarded:
                // resources
                // become unreachable)
                Resource newResource =
                        IdsUtil.forceResourceCreation(manager, element, uriSeed, mainRecordId, idsInUseForCurrentRecord);
                replaceIdInStatements(resource, newResource, currentRecordStatements);
                map.put(element.getElementLevelId(), newResource);
                resource = newResource;
            }
        }
        // The type statement is added on every call, including calls that reuse an existing
        // resource.
        stmts.add(manager.buildStatement(resource, RDF.TYPE, element.getClazz(), false));
        return resource;
    }


    /**
     * Check if the resource for the mapping element has already been generated and added to statements - if so, return
     * it. If not, create new resource, and set it as id for this element.
     * 
     * @param subject
     * @param stmts
     * @param uriSeed
     * @param currentRecordStatements
     * @param forcedID
     * @param mainRecordId
     * @return
     */
    private Resource getOrCreateResourceWithIdRecLevel(MappingPathElement subject, List<Statement> stmts,
            String uriSeed, Set<List<Statement>> currentRecordStatements, Resource forcedID, URI mainRecordId)
    {
        Resource resource;
        // The resource created here is never null, so the creation branch below is skipped and the
        // forced-id and idDataSrc handling still applies.
        if (subject.isResetIds()) {
            resource = IdsUtil.forceResourceCreation(manager, subject, uriSeed, mainRecordId, idsInUseForCurrentRecord); // create new uri
            for (String id : subject.getRecordLevelIds()) {
                recordLevelIdMap.put(id, resource); // make an alias for this new object,
            }
        } else {
            resource = findByRecordLevelIdsAndMergeIfNecessary(subject, currentRecordStatements);// find it
        }

        if (resource == null) { // create new
            if (forcedID != null) {
                resource = forcedID;
            } else {
                resource =
                        IdsUtil.forceResourceCreation(manager, subject, uriSeed, mainRecordId, idsInUseForCurrentRecord);
            }
            // All record-level ids of the element alias the same resource.
            for (String id : subject.getRecordLevelIds()) {
                recordLevelIdMap.put(id, resource);
            }
        } else {
            if (forcedID != null) {
                // make sure we use the forced id
                replaceIdInStatements(resource, forcedID, currentRecordStatements);
                // Also repoints every other record-level id that mapped to the old resource.
                updateMapAfterChangingURIdueToIdDataSrc(resource, forcedID, subject);
                resource = forcedID;
            }

            // make sure to discard the id defined by data source; we don't overuse ids
            if (subject.isIdDataSrc()) {
                // force a new id to be created for this element (all ids excluded from statements are discarded:
                // resources
                // become unreachable)
                Resource newResource =
                        IdsUtil.forceResourceCreation(manager, subject, uriSeed, mainRecordId, idsInUseForCurrentRecord);
                replaceIdInStatements(resource, newResource, currentRecordStatements);
                updateMapAfterChangingURIdueToIdDataSrc(resource, newResource, subject);
                resource = newResource;
            }
        }
        stmts.add(new StatementImpl(resource, RDF.TYPE, subject.getClazz()));
        return resource;
    }


    /**
     * This method returns an existing object based on record-level id. Additionally, if it finds multiple different
     * objects that are to be mapped for different/separate element's id's, then it merges them (merges their
     * statements), returning a single resource created from several different ones.
     * 
     * @param subject
     *            element subject.
     * @param currentRecordStatements
     *            list of statements for the current record.
     * @return URI found in the map with ids, or null
     */
    private Resource findByRecordLevelIdsAndMergeIfNecessary(MappingPathElement subject,
            Set<List<Statement>> currentRecordStatements)
    {
        Resource resource = null;
        Resource mainResource = null;
        // The first id found in the map sets the main resource. Later ids that point to a
        // different resource are remapped to it, and their statements are rewritten. Example:
        // a->R1 and b->R2 give R1, with b->R1 and every R2 in the record's statements replaced by
        // R1.
        for (String id : subject.getRecordLevelIds()) {
            resource = recordLevelIdMap.get(id);
            if (resource != null) {
                if (mainResource != null && !mainResource.equals(resource)) {
                    // 1a) discarded: merge statements:
                    // in the map: map old to new resource, in the statements: chagne the old to new
                    // NOTE: assure no repetitions in statements!
                    // NOTE: we may encounter the same 'resource' object for different id's, that's why to avoid
                    // mutliple processing
                    // NOTE: *** THIS CANNOT BE EASILY 'ROLLED BACK'!!!
                    recordLevelIdMap.put(id, mainResource);
                    replaceIdInStatements(resource, mainResource, currentRecordStatements);
                } else {
                    mainResource = resource;
                }
            }
        }

        // change all links to this object in maps with ids: this is necessary in case the object was created before
        // some of its id's (thus resides under different URI), e.g. in one file a document was declared before having
        // its version, and in another file it was declared after the version - then it would have different uri object
        // address.
        if (mainResource != null) {

            // change links in maps with ids
            if (subject.getRecordLevelIds().size() > 1) {
                for (String id : subject.getRecordLevelIds()) {
                    recordLevelIdMap.put(id, mainResource);
                }
            }
        }

        // Null when none of the element's ids is in the map.
        return mainResource;
    }


    /**
     * Refreshes the id's in map with ids to the last id for a resource, when the resource has been created using
     * idfromdatasrc flag.
     * 
     * @param oldResource
     *            id originally pointed by an id in the map
     * @param newResource
     *            creted new resource
     * @param subject
     */
    private void updateMapAfterChangingURIdueToIdDataSrc(Resource oldResource, Resource newResource,
            MappingPathElement subject)
    {
        // we don't deal with iterable ids here
        // from record level ids
        List<String> idsToSet = new ArrayList<String>(subject.getRecordLevelIds());
        // Besides the element's own ids, any other id that pointed to the old resource follows it.
        // Example: x->R1 and y->R1 with element id x give x->R2 and y->R2. Keys are collected
        // first and written after the loop, because adding a new key while iterating entrySet
        // would throw ConcurrentModificationException.
        for (Map.Entry<String, Resource> e : recordLevelIdMap.entrySet()) {
            if (e.getValue().equals(oldResource)) {
                idsToSet.add(e.getKey());
            }
        }
        for (String id : idsToSet) {
            recordLevelIdMap.put(id, newResource);
        }

    }


    /**
     * Edits the lists in place through ListIterator.set. Matching compares string values, so an
     * object literal whose text equals the old id is replaced too. The subject is checked before
     * the object, and at most one of them is replaced per statement.
     */
    public static void replaceIdInStatements(Resource oldId, Resource newId, Set<List<Statement>> statements)
    {
        for (List<Statement> list : statements) {
            ListIterator<Statement> it = list.listIterator();
            while (it.hasNext()) {
                Statement st = it.next();
                if (st.getSubject().stringValue().equals(oldId.stringValue())) {
                    Statement newSt = new StatementImpl(newId, st.getPredicate(), st.getObject());
                    it.set(newSt);
                } else if (st.getObject().stringValue().equals(oldId.stringValue())) {
                    Statement newSt = new StatementImpl(st.getSubject(), st.getPredicate(), newId);
                    it.set(newSt);
                }
            }
        }
    }

}
