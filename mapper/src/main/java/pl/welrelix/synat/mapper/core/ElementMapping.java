/*
 * Describes how the text and attributes of one XML element, identified by its fully qualified
 * name, become RDF values. apply picks the first PatternAndPathsRule whose conditions are met and
 * whose pattern matches the whole text. It then splits that rule's paths into content paths and
 * paths bound to attributes, and for each path turns the captured group into a URI or literal.
 * Each value is handed to PathMapper.mapToPath together with the current record's statements.
 * Nested mappings keyed by child element name form a tree. A mapping that names a reused mapping
 * takes over that mapping's definitions through lazilyCopyReusedElement, and content that matches
 * no rule is only logged.
 */
package pl.welrelix.synat.mapper.core;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openrdf.model.Literal;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.LiteralImpl;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.XMLSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;

import pl.welrelix.synat.mapper.exception.UnexpectedElementContentsException;
import pl.welrelix.synat.mapper.paths.MappingPath;
import pl.welrelix.synat.mapper.paths.PathType;

public class ElementMapping {

    /**
     * Also the key under which this mapping sits in a parent's nestedMappings.
     */
    private final String fullyQualifiedElementName;

    /**
     * Tried in list order; the first rule whose conditions hold and whose pattern matches wins.
     */
    private List<PatternAndPathsRule> patternAndPathsList;

    /**
     * Maps an attribute name to the regex its value is matched against when a path is bound to
     * that attribute.
     */
    private Map<String, String> attrValues;

    /**
     * An ArrayListMultimap, so several mappings can share one child element name.
     */
    private Multimap<String, ElementMapping> nestedMappings;

    /**
     * When true, apply returns at once and maps nothing.
     */
    private boolean ignoreWithChildren;

    private String id;

    /**
     * Id of another mapping whose definitions lazilyCopyReusedElement takes over.
     */
    private String reusedMappingId;


    public ElementMapping(String fullyQualifiedElementName, Map<String, String> attrValues,
            List<PatternAndPathsRule> patternAndPathsList, boolean ignoreWithChildren, String id,
            String reusedMappingId) {
        this.fullyQualifiedElementName = fullyQualifiedElementName;
        this.attrValues = attrValues;
        this.patternAndPathsList = patternAndPathsList;
        this.nestedMappings = ArrayListMultimap.create();
        this.ignoreWithChildren = ignoreWithChildren;
        this.id = id;
        this.reusedMappingId = reusedMappingId;
    }


    /**
     * The list, map and multimap are shared rather than copied, so a later change through either
     * mapping, such as setNestedMappings clearing the multimap, affects both. The name and ids
     * stay this mapping's own.
     */
    public void lazilyCopyReusedElement(ElementMapping reused) {
        this.attrValues = reused.attrValues;
        this.patternAndPathsList = reused.patternAndPathsList;
        this.nestedMappings = reused.nestedMappings;
        this.ignoreWithChildren = reused.ignoreWithChildren;
    }


    void apply(String value, String language, PathMapper mapper, Set<List<Statement>> currentRecordStatements,
            Attributes attrs)
        throws UnexpectedElementContentsException {
        if (ignoreWithChildren) {
            return;
        }
        // Stays -1 when no rule both meets its conditions and matches.
        int matchedPatternAndPaths = -1;
        Matcher m = null;
        for (int j = 0; j < patternAndPathsList.size(); j++) {
            // A rule whose conditions fail is skipped without trying its pattern.
            if (mapper.getIdsUtil().conditionsMet(patternAndPathsList.get(j).getConditions())) {
                Pattern p = patternAndPathsList.get(j).getPattern();
                m = p.matcher(value);
                // matches() requires the whole value to match, and m keeps this successful match
                // for reading groups later.
                if (m.matches()) {
                    matchedPatternAndPaths = j;
                    break;
                }
            }
        }
        if (matchedPatternAndPaths != -1) {
            /*
             * there might be different paths for each pattern in patternAndPathsList
             * that's why the paths are taken inside the if statement
             */
            List<MappingPath> pathsList = patternAndPathsList.get(matchedPatternAndPaths).getPathsList();
            // The content matcher m serves the paths with no attribute, and a new matcher per
            // present attribute serves the others.
            Map<Matcher, List<MappingPath>> splitPaths = getPathsForAttributesAndContents(pathsList, attrs, m);
            for (Map.Entry<Matcher, List<MappingPath>> entry : splitPaths.entrySet()) {
                applyToMatchingContents(entry.getValue(), entry.getKey(), language, mapper, currentRecordStatements);
            }
        } else {
            // A non-matching value throws nothing and adds no statements.
            buildErrorContentsDoNotMatch(mapper, value);
        }
    }


    public String getReusedMappingId() {
        return reusedMappingId;
    }


    private void applyToMatchingContents(Collection<MappingPath> pathsList, Matcher m, String language,
            PathMapper mapper, Set<List<Statement>> currentRecordStatements)
        throws UnexpectedElementContentsException {
        for (MappingPath path : pathsList) {
            // Matching again sets the match state, which the attribute matchers built in
            // getPathsForAttributesAndContents do not yet have, and group() needs that state.
            m.matches();
            String group = null;
            try {
                // A group number beyond the pattern's group count throws
                // IndexOutOfBoundsException, reported with the whole match and the current mapping
                // path.
                group = m.group(path.getGroupNo());
            } catch (IndexOutOfBoundsException ex) {
                log.error(ex.getMessage());
                throw new UnexpectedElementContentsException(getFullyQualifiedElementName(), m.group(0), mapper
                        .getCurrentElementMappingsPath().toString(), ex);
            }
            Value rsc = null;
            // A null group (an optional group that did not take part) or an empty group maps
            // nothing for this path.
            if ((group != null) && (!group.equals(""))) {
                try {
                    // An IllegalArgumentException, for example from a URI that stays invalid even
                    // with the http prefix, is rethrown with the element's context.
                    rsc = getResource(language, path, group, mapper);
                } catch (IllegalArgumentException ex) {
                    throw new UnexpectedElementContentsException(getFullyQualifiedElementName(), m.group(0), mapper
                            .getCurrentElementMappingsPath().toString(), ex);
                } catch (NullPointerException ex) {
                    throw new UnexpectedElementContentsException(getFullyQualifiedElementName(), m.group(0), mapper
                            .getCurrentElementMappingsPath().toString(), ex);
                }
                // rsc is null here for an EMPTY path or whitespace-only text and is passed on as
                // it is.
                mapper.mapToPath(fullyQualifiedElementName, rsc, path, currentRecordStatements);
            }
        }
    }


    /**
     * LinkedHashMap keeps attribute names in the order they are first seen, so paths run in
     * configured order grouped by attribute.
     */
    private Map<Matcher, List<MappingPath>> getPathsForAttributesAndContents(List<MappingPath> paths, Attributes attrs,
            Matcher m) {
        /*
         * Splits path list into two groups:
         * the first group is for paths with attributes
         * the other is for paths without attributes.
         */
        Map<String, List<MappingPath>> tempResult = new LinkedHashMap<String, List<MappingPath>>();
        /*
         * Sorts the paths for each attribute.
         */
        for (MappingPath path : paths) {
            // Null when the path applies to the element's content rather than to an attribute.
            String s = path.getAttrName();
            if (!tempResult.containsKey(s)) {
                tempResult.put(s, new ArrayList<MappingPath>());
            }
            tempResult.get(s).add(path);
        }
        /*
         * Building the final result: pattern matcher for paths associations.
         */
        Map<Matcher, List<MappingPath>> result = new LinkedHashMap<Matcher, List<MappingPath>>();
        for (Map.Entry<String, List<MappingPath>> entry : tempResult.entrySet()) {
            /*
             * If the key is null, it means the paths were not associated with any attribute
             * and such paths will be applied to element content.
             * Otherwise, there is at least one path associated with some attribute.
             */
            if (entry.getKey() == null) {
                result.put(m, entry.getValue());
            } else {
                String attrName = entry.getKey();
                String attrValue = attrs.getValue(attrName);
                // An attribute absent from the element leaves its paths out of the result.
                if (attrValue != null) {
                    // The attribute's pattern is compiled again on every call.
                    Pattern attrPattern = Pattern.compile(attrValues.get(attrName));
                    result.put(attrPattern.matcher(attrValue), entry.getValue());
                }
            }
        }
        return result;
    }


    public static Literal getLiteral(URI xsdType, String language, String value) {
        // For example, xsd:int with "14" gives a typed literal without a language, while
        // xsd:string or no type gives a language-tagged or plain literal.
        if ((xsdType != null) && (!xsdType.equals(XMLSchema.STRING))) {
            return new LiteralImpl(value, xsdType);
        } else {
            if (language != null) {
                return new LiteralImpl(value, language);
            } else
                return new LiteralImpl(value);
        }
    }


    private static Value getResource(String language, MappingPath path, String mappedValue, PathMapper mapper) {
        //if the path is defined as empty, do not map the values to it
        if ((PathType.EMPTY.equals(path.getType()))) {
            return null;
        }
        //if the value matches the regex for whitespace characters, do not map
        if (mappedValue.matches("\\s*")) {
            return null;
        }
        /*
         * dictionary replacing
         */
        mappedValue = mapper.getMappedName(path, mappedValue);
        /*
         * the value is aligned to some beginning (zeros, etc.) or end
         */
        if (path.getStartWith().length() > 0) {
            mappedValue = path.getStartWith() + mappedValue;
        }
        if (path.getEndWith().length() > 0) {
            mappedValue = mappedValue + path.getEndWith();
        }
        if (mappedValue == null)
            return null;

        if (PathType.URI.equals(path.getType())) {
            try {
                return new URIImpl(mappedValue);
            } catch (IllegalArgumentException ex) {
                mappedValue = "http://" + mappedValue;
                return new URIImpl(mappedValue);
            }
        } else if (PathType.CASE.equals(path.getType())) {
            // CASE paths always give a plain literal, with no language and no datatype.
            return new LiteralImpl(mappedValue);
        } else {
            /*
             * Here we get the name of the property last in the path.
             * If this property has a literal type other than xsd:string
             * then we store a typed Literal.
             */
            List<MappingPathElement> mp = path.getPath();
            // The range of the class on the last path element picks the literal type; a null range
            // leads to a plain or language-tagged literal.
            URI xsdType = mapper.getManager().getPropertyRange(mp.get(mp.size() - 1).getClazz());
            return getLiteral(xsdType, language, mappedValue);
        }
    }


    public String getFullyQualifiedElementName() {
        return fullyQualifiedElementName;
    }


    public String getId() {
        return this.id;
    }


    public List<PatternAndPathsRule> getPatternAndPathsList() {
        return patternAndPathsList;
    }


    public Map<String, String> getAttrValues() {
        return attrValues;
    }


    public boolean isIgnoreWithChildren() {
        return ignoreWithChildren;
    }


    public Multimap<String, ElementMapping> getNestedMappings() {
        return nestedMappings;
    }


    public void setNestedMappings(Set<ElementMapping> nestedMappings) {
        // Existing entries are cleared first, then each mapping is re-keyed by its element name,
        // so mappings with the same name are kept together.
        this.nestedMappings.clear();
        for (ElementMapping e : nestedMappings) {
            this.nestedMappings.put(e.getFullyQualifiedElementName(), e);
        }
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Element Mapping representation: " + '\n');
        sb.append("element name: ");
        sb.append(fullyQualifiedElementName);
        sb.append('\n');
        sb.append("attributes: " + '\n');
        for (Map.Entry<String, String> m : attrValues.entrySet()) {
            sb.append(m.getKey());
            sb.append(": ");
            sb.append(m.getValue());
            sb.append('\n');
        }
        sb.append("patterns and paths list: " + '\n');
        for (PatternAndPathsRule p : patternAndPathsList) {
            sb.append(p.toString());
        }
        sb.append("nested mappings: " + '\n');
        for (Map.Entry<String, ElementMapping> m : nestedMappings.entries()) {
            sb.append(m.getKey());
            sb.append(": ");
            sb.append(m.getValue());
            sb.append('\n');
        }
        return sb.toString();
    }

    /* -- PRIVATE -- */

    private static final Logger log = LoggerFactory
            .getLogger(ElementMapping.class);


    /**
     * Builds an error message when there are rules for a given element and the current element contents do not match
     * any defines patterns.
     *
     * @param mapper
     * @param value
     */
    private void buildErrorContentsDoNotMatch(PathMapper mapper, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append("There are rules for the element [");
        sb.append(fullyQualifiedElementName);
        sb.append(" on path: ");
        sb.append(mapper.getCurrentElementMappingsPath().toString());
        sb.append("] but the contents (");
        sb.append(value);
        sb.append(") do not match any defined patterns. Skipping. ");
        log.error(sb.toString());
    }

}
