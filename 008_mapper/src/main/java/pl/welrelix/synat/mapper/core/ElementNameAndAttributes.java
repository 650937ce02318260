package pl.welrelix.synat.mapper.core;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Represents element name and attributes.
 */
public class ElementNameAndAttributes {

    private final String fullyQualifiedElementName;

    private final Attributes attributes;


    public ElementNameAndAttributes(String fullyQualifiedElementName, Attributes attributes) {
        this.fullyQualifiedElementName = fullyQualifiedElementName;
        // SAX parsers may reuse the Attributes object after the callback returns, so a snapshot is
        // kept here.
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
                sb.append(attributes.getLocalName(i));
                sb.append(" ");
                sb.append(attributes.getValue(i));
                sb.append('\n');
            }
        }
        return sb.toString();
    }


    /**
     * Copies the URI, local name, qualified name, type and value of every attribute. A null source
     * stays null.
     */
    private Attributes copyAttributes(Attributes src) {
        if (src == null)
            return null;
        AttributesImpl result = new AttributesImpl();
        for (int i = 0; i < src.getLength(); i++) {
            result.addAttribute(src.getURI(i), src.getLocalName(i), src.getQName(i), src.getType(i), src.getValue(i));
        }
        return result;
    }


    /**
     * Equal when the names and the attributes are each equal or both null, using the attributes'
     * own equals.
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
        } else if (!attributes.equals(((ElementNameAndAttributes) other).getAttributes())) {
            return false;
        }
        return true;
    }


    /**
     * Hashes the same two fields that equals compares, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 89 * hash + (fullyQualifiedElementName != null ? fullyQualifiedElementName.hashCode() : 0);
        hash = 89 * hash + (attributes != null ? attributes.hashCode() : 0);
        return hash;
    }

}
