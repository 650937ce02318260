package pl.welrelix.synat.mapper.core;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Set;

import org.openrdf.model.Resource;
import org.openrdf.model.URI;
import org.openrdf.repository.RepositoryException;

/**
 *
 * Interface for an object that controls namespace of resource in the mapped ontology.
 *
 */
public interface INameSpaceManager {
	
	/**
	 * This method should initiate namespace with an ontology.
	 * @param namespaceURI - namespace base
	 * @param ontologyFiles - list of ontologies that should be loaded
	 * @param includeInverseProcessing - does this manager need to search for inverse predicates
	 * @throws RepositoryException
	 * @throws FileNotFoundException
	 */
	public abstract void initialize(URI namespaceURI, List<String> ontologyFiles, boolean includeInverseProcessing)
			throws RepositoryException, FileNotFoundException;
	
	/**
	 * Generate an URI for resource of a given class in the namespace.
	 * @param classUri class that the resource belongs to
	 * @return
	 */
	public abstract URI createURI(URI classUri);
	
	/**
	 * Generate an URI for resource of a given class in the namespace with a given uri seed.
	 * @param classUri
	 * @param uriSeed, requires 'parentId!childId' format.
	 *  parentId - id of the parent resource
	 *  childId - unique suffix to add
	 * @return
	 */
	public abstract  URI createURI(URI classUri, String uriSeed);
	
	/**
	 * 
	 * Generate an URI for resource of a given class in the namespace with unique base given in uriSeed.
	 * The task of the manager is to check create a new URI.
	 * This method is to be used when a resource of uriSeed id already exists.
	 * If a resource with the same id as uriSeed already exists, this method should return
	 * an URI obtained from the id by adding a suffix separated by '_'. 
	 * Id of the parent resource in uriSeed is required only to be used when a new resource of URI based on uriSeed
	 * should be connected to the parent resource.
	 * 
	 * @param classUri
	 * @param uriSeed, requires 'parentId!childId' format.
	 *  parentId - id of the parentElement
	 *  childId - unique suffix to add
	 * @param mainResourceId
	 * @param idsInUse
	 * @return
	 */
	public abstract URI createURI(URI classUri, String uriSeed, Resource mainResourceId, Set<URI> idsInUse);
	
	/**
	 * Get range of an object property.
	 * @param property
	 * @return
	 */
	public abstract URI getPropertyRange(URI property);
	
	/**
	 * Get value of inverseProcessing
	 * @return
	 */
	public abstract boolean isInverseProcessingOn();
	
	/**
	 * Check whether a given property has an inverse one in the ontology.
	 * @param prop
	 * @return
	 */
	public abstract boolean isInverseProp(URI prop);
	
	/**
	 * Return property inverse to the given one if it exists.
	 * @param prop
	 * @return
	 */
	public abstract URI getInverseOfProp(URI prop);
	
	/**
	 * Check if passed URI is a predicate in the knowledge base
	 */
	public abstract boolean isPredicate(URI uri);
	
	/**
	 * Check if passed URI is a Class in the knowledge base
	 */
	public abstract boolean isClass(URI uri);
}
