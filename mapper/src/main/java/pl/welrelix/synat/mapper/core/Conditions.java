/*
 * Holds three sets of id names, for the record level, the iterable record level and the element
 * level, which together form the conditions of one rule. ElementMapping.apply hands the Conditions
 * of each PatternAndPathsRule to the mapper's ids util through conditionsMet before trying that
 * rule's pattern. The sets are stored as passed in, and the setters replace them whole. toString
 * renders all three sets for logging.
 */
package pl.welrelix.synat.mapper.core;

import java.util.Set;

/**
 * Represents a set of conditions. All must be met in order to apply a rule. Conditions are identified by idsUtil
 * variables and their values.
 */
public class Conditions {

    /**
     * Record-level id names that must be set; read through getRecLevelIdExists.
     */
    private Set<String> recLevelIdExtists;

    /**
     * Iterable record-level id names that must be set; read through getIterableRecLevelIdExists.
     */
    private Set<String> iterableRecLevelIdExtists;

    /**
     * Element-level id names that must be set; read through getElementLevelIdExists.
     */
    private Set<String> elementLevelIdExtists;

    public Conditions(Set<String> recLevelIdExtists, Set<String> iterableRecLevelIdExtists,
            Set<String> elementLevelIdExtists) {
        this.recLevelIdExtists = recLevelIdExtists;
        this.iterableRecLevelIdExtists = iterableRecLevelIdExtists;
        this.elementLevelIdExtists = elementLevelIdExtists;
    }


    @Override
    public String toString() {
        // Each id is preceded by a tab with no newline in between, so all ids of one set appear on
        // one line; a null set makes this method throw NullPointerException.
        StringBuilder sb = new StringBuilder("Conditions:" + '\n');
        sb.append("the following record level ids have to be set:" + '\n');
        for (String s : recLevelIdExtists) {
            sb.append("\t");
            sb.append(s);
        }
        sb.append('\n' + "the following iterable record level ids have to be set:" + '\n');
        for (String s : iterableRecLevelIdExtists) {
            sb.append("\t");
            sb.append(s);
        }
        sb.append('\n' + "the following element level ids have to be set:" + '\n');
        for (String s : elementLevelIdExtists) {
            sb.append("\t");
            sb.append(s);
        }
        return sb.toString();
    }


    public Set<String> getElementLevelIdExists() {
        return elementLevelIdExtists;
    }


    public void setElementLevelIdExtists(Set<String> elementLevelIdExtists) {
        this.elementLevelIdExtists = elementLevelIdExtists;
    }


    public Set<String> getIterableRecLevelIdExists() {
        return iterableRecLevelIdExtists;
    }


    public void setIterableRecLevelIdExtists(Set<String> iterableRecLevelIdExtists) {
        this.iterableRecLevelIdExtists = iterableRecLevelIdExtists;
    }


    public Set<String> getRecLevelIdExists() {
        return recLevelIdExtists;
    }


    public void setRecLevelIdExtists(Set<String> recLevelIdExtists) {
        this.recLevelIdExtists = recLevelIdExtists;
    }
}
