package pl.welrelix.synat.mapper.helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import pl.welrelix.synat.mapper.core.ElementNameAndAttributes;

/**
 * This class maintains a list of elements currently being processed (by adding new ones and discarding old ones).
 * 
 * 
 */
public class CurrentElementsPath
    extends Observable
{

    /**
     * Path consisting of tags representing currently being processed elements.
     */
    private List<ElementNameAndAttributes> path;

    /**
     * Name of the element that is a root of the xml data records in the ingested file. TODO move it to the User of the
     * mapper.
     */
    private String recordElementName;

    /**
     * Holds the element popped by the latest successful remove. A remove on an empty path leaves
     * it unchanged.
     */
    private ElementNameAndAttributes lastRemoved;

    /**
     * Passed as the notifyObservers argument so that observers can tell which change happened.
     */
    public static final String CLEAR = "clear";
    public static final String ADD = "add";
    public static final String REMOVE = "remove";
    public static final String END_RECORD = "endRecord";


    /**
     * Default constructor.
     */
    public CurrentElementsPath()
    {
        // recordElementName stays null here, so remove sends REMOVE and never END_RECORD until
        // setRecordElementName is called.
        this.path = new ArrayList<ElementNameAndAttributes>();
    }


    /**
     * Constructor setting the record element.
     */
    public CurrentElementsPath(String recordElementName)
    {
        this.path = new ArrayList<ElementNameAndAttributes>();
        this.recordElementName = recordElementName;
        lastRemoved = null;
    }


    /**
     * Returns the live list, not a copy, and changes made through it notify no observers.
     */
    public List<ElementNameAndAttributes> getPath()
    {
        return path;
    }


    /**
     * Add an element to the map of path (on the top of it because it's the currently processed element).
     * 
     * @param enaa
     *            element info.
     */
    public void add(ElementNameAndAttributes enaa)
    {
        this.path.add(enaa);
        this.setChanged();
        // Observers run synchronously inside this call, after the element is already on the path.
        this.notifyObservers(ADD);
        this.clearChanged();
    }


    /**
     * Remove the last entry from the path map (when current element was processed).
     * 
     * @return removed element.
     */
    public ElementNameAndAttributes remove()
    {
        if (!this.path.isEmpty()) {
            this.setChanged();
            lastRemoved = this.path.remove(this.path.size() - 1);
            // Popping the record root element sends END_RECORD instead of REMOVE. A null
            // recordElementName never matches.
            if (lastRemoved.getFullyQualifiedElementName().equals(this.recordElementName)) {
                notifyObservers(END_RECORD);
            } else {
                this.notifyObservers(REMOVE);
            }
            this.clearChanged();
            return lastRemoved;
        } else {
            // On an empty path nothing is popped and no observer is notified.
            return null;
        }

    }


    public void empty()
    {
        // Observers get CLEAR even when the path was already empty, and lastRemoved is kept.
        this.setChanged();
        this.path.clear();
        this.notifyObservers(CLEAR);
        this.clearChanged();
    }


    public String getRecordElementName()
    {
        return recordElementName;
    }


    public void setRecordElementName(String recordElementName)
    {
        this.recordElementName = recordElementName;
    }


    public ElementNameAndAttributes getLastRemoved()
    {
        return lastRemoved;
    }


    public ElementNameAndAttributes getLast()
    {
        if (path.isEmpty()) {
            return null;
        }
        return path.get(path.size() - 1);
    }
}
