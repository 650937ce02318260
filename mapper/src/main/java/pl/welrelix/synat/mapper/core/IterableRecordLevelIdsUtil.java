/*
 * Keeps one IterableRecordLevelId per record-level id key and observes a CurrentElementsPath to
 * drive them. When an element leaves the path, every tracked iteration that knows that element
 * advances, and any iteration that element resets goes back to 0. At record end or on clear, all
 * iterations are dropped, so ids never carry over between records.
 */
package pl.welrelix.synat.mapper.core;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.impl.StatementImpl;
import org.openrdf.model.vocabulary.RDF;

/**
 *
 * Class responsible for maintaining iterables holding sets of iterableRecordLevelIds.
 * It is used to retrieve or create a resource id using the iterableId information.
 * 
 *
 */
public class IterableRecordLevelIdsUtil implements Observer {

	//Map<mappingSrc, iterableRecordId>
	private Map<String, IterableRecordLevelId> ids;
	
	/**
	 * Reference to the namespace manager
	 */
	private INameSpaceManager manager;
	
	

	public IterableRecordLevelIdsUtil(INameSpaceManager manager) {
		ids = new HashMap<String, IterableRecordLevelId>();
		this.manager = manager;
	}

	public void update(Observable o, Object info) {
		CurrentElementsPath p = (CurrentElementsPath) o;
		// Only a plain REMOVE advances iterations; removing the record element sends END_RECORD
		// instead, which clears everything below.
		if(info != null && info.equals(CurrentElementsPath.REMOVE)){			
			updateIterableInIds(p.getLastRemoved());
		}
		if(info != null && (info.equals(CurrentElementsPath.END_RECORD)||info.equals(CurrentElementsPath.CLEAR)))
			ids.clear();
	}
	
	public Resource getOrCreateResourceWithIterableId(MappingPathElement elem, List<Statement> stmts, String uriSeed, URI mainId, Set<URI> idsInUse, Set<List<Statement>> currentRecordStatements){
		// Only the first of the element's record-level ids is used as the map key.
		IterableRecordLevelId id = ids.get(elem.getRecordLevelIds().get(0));
		if(id == null){
			id = new IterableRecordLevelId(elem.getRecordLevelIds().get(0), idsInUse);
			// Registers this element at iteration 0, so getId then reuses or creates the id at
			// index 0.
			id.iterateElement(elem.getAddIdsInfo());
			ids.put(elem.getRecordLevelIds().get(0), id);
		}
		Resource result = id.getId(elem, uriSeed, manager, mainId, currentRecordStatements);
		stmts.add(new StatementImpl(result, RDF.TYPE, elem.getClazz()));
		// Reset info is registered after getId, so it only takes effect on later path removals.
		if(elem.getAddResetOnInfo() != null){
			id.addResetOnInfo(elem.getAddResetOnInfo(), elem.getAddIdsInfo());
		}
		return result;
	}
	
	public boolean hasIdForCurrentIteration(String iterableRecordLevelId){
		IterableRecordLevelId id = ids.get(iterableRecordLevelId);
		if(id == null)
			return false;
		// Checks the element most recently passed to iterateElement on that iteration.
		return id.hasIdForCurrentIteration();
	}
	
	private void updateIterableInIds(ElementNameAndAttributes element){
		Collection<IterableRecordLevelId> values = ids.values();
		for(IterableRecordLevelId id : values){
			if(id.isElementKnown(element))
				id.iterateElement(element);
			// Runs for every iteration, even one that does not know the element, because
			// resetOnTags matches the resetting tag, not the iterated one.
			id.resetIfNecessary(element);
		}
	}
	
	public String toString(){
		StringBuilder sb = new StringBuilder();
		for(Map.Entry<String, IterableRecordLevelId> entry : ids.entrySet()){
			sb.append(entry.getKey());
			sb.append(": \n");
			sb.append(entry.getValue().toString());
		}
		return sb.toString();
	}

}
