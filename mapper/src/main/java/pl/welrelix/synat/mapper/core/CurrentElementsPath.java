package pl.welrelix.synat.mapper.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 *
 * A class representing current path of xml elements in a record.
 * It operates on a list of elements, adding new elements when a list of elements is added and removing the last one when a list of elements is removed.
 *
 */
public class CurrentElementsPath extends Observable{
	
	/**
	 * Ordered from the outermost open element to the innermost, so the last entry is always the
	 * element most recently added and not yet removed.
	 */
	private List<ElementNameAndAttributes> path;	
	
	/**
	 * Name of the element representing a single record in a serialization
	 */
	private String recordElementName;
	
	/**
	 * Element that has just been removed
	 */
	private ElementNameAndAttributes lastRemoved;
	
	//messages send to observers while changing contents of the 'path'.
	public final static String CLEAR = "clear";
	public final static String ADD = "add";
	public final static String REMOVE ="remove";
	public final static String END_RECORD = "endRecord";
	
	public CurrentElementsPath() {
		path = new ArrayList<ElementNameAndAttributes>();
	}
	
	public CurrentElementsPath(String recordElementName) {
		path = new ArrayList<ElementNameAndAttributes>();
		this.recordElementName = recordElementName;
		lastRemoved = null;
	}

	
	/**
	 * Returns the live list, so changes made through it send no notification to observers.
	 */
	public List<ElementNameAndAttributes> getPath() {
		return path;
	}
	
	/**
	 * Add a new element to the path
	 * 
	 * @param enaa
	 */
	public void add(ElementNameAndAttributes enaa){
		path.add(enaa);
		// Observable delivers a notification only when the changed flag is set, so setChanged must
		// come before notifyObservers.
		setChanged();		
		notifyObservers(ADD);
		clearChanged();
	}
	
	/**
	 * Remove the last element from the path
	 *
	 * @return - an element that has been removed.
	 */
	public ElementNameAndAttributes remove(){
		if(!path.isEmpty()){			
			setChanged();
			// lastRemoved is stored before notifying, so observers can read it through
			// getLastRemoved() during their update callback.
			lastRemoved = path.remove(path.size()-1);
			//notify if record element has been removed or just another 
			if(lastRemoved.getFullyQualifiedElementName().equals(recordElementName))
				notifyObservers(END_RECORD);
			else
				notifyObservers(REMOVE);
			clearChanged();
			return lastRemoved;
		}
		else {
			// On an empty path nothing is sent to observers and lastRemoved keeps its previous
			// value.
			return null;
		}
	}
	
	/**
	 * Empty the path
	 */
	public void empty(){
		setChanged();
		// CLEAR is sent even when the path was already empty.
		path.clear();
		notifyObservers(CLEAR);
		clearChanged();		
	}
	
	public String getRecordElementName() {
		return recordElementName;
	}

	public void setRecordElementName(String recordElementName) {
		this.recordElementName = recordElementName;
	}
	
	public ElementNameAndAttributes getLastRemoved() {
		return lastRemoved;
	}
	
	public ElementNameAndAttributes getLast(){
		if(path.isEmpty())
			return null;
		else
			return path.get(path.size()-1);
	}
		
}
