/*
 * Turns parsed XML element contents into RDF statements by tracking which element mapping applies
 * to the element currently open. It observes the parser's element path. ADD events pick a mapping
 * by element name, nesting and attribute patterns and push it onto a stack. REMOVE and END_RECORD
 * events pop it and end element-scoped ids, and END_RECORD or endRecord clear record-scoped ids.
 * mapElement applies the innermost mapping, which can call mapToPath to walk a mapping path,
 * resolve resources through IdsUtil, and add a statement list to the record's set; getMappedName
 * rewrites values through external maps and calculations.
 */
package pl.welrelix.synat.mapper.core;

import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.script.ScriptException;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.synat.mapper.calculations.Calculation;
import pl.welrelix.synat.mapper.calculations.CalculationProcessor;
import pl.welrelix.synat.mapper.exception.UnexpectedElementContentsException;
import pl.welrelix.synat.mapper.helper.CurrentElementMappingsPath;
import pl.welrelix.synat.mapper.helper.CurrentElementsPath;
import pl.welrelix.synat.mapper.helper.IdsUtil;
import pl.welrelix.synat.mapper.paths.MappingPath;
import pl.welrelix.synat.mapper.paths.PathType;
import pl.welrelix.synat.mapper.paths.SingletonMappingPath;

/**
 * Generates RDF triples based on information gathered during SAX parsing.
 */
public class PathMapper
    implements Observer
{

    /**
     * Stack of mappings kept alongside the open elements; its last entry is what mapElement
     * applies.
     */
    private CurrentElementMappingsPath currentElementMappingsPath;

    /**
     * Built on the same manager; holds the ids created within the current record and element
     * scopes.
     */
    private IdsUtil idsCreator;

    /**
     * Null unless a non-empty map was passed to the constructor; getMappedName checks for that
     * before looking a calculation up.
     */
    private Map<String, Calculation> calculations;

    /**
     * Never null after construction; keyed by the map name that mapping paths reference.
     */
    private Map<String, Map<String, String>> externalMaps;

    /**
     * Root-level mappings keyed by fully qualified element name; nested mappings are reached
     * through each ElementMapping.
     */
    private Multimap<String, ElementMapping> mappings;

    /**
     * Flat index of every mapping that has an id, nested ones included, used to resolve
     * reused-mapping references.
     */
    private Map<String, ElementMapping> mappingsById;

    private NameSpaceManager manager;

    /**
     * variable used in case of single record documents. Optional otherwise.
     */
    private URI mainRecordId;

    private final static Logger log = LoggerFactory.getLogger(PathMapper.class);


    /**
     * @param manager
     * @param mappings mappings for document.
     * @param externalMaps
     * @param currentElementsPath current element path
     * @param calculations calculations to apply. Can be <code>null</code>.
     */
    public PathMapper(NameSpaceManager manager, Multimap<String, ElementMapping> mappings,
            Map<String, Map<String, String>> externalMaps, CurrentElementsPath currentElementsPath,
            Map<String, Calculation> calculations)
    {
        this.manager = manager;
        // idsCreator must exist before observeElementsPath runs, because its iterable-records
        // helper is registered there as an observer.
        this.idsCreator = new IdsUtil(manager);
        this.mappings = mappings;
        this.mappingsById = getMappingsById(mappings);
        if (externalMaps == null) {
            this.externalMaps = new HashMap<>();
        } else {
            this.externalMaps = externalMaps;
        }
        this.currentElementMappingsPath = new CurrentElementMappingsPath();
        // A null path registers no observers at all.
        observeElementsPath(currentElementsPath);
        if (calculations != null && !calculations.isEmpty()) {
            // Copied, so later changes to the caller's map do not reach this mapper; null or empty
            // input leaves the field null.
            this.calculations = new HashMap<>(calculations);
        }
    }


    /**
     * Prepares PathMapper for a new record by clearing local ids.
     */
    public void endRecord()
    {
        // Besides clearing ids, this ends every open element scope in IdsUtil, whereas update ends
        // only the last removed element.
        this.idsCreator.clearAllIds();
        this.idsCreator.endAllElements();
    }


    public CurrentElementMappingsPath getCurrentElementMappingsPath()
    {
        return currentElementMappingsPath;
    }


    public IdsUtil getIdsUtil()
    {
        return idsCreator;
    }


    public URI getMainRecordId()
    {
        return mainRecordId;
    }


    public NameSpaceManager getManager()
    {
        return manager;
    }


    public void setMainRecordId(URI mainRecordId)
    {
        this.mainRecordId = mainRecordId;
    }


    public void mapElement(ElementNameAndAttributes enaa, String elementContents, String language,
            Set<List<Statement>> currentRecordStatements)
        throws UnexpectedElementContentsException
    {
        // Nothing is mapped while no mapping is on the stack.
        if (currentElementMappingsPath.isEmpty()) {
            return;
        }

        ElementMapping mapping = currentElementMappingsPath.getLast();
        // The innermost mapping is applied only when its element name equals the one passed in.
        if (mapping.getFullyQualifiedElementName().equals(enaa.getFullyQualifiedElementName())) {
            mapping.apply(elementContents, language, this, currentRecordStatements, enaa.getAttributes());
        }
    }


    /**
     * Creates triples out of the path.
     * 
     * @param elementName - used for debugging if an error occurs.
     * @param readyResource - result of the mapping that should be included at the end of the path.
     * @param path - mapping path.
     * @param currentRecordStatements - a set of statements belonging to the record.
     */
    public void mapToPath(String elementName, Value readyResource, MappingPath path,
            Set<List<Statement>> currentRecordStatements)
    {
        List<Statement> statements = new ArrayList<Statement>();

        // Singleton paths without iterable or element-level ids take a shortcut that can reuse an
        // earlier statement list; a null result falls through to the general walk. This branch
        // requires readyResource to be a Literal because of the cast.
        if (PathType.SINGLETON == path.getType()) {
            SingletonMappingPath smp = (SingletonMappingPath) path;
            if (!smp.containsIterableIds() && !smp.containsElementLevelIds()) {
                List<Statement> singletonPathResult =
                        smp.getAndUpdateNoIterableIdsSingletonPath((Literal) readyResource, this);
                if (singletonPathResult != null) {
                    currentRecordStatements.add(singletonPathResult);
                    return;
                }
            }
        }

        // A null value produces no statements, but the empty list is still passed on at the end.
        if (readyResource != null) {
            // counter runs 1, 2, 3, 2, 3, ...: element 1 is the subject, counter 2 marks a
            // predicate, and counter 3 marks an object that becomes the next subject. Example:
            // path [S, p1, O1, p2] with value "x" gives S p1 O1 inside the loop and O1 p2 "x"
            // after it.
            int counter = 1;
            Resource realSubject = null;
            URI realPredicate = null;
            Resource realObject = null;
            boolean reverse = false;

            for (MappingPathElement pathElement : path.getPath(readyResource.stringValue())) {
                switch (counter) {
                    case 1:
                        realSubject =
                                this.idsCreator.resolveResource(pathElement, statements, readyResource.stringValue(),
                                        currentRecordStatements, null, mainRecordId);
                        break;
                    case 2:
                        realPredicate = pathElement.getClazz();
                        reverse = pathElement.isReverse();
                        break;
                    default:
                        // For a URI path the last element stands for the value itself. It is
                        // resolved with readyResource as the ready id and no statement is added
                        // here, so the closing statement below links the current subject to
                        // readyResource.
                        if (lastObjectOfUriPathWithObjectAtEnd(path, pathElement)) {
                            this.idsCreator.resolveResource(pathElement, statements, readyResource.stringValue(),
                                    currentRecordStatements, (Resource) readyResource, mainRecordId);
                        } else {
                            realObject =
                                    this.idsCreator.resolveResource(pathElement, statements,
                                            readyResource.stringValue(), currentRecordStatements, null, mainRecordId);
                            // reverse, taken from the preceding predicate element, makes
                            // buildStatement swap subject and object.
                            statements.add(manager.buildStatement(realSubject, realPredicate, realObject, reverse));
                            realSubject = realObject;
                            realPredicate = null;
                            realObject = null;
                        }
                        break;
                }

                if (++counter == 4) {
                    counter = 2;
                }
            }
            // CASE and STATIC paths get no closing statement carrying the value; their output is
            // only what the loop produced.
            if (PathType.CASE != path.getType() && PathType.STATIC != path.getType()) {
                statements.add(manager.buildStatement(realSubject, realPredicate, readyResource, reverse));
            }
        }

        if (PathType.SINGLETON == path.getType()) {
            // Singleton paths may merge into a list already in the set, in which case the call
            // returns null and nothing new is added.
            List<Statement> listToAdd =
                    ((SingletonMappingPath) path).updateLiteralsAndNonUniqueIdsIfStatementListAlreadyExists(statements,
                            this);
            if (listToAdd != null)
                currentRecordStatements.add(listToAdd);
        } else
            currentRecordStatements.add(statements);
    }


    /**
     * Updates the processor with information what is the current element being parsed using XML-like path.
     * 
     * @param o
     * @param info
     */
    @Override
    public void update(Observable o, Object info)
    {
        // Notifications without info carry no event and are ignored.
        if (info == null) {
            return;
        }
        CurrentElementsPath c = (CurrentElementsPath) o;

        if (info.equals(CurrentElementsPath.END_RECORD)) {
            // Record-scoped ids are cleared first; the record element is then popped below like
            // any other element.
            this.idsCreator.clearAllIds();
        }

        // the last mapping is removed only if it belongs to the last removed element
        if (info.equals(CurrentElementsPath.END_RECORD) || info.equals(CurrentElementsPath.REMOVE)) {
            // IdsUtil is told the element ended even when the innermost mapping belongs to another
            // element, but nothing happens when the stack is empty.
            if (!currentElementMappingsPath.isEmpty()) {
                ElementMapping maybeRemove = currentElementMappingsPath.getLast();
                if (c.getLastRemoved().getFullyQualifiedElementName()
                        .equals(maybeRemove.getFullyQualifiedElementName())) {
                    currentElementMappingsPath.removeLast();
                }
                this.idsCreator.endElement(c.getLastRemoved().getFullyQualifiedElementName());
            }
        } else if (info.equals(CurrentElementsPath.CLEAR)) {
            this.currentElementMappingsPath.clear();
        } else if (info.equals(CurrentElementsPath.ADD)) {
            // can be equal here for abstract records level
            if (!c.getRecordElementName().equals(c.getLast().getFullyQualifiedElementName())) {
                ElementNameAndAttributes enaa = c.getLast();
                if (enaa != null) {
                    // check for ignored elements
                    if (currentElementMappingsPath.isLastElementIgnored()) {
                        return;
                    }
                    // The match may be null and is still passed to addElementMappingToPath.
                    ElementMapping em = getMappingWithGoodAttributeValues(enaa);
                    currentElementMappingsPath.addElementMappingToPath(enaa, em);
                }
            }
        }
    }


    /**
     * Creates map of mappings selected by id. Nested mappings are included.
     * 
     * @param mappings
     * @return
     */
    private Map<String, ElementMapping> getMappingsById(Multimap<String, ElementMapping> mappings)
    {
        // Recurses into nested mappings; if two mappings share an id, the one visited later
        // replaces the earlier one.
        Map<String, ElementMapping> result = new HashMap<String, ElementMapping>();
        if (mappings != null) {
            for (ElementMapping em : mappings.values()) {
                if (em.getId() != null) {
                    result.put(em.getId(), em);
                }
                result.putAll(getMappingsById(em.getNestedMappings()));
            }
        }
        return result;
    }


    /**
     * Method gets ElementMappings for the element. CurrentElementMappingsPath.isEmpty() returns true if all mappings
     * are on root level - better speed up.
     * 
     * @param enaa
     * @return
     */
    private ElementMapping getMappingWithGoodAttributeValues(ElementNameAndAttributes enaa)
    {

        ElementMapping result = null;
        Collection<ElementMapping> eMappings;
        // With no mapping open, root mappings are the candidates; otherwise only the nested
        // mappings of the innermost one. An absent or empty entry becomes an empty list.
        if (currentElementMappingsPath.isEmpty()) {
            eMappings =
                    mappings.get(enaa.getFullyQualifiedElementName()) != null
                            && !mappings.get(enaa.getFullyQualifiedElementName()).isEmpty() ? mappings.get(enaa
                            .getFullyQualifiedElementName()) : (Collection<ElementMapping>) Collections.EMPTY_LIST;
        } else {
            ElementMapping last = currentElementMappingsPath.getLast();
            eMappings =
                    last.getNestedMappings().get(enaa.getFullyQualifiedElementName()) != null
                            && !last.getNestedMappings().get(enaa.getFullyQualifiedElementName()).isEmpty() ? last
                            .getNestedMappings().get(enaa.getFullyQualifiedElementName()) : (Collection<ElementMapping>) Collections.EMPTY_LIST;
        }

        // The first candidate whose attribute rules all match wins. Each rule is a regular
        // expression that must match the whole attribute value, and a missing attribute is tested
        // as the empty string: type="a.*" accepts type="abc" but rejects an element without type.
        for (ElementMapping eMapping : eMappings) {
            if (eMapping.getAttrValues() != null && !eMapping.getAttrValues().isEmpty()) {
                for (Map.Entry<String, String> entry : eMapping.getAttrValues().entrySet()) {
                    String elementAttrValue = enaa.getAttributes().getValue(entry.getKey());
                    if (elementAttrValue == null) {
                        elementAttrValue = "";
                    }
                    // pattern matching!!
                    if (elementAttrValue.matches(entry.getValue())) {
                        result = eMapping;
                    } else {
                        // if not matched then not taken in this mapping
                        result = null;
                        break;
                    }
                }
            } else {
                // if mapping contains no attr rules then taken immediately
                result = eMapping;
            }
            if (result != null) {
                // A mapping that only references another by id and has no pattern rules of its own
                // takes that mapping's content lazily. An unknown id is logged and the candidate
                // dropped, so the loop goes on to the next one.
                if (result.getReusedMappingId() != null
                        && (result.getPatternAndPathsList() == null || result.getPatternAndPathsList().isEmpty())) {
                    ElementMapping reused = mappingsById.get(result.getReusedMappingId());
                    if (reused == null) {
                        log.error("Cannot find referenced mapping with id " + result.getReusedMappingId());
                        result = null;
                    } else {
                        result.lazilyCopyReusedElement(reused);
                    }
                }
                break;
            }
        }
        return result;
    }


    /**
     * Returns a new name taken from a map defined by a map or calculated with a predefined expression.
     * 
     * @param path
     * @param name
     * @return mapped URI.
     */
    String getMappedName(MappingPath path, String name)
    {
        String result = name;
        if (path.getMapName() != null && !path.getMapName().equals("")) {
            Map<String, String> map = this.externalMaps.get(path.getMapName());
            if (map != null) {
                // A key with a non-null value is replaced by that value. A key present with a null
                // value returns null at once, skipping any calculation. An absent key falls back
                // to the value under the null key if one exists, or else stays as it is. Example:
                // {"a"→"b", null→"z"} turns "a" into "b" and "q" into "z".
                String tempResult = map.get(name);
                if (tempResult == null) {
                    if (map.containsKey(name)) {
                        return null;
                    } else if (map.containsKey(null)) {
                        result = map.get(null);
                    }
                } else {
                    result = tempResult;
                }
            } else {
                // A map that is referenced but not loaded leaves the name unchanged.
                log.error("Map {} was referenced, but is not loaded. ", path.getMapName());
            }
        }

        // The calculation runs on the already mapped value; a failure, or a calculation that is
        // not defined, is logged and that value is kept.
        if (path.getCalculationName() != null) {
            Calculation c = this.calculations == null ? null : this.calculations.get(path.getCalculationName());
            if (c == null) {
                log.error("Calculation {} was referenced, but is not defined. ", path.getCalculationName());
            } else {
                try {
                    result = CalculationProcessor.getInstance().eval(c, result);
                } catch (ScriptException ex) {
                    log.error("Calculation {} with value {} failed. ", c.getExpression(), result);
                }
            }
        }

        return result;
    }


    private boolean lastObjectOfUriPathWithObjectAtEnd(MappingPath path, MappingPathElement element)
    {
        // Only URI-type paths qualify, and only for an element equal to the path's final element.
        if (PathType.URI == path.getType() && path.getPath().get(path.getPath().size() - 1).equals(element)) {
            return true;
        }
        return false;

    }


    /**
     * Observe the process of creating nested elements and prepare list of singleton paths that can be optimized.
     * 
     * @param currentElementsPath
     */
    private void observeElementsPath(CurrentElementsPath currentElementsPath)
    {
        if (currentElementsPath != null) {
            // The ids helper, this mapper and every singleton path are registered on the same
            // element path, so each of them receives every element event.
            currentElementsPath.addObserver(this.idsCreator.getIterableRecordsUtil());
            currentElementsPath.addObserver(this);
            setSingletonPathsAsObservers(currentElementsPath);
        }
    }


    /**
     * Adds all singleton paths as observers.
     * 
     * @param currentElementsPath
     */
    private void setSingletonPathsAsObservers(CurrentElementsPath currentElementsPath)
    {
        setSingletonPathsAsObservers(currentElementsPath, mappings.values());
    }


    /**
     * Adds all singleton paths as observers. Uses DFS.
     * 
     * @param currentElementsPath
     * @param mappingsCollection
     */
    private void setSingletonPathsAsObservers(CurrentElementsPath currentElementsPath,
            Collection<ElementMapping> mappingsCollection)
    {
        // Depth-first over the given mappings and their nested mappings, registering every
        // SINGLETON path found in their pattern rules.
        for (ElementMapping mapping : mappingsCollection) {
            for (PatternAndPathsRule pap : mapping.getPatternAndPathsList()) {
                for (MappingPath mp : pap.getPathsList()) {
                    if (mp.getType() == PathType.SINGLETON) {
                        currentElementsPath.addObserver((SingletonMappingPath) mp);
                    }
                }
            }
            setSingletonPathsAsObservers(currentElementsPath, mapping.getNestedMappings().values());
        }
    }


    public Multimap<String, ElementMapping> getMappings()
    {
        return mappings;
    }
}
