package pl.welrelix.synat.mapper.externalmaps;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Dictionary of an external map file, referenced from the mapping rules by
 * <code>&lt;externalMap name="..." file="..."/&gt;</code>. The file holds one entry a key:
 * 
 * <pre>
 * &lt;jaxbMap&gt;
 *   &lt;map&gt;
 *     &lt;entry&gt;&lt;key&gt;pol&lt;/key&gt;&lt;value&gt;Polish&lt;/value&gt;&lt;/entry&gt;
 *     &lt;entry&gt;&lt;value&gt;Other&lt;/value&gt;&lt;/entry&gt;
 *     &lt;entry&gt;&lt;key&gt;und&lt;/key&gt;&lt;/entry&gt;
 *   &lt;/map&gt;
 * &lt;/jaxbMap&gt;
 * </pre>
 * 
 * An entry without a key is the default entry, used for every value that has no entry of its own. An entry without
 * a value drops the values equal to its key.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class JaxbMap {

    /** Key-value pairs of the dictionary. */
    private Map<String, String> map = new HashMap<String, String>();

    public Map<String, String> getMap() {
        return map;
    }
}
