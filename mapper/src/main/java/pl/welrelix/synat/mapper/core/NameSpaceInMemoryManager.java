/*
 * Builds RDF resource URIs for the mapping process and, when ontology files are given, answers
 * schema questions from them. initialize must run first. It stores the base namespace and, for a
 * non-empty file list, loads the ontologies into a temporary in-memory RDFS-inferencing
 * repository. It then copies inverse properties, property ranges, class URIs and predicate URIs
 * into plain maps and sets, and shuts the repository down. Later lookups read only those
 * collections, and isClass and isPredicate accept every URI when no ontology was loaded. Each URI
 * is a pluralised class name under the namespace, followed by either a timestamp or a normalised
 * value with hash codes, and a counter loop is used when the URI must be unique within a caller's
 * set.
 */
package pl.welrelix.synat.mapper.core;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Normalizer;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.openrdf.model.BNode;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.OWL;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.repository.util.RDFInserter;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFHandlerException;
import org.openrdf.rio.RDFParseException;
import org.openrdf.rio.RDFParser;
import org.openrdf.rio.Rio;
import org.openrdf.sail.inferencer.fc.ForwardChainingRDFSInferencer;
import org.openrdf.sail.memory.MemoryStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is considered as inner component of {@link PathMapper} and is not exposed to clients.
 * It is responsible for serving utility data for the core mapping process.
 */
public class NameSpaceInMemoryManager
    extends NameSpaceManager
{

    private static final Logger log = LoggerFactory.getLogger(NameSpaceInMemoryManager.class);


    /**
     * Prefix of every generated URI; initialize rejects null, while setNamespace replaces it
     * without any check.
     */
    private URI namespace;

    /**
     * for the constraints of ID generation.
     */
    private long lastDate;

    /**
     * Number of extra ids already handed out in the millisecond stored in lastDate; it goes back
     * to 0 whenever getDateString sees a new millisecond.
     */
    private int lastDateCounter;

    /**
     * Only reported through isInverseProcessingOn, which buildStatement checks together with
     * isInverseProp before swapping subject and object.
     */
    private boolean inverseProcessing;

    /** map from property to it's range */
    protected Map<URI, URI> propertyRangeMap = new HashMap<URI, URI>();

    /** map from property X to it's inverse Y (stored in both directions) */
    protected Map<URI, URI> inversePropertyMap = new HashMap<URI, URI>();

    /**
     * Subjects typed rdfs:Class in the loaded ontologies, inferred types included; consulted by
     * isClass only when validation is on.
     */
    protected Set<URI> classes = new HashSet<URI>();

    /**
     * Subjects typed rdf:Property in the loaded ontologies, inferred types included; consulted by
     * isPredicate only when validation is on.
     */
    protected Set<URI> predicates = new HashSet<URI>();

    /**
     * Indicates if any ontologies were used - all constraints have sense only when validation is on.
     * If ontologies are not used the validation = false;
     */
    private boolean validation = false;


    @Override
    public void initialize(URI namespace, List<String> ontologyFiles, boolean inverseProcessing)
        throws RepositoryException, FileNotFoundException
    {
        // Checked before anything is assigned, so a rejected call leaves the previous namespace
        // and flags as they were.
        if (namespace == null) {
            throw new NullPointerException();
        }
        this.namespace = namespace;
        this.inverseProcessing = inverseProcessing;

        // A null or empty list keeps validation off, so no repository is built and the property
        // maps stay empty.
        if (ontologyFiles != null && !ontologyFiles.isEmpty()) {
            this.validation = true;
            prepareRepository(ontologyFiles);
        }

    }


    @Override
    public URI createURI(URI clazz)
    {
        // The result is the pluralised class namespace plus the current millisecond, e.g.
        // "Persons/T" for millisecond T, then "Persons/TC0" for a second call in the same
        // millisecond. The timestamp state belongs to this instance, so uniqueness is only kept
        // across calls on the same manager.
        String uriString = getNamespaceForClass(clazz, namespace) + getDateString();
        return new URIImpl(uriString);
    }


    @Override
    public URI createURI(URI clazz, String value)
    {
        // Deterministic: the same namespace, class and value always give the same URI, because no
        // record id and counter 0 are used.
        return createURIStatically(namespace, clazz, value);
    }


    @Override
    public URI createURI(URI clazz, String value, Resource mainRecordId, Set<URI> idsInUse)
    {
        // The loop tries counter 0, 1, 2, ... until the candidate is absent from idsInUse. Counter
        // 0 gives the same URI as the plain value, and each later counter changes only the hash
        // part. The chosen URI is added to idsInUse, so the caller's set must be mutable and
        // non-null, and it is updated for the next call.
        URI result;
        /*
         * this loop will change uriString by appending a number to the value so it will be unique in
         * the context of this memory manager
         */
        for (int i = 0; idsInUse.contains(result = createURIStatically(namespace, clazz, value, mainRecordId, i)); i++)
            ;
        idsInUse.add(result);
        return result;
    }


    /**
     * A generic (static) version of the URI generating method. Should be used to create non-unique URIs only, in the
     * absence of NameSpaceManager.
     * 
     * @param kbNameSpace
     * @param clazz
     * @param value
     */
    public static URI createURIStatically(URI kbNameSpace, URI clazz, String value, Resource mainRecordId)
    {
        // Counter 0 leaves the value untouched, so this equals the first candidate the idsInUse
        // loop would try for the same inputs.
        return createURIStatically(kbNameSpace, clazz, value, mainRecordId, 0);
    }


    /**
     * Creates "non-unique" id (the same inputs will generate the same id) that contains hash (can contain collisions)
     * 
     * @param kbNameSpace
     * @param clazz
     * @param value
     * @return
     */
    public static URI createURIStatically(URI kbNameSpace, URI clazz, String value)
    {
        return createURIStatically(kbNameSpace, clazz, value, null);
    }


    @Override
    public URI getPropertyRange(URI property)
    {
        // Null when the property had no URI-valued explicit rdfs:range in the ontologies, or when
        // no ontology was loaded.
        return propertyRangeMap.get(property);
    }


    /**
     * This manager does not care about inverse relations.
     * 
     * @return false
     */
    @Override
    public boolean isInverseProp(URI property)
    {
        // Because this is always false, buildStatement never takes its inverse-swap branch for
        // this manager, even when inverseProcessing is on and inversePropertyMap has entries.
        return false;
    }


    @Override
    public boolean isInverseProcessingOn()
    {
        return inverseProcessing;
    }


    @Override
    public URI getInverseOfProp(URI property)
    {
        // Symmetric: for A owl:inverseOf B, both A and B resolve to each other; unknown properties
        // give null.
        return inversePropertyMap.get(property);
    }


    public URI getNamespace()
    {
        return namespace;
    }


    public void setNamespace(URI namespace)
    {
        this.namespace = namespace;
    }


    @Override
    public boolean isPredicate(URI predicateCandidate)
    {
        return this.validation ? predicates.contains(predicateCandidate) : true;
    }


    @Override
    public boolean isClass(URI classCandidate)
    {
        return this.validation ? classes.contains(classCandidate) : true;
    }


    private void prepareRepository(List<String> ontologyFiles)
        throws RepositoryException, FileNotFoundException
    {
        SailRepository repository = null;
        RepositoryConnection connection = null;
        try {
            // The forward-chaining RDFS inferencer materialises entailed triples, which the
            // queries with includeInferred true then see. The repository and connection live only
            // inside this method. The finally block closes both even when loading fails, and only
            // the filled maps and sets outlive it.
            repository = new SailRepository(new ForwardChainingRDFSInferencer(new MemoryStore()));
            repository.initialize();
            connection = repository.getConnection();
            // With auto-commit off, all files are added as one transaction, committed at the end
            // of addOntologies before the queries below run.
            connection.setAutoCommit(false);
            addOntologies(connection, ontologyFiles);

            initInversePropertiesMap(connection);
            initPropertyRangeMap(connection);
            initClassSet(connection);
            initPredicateSet(connection);
        } finally {
            if (connection != null) {
                connection.close();
            }
            if (repository != null) {
                repository.shutDown();
            }
        }

    }


    private void addOntologies(RepositoryConnection connection, List<String> ontologyFiles)
        throws RepositoryException, FileNotFoundException
    {
        if (ontologyFiles == null) {
            throw new IllegalArgumentException("Ontology files list and default namespaces list "
                    + "must not be null and must have the same size");

        }
        // One RDF/XML parser serves all files; it writes straight into the connection, verifies
        // data and aborts on the first error.
        RDFParser parser = Rio.createParser(RDFFormat.RDFXML);
        parser.setRDFHandler(new RDFInserter(connection));
        parser.setVerifyData(true);
        parser.setStopAtFirstError(true);
        for (int i = 0; i < ontologyFiles.size(); i++) {
            log.info(ontologyFiles.get(i));
            // A "classpath:" prefix loads the rest of the string through the class loader, which
            // returns null for a missing resource. Any other string is opened as a file path,
            // which throws FileNotFoundException instead.
            InputStream ontologyFileIS =
                    ontologyFiles.get(i).startsWith("classpath:") ? NameSpaceInMemoryManager.class.getClassLoader()
                            .getResourceAsStream(ontologyFiles.get(i).replace("classpath:", "")) : new FileInputStream(
                            ontologyFiles.get(i));
            // Only the class-path branch can yield null here, since a FileInputStream constructor
            // either succeeds or throws.
            if (ontologyFileIS == null) {
                throw new RepositoryException("cannot open file: " + ontologyFiles.get(i));
            }
            try {
                try {
                    Reader ontologyFileReader = new InputStreamReader(ontologyFileIS, "UTF-8");
                    // The reader decodes the stream as UTF-8, and the placeholder base URI is what
                    // relative URIs in the file are resolved against.
                    parser.parse(ontologyFileReader, "undef:undef");
                } catch (RDFParseException e) {
                    log.info(ontologyFiles.get(i));
                    throw new RepositoryException(e);
                } catch (RDFHandlerException e) {
                    throw new RepositoryException(e);
                } finally {
                    // Closed in finally so that a parse or handler failure still releases the
                    // stream; an IOException from reading or closing is wrapped like the other
                    // errors.
                    ontologyFileIS.close();
                }
            } catch (IOException e) {
                throw new RepositoryException(e);
            }
        }
        connection.commit();
    }


    private void initInversePropertiesMap(RepositoryConnection connection)
        throws RepositoryException
    {
        // includeInferred true also returns owl:inverseOf statements derived by the inferencer.
        // Statements with a blank-node subject or object are skipped with a warning.
        List<Statement> inverseOfPropertiestStatements =
                connection.getStatements(null, OWL.INVERSEOF, null, true).asList();
        for (Statement s : inverseOfPropertiestStatements) {
            if (s.getSubject() instanceof URI && s.getObject() instanceof URI) {
                URI subject = new URIImpl(s.getSubject().stringValue());
                URI object = new URIImpl(s.getObject().stringValue());

                // Stored in both directions: A owl:inverseOf B yields A→B and B→A, so
                // getInverseOfProp works from either side.
                inversePropertyMap.put(subject, object);
                inversePropertyMap.put(object, subject);
            } else {
                log.warn("Wrong owl:inverseOf statement in ontology: " + s.toString());
            }
        }
    }


    private void initPropertyRangeMap(RepositoryConnection connection)
        throws RepositoryException
    {
        // Only explicitly stated ranges are read (includeInferred false), and blank-node ranges
        // are dropped without a warning. If a property has several ranges, the last one read
        // replaces the others in the map.
        List<Statement> propertyRangeStatements = connection.getStatements(null, RDFS.RANGE, null, false).asList();
        for (Statement s : propertyRangeStatements) {
            if (s.getObject() instanceof BNode) {
                continue;
            }
            if (s.getSubject() instanceof URI && s.getObject() instanceof URI) {
                URI subject = new URIImpl(s.getSubject().stringValue());
                URI object = new URIImpl(s.getObject().stringValue());
                this.propertyRangeMap.put(subject, object);
            } else {
                log.warn("Wrong owl:inverseOf statement in ontology: " + s.toString());
            }
        }
    }


    private void initClassSet(RepositoryConnection connection)
        throws RepositoryException
    {
        // Blank-node classes are left out because only URI subjects are collected.
        List<Statement> classStatements = connection.getStatements(null, RDF.TYPE, RDFS.CLASS, true).asList();
        for (Statement s : classStatements) {
            if (s.getSubject() instanceof URI) {
                URI subject = new URIImpl(s.getSubject().stringValue());
                this.classes.add(subject);
            }
        }
    }


    private void initPredicateSet(RepositoryConnection connection)
        throws RepositoryException
    {
        // Blank-node properties are left out because only URI subjects are collected.
        List<Statement> propertyStatements = connection.getStatements(null, RDF.TYPE, RDF.PROPERTY, true).asList();
        for (Statement s : propertyStatements) {
            if (s.getSubject() instanceof URI) {
                URI subject = new URIImpl(s.getSubject().stringValue());
                this.predicates.add(subject);
            }
        }
    }


    /**
     * Removes diacritics, replaces unsupported characters with '_' and URL-encodes the result.
     * 
     * @param toNormalize
     * @return
     */
    private static String normalizeAndEncodeString(String toNormalize)
    {
        // remove diacritical
        String normalizedAppellationNote =
                Normalizer.normalize(toNormalize, Normalizer.Form.NFD)
                        .replaceAll("\\p{InCombiningDiacriticalMarks}+", "").replace("\u0141", "L").replace("\u0142", "l")
                        .replaceAll("[^0-9a-zA-Z_]+", "_");
        try {
            // Example: "Łódź 2" loses its diacritics under NFD to "Łodz 2". Ł is replaced
            // explicitly because it does not decompose, giving "Lodz 2". Each run of other
            // characters then becomes one underscore, giving "Lodz_2".
            return URLEncoder.encode(normalizedAppellationNote, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 is a charset every Java platform must support, so this wrap only satisfies the
            // checked exception.
            throw new RuntimeException(ex);
        }
    }


    /**
     * synchronized is important here
     * 
     * @return
     */
    private synchronized String getDateString()
    {
        String dateString = null;
        // Check and update of lastDate and lastDateCounter must happen atomically, or two threads
        // in the same millisecond could get the same string. Example: three calls in millisecond T
        // return "T", "TC0", "TC1"; the first call in the next millisecond U returns "U" and
        // resets the counter.
        long date = new Date().getTime();
        if (date == lastDate) {
            dateString = String.valueOf(date) + "C" + lastDateCounter++;
        } else {
            dateString = String.valueOf(date);
            lastDate = date;
            lastDateCounter = 0;
        }
        return dateString;
    }


    /**
     * English related functionality: pluralizes the class local name to build the namespace.
     */
    private static URI getNamespaceForClass(URI clazz, URI givenNamespace)
    {
        // Local name "Category" gives "Categories/" and "Person" gives "Persons/". The result is
        // appended to the namespace's string form with no separator inserted between them.
        String localName = clazz.getLocalName();
        String nameToUse =
                localName.endsWith("y") ? localName.substring(0, localName.length() - 1) + "ies" : localName + "s";
        return new URIImpl(givenNamespace + nameToUse + "/");
    }


    private static URI createURIStatically(URI kbNameSpace, URI clazz, String value, Resource mainRecordId, int counter)
    {
        // value shorter that 50 chars
        String valueShort = normalizeAndEncodeString(value);
        // The readable part is cut to 50 characters; distinctness comes from the hash codes
        // appended after it.
        if (valueShort.length() > 50) {
            valueShort = valueShort.substring(0, 50);
        }
        // The counter is appended to the raw value only after valueShort has been built, so it
        // changes the hash part but not the readable prefix: "abc" with counter 2 hashes "abc2".
        if (counter != 0) {
            value = value + counter;
        }

        // Without a record id this suffix is empty. The URI is the class namespace, the readable
        // part, the value hash and the record hash; hash codes can be negative, adding a '-' to
        // the string, and different values can share a hash.
        String recordIdHashCode = mainRecordId == null ? "" : String.valueOf(mainRecordId.hashCode());
        String valueShortWithHashCode = valueShort + value.hashCode();
        String uriString = getNamespaceForClass(clazz, kbNameSpace) + valueShortWithHashCode + recordIdHashCode;
        return new URIImpl(uriString);
    }

}
