/*
 * Describes one step of a mapping path: the RDF class of the node, the record-level and
 * element-level ids that identify it, and flags such as iterable, blank node, unique and reverse.
 * The optional element name and reset-on strings take the form name(attr=value;attr=value) and are
 * parsed when the object is built into two ElementNameAndAttributes values. copyWithNewElementName
 * builds a copy that fills in the current element name when ids are set but no name was
 * configured. All other state is final and set only by the constructor.
 */
package pl.welrelix.synat.mapper.core;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openrdf.model.URI;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Represents mapping path element.
 */
public class MappingPathElement {

    /**
     * The RDF class of the node; its range is read by ElementMapping to choose a literal type on
     * the last path element.
     */
    private final URI clazz; //required

    /**
     * Copied into a new ArrayList, so later changes to the caller's list do not reach this object.
     */
    private final List<String> recordLevelIds; //optional

    private final String elementLevelId; //optional;

    private final boolean iterable;

    private final boolean blankNode;

    private final boolean unique;

    private final boolean instance;

    private final boolean idDataSrc;

    private final boolean reverse;

    /**
     * Kept unparsed so copies can be rebuilt from the same string.
     */
    private final String originalElementName;

    /**
     * Kept unparsed for the same reason, and copyWithNewElementName passes it on unchanged.
     */
    private final String originalResetOn;

    /**
     * Returned by isResetIds; not used elsewhere here.
     */
    private final boolean resetIds;

    /**
     * Built by parsing elementName.
     */
    private ElementNameAndAttributes addIdsInfo;

    /**
     * Built by parsing resetOn.
     */
    private ElementNameAndAttributes addResetOnInfo;

    /**
     * Pattern for getting element attributes
     */
    private static final Pattern ATTRIBUTES = Pattern.compile("([^;=()]*)=([^;=()]*)");


    public MappingPathElement(URI clazz, List<String> recordLevelIds, String elementLevelId, String elementName,
            boolean blankNode, boolean iterable, boolean unique, boolean instance, boolean idDataSrc, boolean reverse,
            String resetOn, boolean resetIds) {
        this.clazz = clazz;
        this.recordLevelIds = new ArrayList<String>(recordLevelIds);
        this.elementLevelId = elementLevelId;
        this.blankNode = blankNode;
        this.iterable = iterable;
        this.unique = unique;
        this.instance = instance;
        this.idDataSrc = idDataSrc;
        this.originalElementName = elementName;
        this.originalResetOn = resetOn;
        this.reverse = reverse;
        this.resetIds = resetIds;
        /*
         * parse the element name if present
         */
        if (elementName != null) {
            // For example, "title(lang=en;type=main)" gives the name "title" with the attributes
            // lang=en and type=main.
            addIdsInfo = new ElementNameAndAttributes(parseElementName(elementName), parseAttributes(elementName));
        }
        if (resetOn != null) {
            // A null resetOn leaves addResetOnInfo null.
            addResetOnInfo = new ElementNameAndAttributes(parseElementName(resetOn), parseAttributes(resetOn));
        }
    }


    public MappingPathElement copyWithNewElementName(String currentElementName) {
        boolean elemIdSet = elementLevelId != null;
        // Requires exactly one record-level id, so an iterable element with two or more ids does
        // not take the current name.
        boolean iterableRecIdSet = ((recordLevelIds.size() == 1) && iterable);
        boolean elementNameEmpty = originalElementName == null;
        String passedOriginalElementName = originalElementName;
        // A configured name always wins; the current element name is used only when one of the ids
        // is set and no name was given.
        if ((elemIdSet || iterableRecIdSet) && elementNameEmpty) {
            passedOriginalElementName = currentElementName;
        }
        return new MappingPathElement(clazz, recordLevelIds, elementLevelId, passedOriginalElementName, blankNode,
                iterable, unique, instance, idDataSrc, reverse, originalResetOn, resetIds);
    }


    public URI getClazz() {
        return clazz;
    }


    public boolean isResetIds() {
        return resetIds;
    }


    public String getElementLevelId() {
        return elementLevelId;
    }


    public String getElementName() {
        // Needs an element name to have been given, since addIdsInfo is built only in that case.
        return addIdsInfo.getFullyQualifiedElementName();
    }


    public ElementNameAndAttributes getAddIdsInfo() {
        return addIdsInfo;
    }


    public List<String> getRecordLevelIds() {
        return recordLevelIds;
    }


    public boolean isBlankNode() {
        return blankNode;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(clazz.toString());
        if (!recordLevelIds.isEmpty()) {
            sb.append(" recIds: ");
            for (String id : recordLevelIds) {
                sb.append(id);
                sb.append(" ");
            }
        }
        if (iterable)
            sb.append("iterable");
        if (elementLevelId != null) {
            sb.append(" elId: ");
            sb.append(elementLevelId);
            sb.append("(");
            sb.append(originalElementName);
            sb.append(") ");
        }
        if (blankNode) {
            sb.append(" blank");
        }
        if (unique) {
            sb.append(" unique");
        }
        if (instance) {
            sb.append(" instance");
        }
        sb.append('\n');
        return sb.toString();
    }


    public boolean isIterable() {
        return iterable;
    }


    public boolean isUnique() {
        return unique;
    }


    public boolean isInstance() {
        return instance;
    }


    public boolean isIdDataSrc() {
        return idDataSrc;
    }


    public Attributes getIterableElementNameAttributes() {
        // Like getElementName, this needs a configured element name.
        return addIdsInfo.getAttributes();
    }


    public boolean isReverse() {
        return reverse;
    }


    private String parseElementName(String elementName) {

        int pos;

        // Keeps the text before the first '(', or the whole string when there is none.
        if (elementName != null && (pos = elementName.indexOf("(")) != -1) {

            return elementName.substring(0, pos);
        }

        return elementName;
    }


    private static Attributes parseAttributes(String elementName) {

        // Without a '(' there are no attributes and null is returned.
        if (elementName != null && elementName.indexOf("(") != -1) {

            AttributesImpl result = new AttributesImpl();

            Matcher m = ATTRIBUTES.matcher(elementName);
            // Each match is a key=value pair in which neither side contains ';', '=', '(' or ')';
            // spaces are kept as they are, so "a = 1" gives the key "a " and the value " 1".
            while (m.find()) {
                // Only the local name and value are set, with null URI, qualified name and type.
                result.addAttribute(null, m.group(1), null, null, m.group(2));
            }

            return result;
        }

        return null;
    }


    public ElementNameAndAttributes getAddResetOnInfo() {
        return addResetOnInfo;
    }
}
