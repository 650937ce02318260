package pl.welrelix.synat.mapper.paths;

import java.util.List;

import pl.welrelix.synat.mapper.core.MappingPathElement;

/**
 * Class representing Mapping Path consisting of Mapping Path Elements.
 * 
 */
public class MappingPath {

    /** List of Mapping Path Elemnts. */
    private final List<MappingPathElement> path;

    /** Type of Mapping Path data. */
    private final PathType type;

    /** Name of map that will be applied to the element contents. */
    private final String mapName;

    /** Name of calculation that will be applied to the element contents. */
    private final String calculationName;

    /** String that should be removed from the beginning of the element's value. */
    private final String startWith;

    /** String that should be removed from the end of the element's value. */
    private final String endWith;

    /**
     * Name of the attribute that contains the value for which the prefix and suffix will be removed or map applied.
     */
    private final String attrName;

    /** Number of group (iterable data) for which this mapping should be performed. */
    private final int groupNo;

    public PathType getType() {
        return type;
    }

    public MappingPath(List<MappingPathElement> path, PathType type, String mapName, int groupNo, String startWith,
            String endWith, String calculationName, String attrName) {
        // The list is kept as given, so later changes made through the caller's reference show up
        // here.
        this.path = path;
        this.type = type;
        this.mapName = mapName;
        this.groupNo = groupNo;
        this.startWith = startWith;
        this.endWith = endWith;
        this.calculationName = calculationName;
        this.attrName = attrName;
    }

    /**
     * The base class ignores the argument; CaseMappingPath overrides this to pick a path by
     * attribute value.
     */
    public List<MappingPathElement> getPath(String group) {
        return path;
    }

    public List<MappingPathElement> getPath() {
        return path;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public String getMapName() {
        return mapName;
    }

    public String getEndWith() {
        return endWith;
    }

    public String getStartWith() {
        return startWith;
    }

    public String getCalculationName() {
        return calculationName;
    }

    public String getAttrName() {
        return attrName;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type: ").append(type).append("\ngroupNo: ").append(groupNo).append("\n");
        for (MappingPathElement mpe : path) {
            sb.append(mpe.toString());
        }

        return sb.toString();
    }
}
