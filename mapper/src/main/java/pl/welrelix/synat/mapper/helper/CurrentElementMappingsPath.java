package pl.welrelix.synat.mapper.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pl.welrelix.synat.mapper.core.ElementMapping;
import pl.welrelix.synat.mapper.core.ElementNameAndAttributes;

/**
 * This class maintains a list of elements currently being processed (by storing its mapping and discarding mapping for
 * elements that were already processed).
 * 
 * 
 */
public class CurrentElementMappingsPath
{

    /**
     * Path consisting of mapping of currently being processed elements. It's a list of ElementMapping objects because
     * for each element currently being processed we store its mapping.
     */
    private List<ElementMapping> path;

    /**
     * logger.
     */
    private static final Logger log = LoggerFactory.getLogger(CurrentElementMappingsPath.class);


    /**
     * Default constructor.
     */
    public CurrentElementMappingsPath()
    {
        this.path = new ArrayList<ElementMapping>();
    }


    /**
     * Used for adding a mapping for the current element. If no mapping is found for a current element, one have to
     * upgrade the rules.
     * 
     * @param enaa
     *            element info.
     * @param em
     *            element's mapping.
     */
    public void addElementMappingToPath(ElementNameAndAttributes enaa, ElementMapping em)
    {
        // When em is null, the unknown element is only logged and nothing is added to the path.
        if (em == null) {
            // prepare and print a useful log message
            StringBuilder sb = new StringBuilder();
            sb.append("Unknown metadata element ");
            sb.append(enaa.getFullyQualifiedElementName());
            if (enaa.getAttributes().getLength() > 0) {
                sb.append(" with attrs: ");
                for (int i = 0; i < enaa.getAttributes().getLength(); i++) {
                    sb.append(enaa.getAttributes().getLocalName(i));
                    sb.append(" ");
                    sb.append(enaa.getAttributes().getValue(i));
                    sb.append("; ");
                }
            }
            String pathString = this.toString();
            // An empty path gives an empty string, so the "on path" part is left out for a
            // top-level element.
            if (!pathString.equals("")) {
                sb.append(" on path: ");
                sb.append(pathString);
            }
            // An unknown element with no mapped ancestor is logged at info level, while one nested
            // under mapped elements is logged as an error.
            if (this.isEmpty()) {
                log.info(sb.toString());
            } else {
                log.error(sb.toString());
            }
        } else {
            this.path.add(em);
        }
    }


    /**
     * Clear the map.
     */
    public void clear()
    {
        this.path.clear();
    }


    /**
     * Get the mapping for the most recently processed element.
     * 
     * @return ElementMapping object.
     */
    public ElementMapping getLast()
    {
        // Returns null instead of throwing when nothing is on the path.
        return this.path.isEmpty() ? null : this.path.get(this.path.size() - 1);
    }


    /**
     * Is the map empty?
     * 
     * @return true if the map is empty.
     */
    public boolean isEmpty()
    {
        return this.path.isEmpty();
    }


    /**
     * Checks if the current element's processing has to be ignored.
     * 
     * @return true if the current element's data have to be ignored.
     */
    public boolean isLastElementIgnored()
    {
        // Only the innermost mapping is checked; an empty path gives false.
        return (!this.path.isEmpty()) && this.path.get(this.path.size() - 1).isIgnoreWithChildren();
    }


    /**
     * Remove the last entry from the Map (when current element was processed).
     */
    public void removeLast()
    {
        // Does nothing on an empty path, so extra calls do not throw.
        if (!this.path.isEmpty()) {
            this.path.remove(this.path.size() - 1);
        }
    }


    /**
     * String representation of the mappings path.
     */
    @Override
    public String toString()
    {
        // Entries are joined with no separator. For example, a with attribute x=1 followed by b
        // with none gives "a(x:1 )b()".
        StringBuilder sb = new StringBuilder();
        for (ElementMapping em : path) {
            sb.append(em.getFullyQualifiedElementName());
            sb.append("(");
            for (Map.Entry<String, String> e : em.getAttrValues().entrySet()) {
                sb.append(e.getKey());
                sb.append(":");
                sb.append(e.getValue());
                sb.append(" ");
            }
            sb.append(")");
        }
        return sb.toString();
    }
}
