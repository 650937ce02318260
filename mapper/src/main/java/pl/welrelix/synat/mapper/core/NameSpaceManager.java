package pl.welrelix.synat.mapper.core;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Set;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.StatementImpl;
import org.openrdf.repository.RepositoryException;

/**
 * This class is considered as inner component of {@link PathMapper} and is not exposed to clients. It is responsible
 * for serving utility data for the core mapping process.
 */
public abstract class NameSpaceManager
{

    /**
     * Initializes object (loads ontologies, if any)
     * 
     * @param nameSpace
     * @param ontologyFiles
     * @param inverseProcessing
     * @throws RepositoryException
     * @throws FileNotFoundException
     */
    public abstract void initialize(URI nameSpace, List<String> ontologyFiles, boolean inverseProcessing)
        throws RepositoryException, FileNotFoundException;


    /**
     * Creates a unique URI in the KB. It can be <b>any</b> string in the scope of the KB.
     * 
     * @param clazz class to use (used to derrive the namespace used in the id)
     * @return
     */
    public abstract URI createURI(URI clazz);


    /**
     * Creates a URI in the KB. Two calls with the same input should return the same id. There is a possibility of
     * collisions.
     * 
     * @param clazz class to use (used to derive the namespace used in the id)
     * @param value Any String used to generate the id (only for the seed purpose).
     * @return
     */
    public abstract URI createURI(URI clazz, String value);


    /**
     * Creates a unique URI in the KB. If some other element with the same clazz has the same value, the generated id
     * won't be used again to prevent loosing info. If mainRecordId is provided, it will be used to prevent collisions
     * with other records.
     * 
     * @param clazz class to use (used to derive the namespace used in the id)
     * @param value Any String used to generate the id (only for the seed purpose).
     * @param idsInUse a set of ids already in use
     * @return
     */
    public abstract URI createURI(URI clazz, String value, Resource mainRecordId, Set<URI> idsInUse);


    /**
     * Checks if the given uri is equal to the one generated from the old literal contents.
     * 
     * @param uri
     */
    public boolean checkIfUniqueUriHasToBeUpdated(Resource uri, URI resourceClass, String oldLiteralContents)
    {
        // The two-argument createURI is deterministic, so the result is true exactly when uri
        // equals the one built from the old contents.
        Resource testUri = createURI(resourceClass, oldLiteralContents);
        if (!uri.equals(testUri)) {
            return false;
        }
        return true;
    }


    /**
     * Get property range if known. Return value can be <code>null</code>.
     * 
     * @param property
     * 
     * @return
     */
    public abstract URI getPropertyRange(URI property);


    /**
     * Checks if the given property is an inverse property.
     * 
     * @param property
     * @return
     */
    public abstract boolean isInverseProp(URI property);


    /**
     * Indicates if inverse properties should be actually used as inverse props (by mixing subject and object)
     * 
     * @return If inverse properties should be actually used as inverse props.
     */
    public abstract boolean isInverseProcessingOn();


    /**
     * Gets inverse of a given property.
     * 
     * @param property
     * @return which is inverse to a property
     */
    public abstract URI getInverseOfProp(URI property);


    /**
     * Checks if the candidate is a known predicate.
     * 
     * @param predicateCandidate
     * @return
     */
    public abstract boolean isPredicate(URI predicateCandidate);


    /**
     * Checks if the candidate is a known class.
     * 
     * @param classCandidate
     * @return
     */
    public abstract boolean isClass(URI classCandidate);


    /**
     * Builds a Statement that connects a subject with an object if needed with an inverse property
     * 
     * @param subject
     * @param predicate
     * @param object
     * @param reverse reverses the order of Subject and Object
     * @return
     */
    public Statement buildStatement(Resource subject, URI predicate, Value object, boolean reverse)
    {
        Statement statement;
        // if an inverse of this property is known, the original property is used with subject and object swapped
        if (!reverse && this.isInverseProcessingOn() && this.isInverseProp(predicate)) {
            // May return null; then the statement is built with the plain predicate below.
            URI originalProp = this.getInverseOfProp(predicate);
            if (originalProp != null) {
                // Swapping requires the object to be a Resource; a Literal object throws
                // ClassCastException here.
                statement = new StatementImpl((Resource)object, originalProp, subject);
                return statement;
            }
        }

        // An explicit reverse swaps subject and object but keeps the predicate, and it skips the
        // inverse lookup above.
        if (reverse) {
            statement = new StatementImpl((Resource)object, predicate, subject);
        } else {
            statement = new StatementImpl(subject, predicate, object);
        }
        return statement;
    }
}
