/*
 * Chooses a list of mapping path elements by a string value, falling back to a default list when
 * the value has no entry. The superclass gets an empty path and the CASE type, so getPath() with
 * no argument returns that empty list.
 */
package pl.welrelix.synat.mapper.paths;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.welrelix.synat.mapper.core.MappingPathElement;

/**
 * Represents mapping that has to be disserted based on different attributes of the same XML element
 * 
 */
public class CaseMappingPath extends MappingPath {

    private final Map<String, List<MappingPathElement>> caseMap;
    private final List<MappingPathElement> defaultPath;

    public CaseMappingPath(Map<String, List<MappingPathElement>> caseMap, List<MappingPathElement> defaultPath,
            int groupNo, String attrName) {
        super(new ArrayList<MappingPathElement>(), PathType.CASE, null, groupNo, "", "", null, attrName);
        this.caseMap = caseMap;
        this.defaultPath = defaultPath;
    }

    @Override
    public List<MappingPathElement> getPath(String value) {
        List<MappingPathElement> result = caseMap.get(value);
        // When the value is unmatched and no default path was given, null is returned.
        if (result == null && defaultPath != null) {
            result = defaultPath;
        }
        return result;
    }

}
