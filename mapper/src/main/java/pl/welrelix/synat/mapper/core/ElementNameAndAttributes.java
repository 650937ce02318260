/*
 * Pairs an element name with a private copy of its SAX attributes so the pair can be stored and
 * compared as a value. The constructor copies the attributes because SAX parsers may reuse the
 * Attributes object after the callback that supplied it. equals and hashCode compare the name and
 * the set of attribute URI, local name and value triples, ignoring order. MappingPathElement uses
 * this type to hold its parsed element name and reset-on settings.
 */
package pl.welrelix.synat.mapper.core;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Represents element name and attributes.
 */
public class ElementNameAndAttributes {

    private final String fullyQualifiedElementName;

    /**
     * Null when the constructor received null attributes; otherwise an AttributesImpl copy.
     */
    private final Attributes attributes;


    public ElementNameAndAttributes(String fullyQualifiedElementName, Attributes attributes) {
        this.fullyQualifiedElementName = fullyQualifiedElementName;
        // Copying here means later reuse of the caller's Attributes object cannot change this
        // value.
        this.attributes = copyAttributes(attributes);
    }


    public Attributes getAttributes() {
        return attributes;
    }


    public String getFullyQualifiedElementName() {
        return fullyQualifiedElementName;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(fullyQualifiedElementName);
        sb.append('\n');
        if (attributes != null) {
            for (int i = 0; i < attributes.getLength(); i++) {
                sb.append("\t");
                // Only local names and values are printed, one attribute per line.
                sb.append(attributes.getLocalName(i));
                sb.append(" ");
                sb.append(attributes.getValue(i));
                sb.append('\n');
            }
        }
        return sb.toString();
    }


    private Attributes copyAttributes(Attributes src) {
        // Null input stays null, which equals and hashCode treat as a distinct case.
        if (src == null)
            return null;
        AttributesImpl result = new AttributesImpl();
        for (int i = 0; i < src.getLength(); i++) {
            // The URI, local name, qualified name, type and value are all copied, although
            // equality later uses only the URI, local name and value.
            result.addAttribute(src.getURI(i), src.getLocalName(i), src.getQName(i), src.getType(i), src.getValue(i));
        }
        return result;
    }


    /**
     * Equal when the names and the attributes are each equal or both null. Attributes are equal
     * when they hold the same URIs, local names and values, in any order.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof ElementNameAndAttributes)) {
            return false;
        }
        if (fullyQualifiedElementName == null) {
            if (((ElementNameAndAttributes) other).getFullyQualifiedElementName() != null) {
                return false;
            }
        } else if (!fullyQualifiedElementName.equals(((ElementNameAndAttributes) other)
                .getFullyQualifiedElementName())) {
            return false;
        }
        if (attributes == null) {
            if (((ElementNameAndAttributes) other).getAttributes() != null) {
                return false;
            }
        } else if (((ElementNameAndAttributes) other).getAttributes() == null
                || !attributeSet(attributes).equals(attributeSet(((ElementNameAndAttributes) other).getAttributes()))) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        int hash = 7;
        hash = 89 * hash + (fullyQualifiedElementName != null ? fullyQualifiedElementName.hashCode() : 0);
        // Both equals and hashCode go through attributeSet, so equal objects hash alike; HashSet's
        // hash is the sum of its element hashes, so attribute order does not change it.
        hash = 89 * hash + (attributes != null ? attributeSet(attributes).hashCode() : 0);
        return hash;
    }


    /**
     * The URI, local name and value of each attribute; the copy is an AttributesImpl, whose own
     * equals and hashCode go by identity.
     */
    private static Set<List<String>> attributeSet(Attributes attributes) {
        // Duplicate triples collapse into one, so lists that differ only by a repeated attribute
        // compare equal.
        Set<List<String>> result = new HashSet<List<String>>();
        for (int i = 0; i < attributes.getLength(); i++) {
            result.add(Arrays.asList(attributes.getURI(i), attributes.getLocalName(i), attributes.getValue(i)));
        }
        return result;
    }

}
