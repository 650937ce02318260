package pl.welrelix.synat.mapper.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.impl.ValueFactoryImpl;
import org.xml.sax.Attributes;

/**
 *
 * A class representing an object that has an ID which iterates on each of the RecordLevelId mapped elements.
 * For example, if there is an element 'name' with recordLevelId attribute found in 3 nodes, 3 objects will be tracked
 * by an instance of this class and a new ID will be given to each based on a defined 'seed'.
 * Two objects will have the same value on recordLevelId value iff their ElementNameAndAttributes identifying the path
 * is the same.
 *
 */
public class IterableRecordLevelId {
	private ElementNameAndAttributes currentlyIteratingFor;
	private String recordLevelId;
	/**
	 * Ids indexed by iteration number, shared by every element with this recordLevelId, so
	 * elements at the same iteration get the same resource.
	 */
	private List<Resource> iterationIds;
	/**
	 * Counter per element, matched by name and attribute values through getMatchingEntry rather
	 * than by key equality.
	 */
	private Map<ElementNameAndAttributes, Integer> currentIterationInElement;
	/**
	 * Reference to set containing all ids of resources already created, for case when idDataSrc is used.
	 */
	private Set<URI> idsInUse;	
	//info about what elements reset this iteration
	private final Map<ElementNameAndAttributes, ElementNameAndAttributes> resetOnTags = new HashMap<ElementNameAndAttributes, ElementNameAndAttributes>();
	 
	
	
	/**
	 * idsInUse is kept by reference, so URIs created here are visible to the caller's set.
	 */
	public IterableRecordLevelId(String recordLevelId, Set<URI> idsInUse) {
		this.recordLevelId = recordLevelId;
		iterationIds = new ArrayList<Resource>();
		currentIterationInElement = new HashMap<ElementNameAndAttributes, Integer>();
		this.idsInUse = idsInUse;
	}
	
	/**
	 * Reset the iteration to 0 if the given element is used to reset the iteration for at least one
	 * element
	 * 
	 * @param tag
	 */
	public void resetIfNecessary(ElementNameAndAttributes tag){
		// resetOnTags maps a resetting tag to the element whose counter goes back to 0 when that
		// tag is met.
		Entry<ElementNameAndAttributes, ElementNameAndAttributes> resetInfo = getMatchingEntry(tag, resetOnTags);
		if(resetInfo != null){
			Entry<ElementNameAndAttributes, Integer> entry = getCurrentIterationEntry(resetInfo.getValue());
			if(entry != null)
				entry.setValue(0);
		}
	}
	
	/**
	 * iterate the element so that the next call of getId() returns a new URI id
	 * 
	 * @param iterationInfo - info about iterating element
	 * 
	 */
	public void iterateElement(ElementNameAndAttributes iterationInfo){
		currentlyIteratingFor = iterationInfo;
		Entry<ElementNameAndAttributes, Integer> entry = getCurrentIterationEntry(iterationInfo);
		// The first call for an element starts it at 0, and each later call adds one, so three
		// calls leave it at 2.
		if(entry == null)
			currentIterationInElement.put(iterationInfo, 0);
		else
			currentIterationInElement.put(entry.getKey(), entry.getValue()+1);
	}
	
	/**
	 * Returns the current iteration for the given element
	 * 
	 * @param enaa
	 * @return
	 */
	private Entry<ElementNameAndAttributes, Integer> getCurrentIterationEntry(ElementNameAndAttributes enaa){
		return getMatchingEntry(enaa, currentIterationInElement);
	}
	
	/**
	 * returns an entry for a given element from the given map.
	 * @param iterationToCheck
	 * @param map
	 * @return
	 */
	private <T> Entry<ElementNameAndAttributes, T> getMatchingEntry(ElementNameAndAttributes iterationToCheck, Map<ElementNameAndAttributes, T> map){
		// A linear scan in which the first match in map order wins. A stored key matches when the
		// qualified names are equal and each of its attribute values equals the candidate's value
		// at the same index. A stored key with null attributes matches any candidate of that name,
		// and a candidate with null attributes fails against a stored key that has attributes.
		for(Entry<ElementNameAndAttributes, T> entry : map.entrySet()){
			if(iterationToCheck.getFullyQualifiedElementName().equals(entry.getKey().getFullyQualifiedElementName())){
				boolean ok = true;
				Attributes attributesToCheck = iterationToCheck.getAttributes();
				Attributes existingAttributes = entry.getKey().getAttributes();
				if(existingAttributes != null){
					for(int i=0; i<existingAttributes.getLength(); i++){
						if(attributesToCheck == null || !existingAttributes.getValue(i).equals(attributesToCheck.getValue(i))){
							ok = false;
							break;
						}
							
					}	
				}
				if(ok)
					return entry;	
			}
		}
		return null;
	}
	
	/**
	 * Check if current iteration has an id associated with it.
	 * 
	 * @return
	 */
	public boolean hasIdForCurrentIteration(){
		return hasIdForCurrentIteration(currentlyIteratingFor);
	}
	
	/**
	 * check if current iteration has Id for the given element
	 * 
	 * @param element
	 * @return
	 */
	public boolean hasIdForCurrentIteration(MappingPathElement element){
		return hasIdForCurrentIteration(element.getAddIdsInfo());
	}
	
	/**
	 * check if current iteration has Id for the given element
	 * 
	 * @param iterationInfo
	 * @return
	 */
	private boolean hasIdForCurrentIteration(ElementNameAndAttributes iterationInfo){		
		Entry<ElementNameAndAttributes, Integer> entry = getCurrentIterationEntry(iterationInfo);
		Integer ci = entry == null ? null : entry.getValue();
		int currentIteration = 0;
		if(ci == null){
			return false;
		}
		else {
			currentIteration = ci;
		}
		// True only when the counter points inside iterationIds, meaning an id was already created
		// for this iteration.
		if( currentIteration < iterationIds.size()) 
			return true;
		else
			return false;
	}
	
	/**
	 * Get the id for a resource representing the given element, when given the element with path to
	 * its RecordLevelId attribute.
	 * 
	 * 
	 * @param element
	 * @param uriSeed
	 * @param manager
	 * @param mainId
	 * @return
	 */
	public Resource getId(MappingPathElement element, String uriSeed, INameSpaceManager manager, URI mainId, Set<List<Statement>> currentRecordStatements){
		Resource result = null;
		Entry<ElementNameAndAttributes, Integer> ci = getCurrentIterationEntry(element.getAddIdsInfo());
		int currentIteration = 0;
		// The first sighting registers the element at iteration 0, and "*" elements advance their
		// counter on every call.
		if(ci == null){
			iterateElement(element.getAddIdsInfo());
		}
		else if ("*".equals(element.getElementName())){
			iterateElement(element.getAddIdsInfo());
			currentIteration = ci.getValue();
		}
		else {
			currentIteration = ci.getValue();
		}
		// if exists: reuse the id stored for the current iteration
		if( currentIteration < iterationIds.size()) {
			result = iterationIds.get(currentIteration);
			// force the resource creation if the idDataSrc is specified
			if(element.isIdDataSrc()){
				Resource newResource = PathMapper.forceResourceCreation(manager, element, uriSeed, mainId, idsInUse);
				PathMapper.replaceIdInStatements(result, newResource, currentRecordStatements);
				result = newResource;
				iterationIds.remove(currentIteration);
				iterationIds.add(currentIteration, newResource);
			}
		}
		// if not: create a new resource
		else{
			// A blank node takes precedence over unique and plain URIs. The new id is appended, so
			// its index is the list size before the add.
			if(element.isBlankNode())
				result = ValueFactoryImpl.getInstance().createBNode();
			else if(element.isUnique())
				result = manager.createURI(element.getClazz(), uriSeed, mainId, idsInUse);
			else
				result = manager.createURI(element.getClazz(), uriSeed);
			iterationIds.add(result);
		}		
		return result;
	}
	
	public boolean isElementKnown(ElementNameAndAttributes elem){
		return getCurrentIterationEntry(elem) != null;
	}
	
	public String getRecordLevelId(){
		return recordLevelId;
	}
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		sb.append("mapping iterable record level id is: ");
		sb.append(recordLevelId);
		sb.append("\n");
		sb.append("Real URI ids are: \n");
		for(Resource uri : iterationIds){
			sb.append(uri.stringValue());
			sb.append("\n");
		}
		sb.append("Iterations for different elements with this id are as follows: \n");
		for(Map.Entry<ElementNameAndAttributes, Integer> entry: currentIterationInElement.entrySet()){
			sb.append(entry.getKey());
			sb.append(": ");
			sb.append(entry.getValue());
			sb.append("\n");
		}
		return sb.toString();
	}

	public void addResetOnInfo(ElementNameAndAttributes resetOn, ElementNameAndAttributes forIterationElement) {
		resetOnTags.put(resetOn, forIterationElement);
	}
	
}
