package pl.welrelix.synat.mapper.core;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.impl.ContextStatementImpl;
import org.openrdf.repository.RepositoryException;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFHandlerException;
import org.openrdf.rio.RDFWriter;
import org.openrdf.rio.Rio;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pl.welrelix.synat.mapper.exception.MapperException;
import pl.welrelix.synat.mapper.exception.MappingRuleException;
import pl.welrelix.synat.mapper.exception.UnexpectedElementContentsException;
import pl.welrelix.synat.mapper.helper.CurrentElementsPath;
import pl.welrelix.synat.mapper.helper.MapperConfiguration;
import pl.welrelix.synat.mapper.parser.MappingParser;

/**
 * Class responsible for parsing XML file with use of SAX parser, and for
 * invoking mapping procedures.
 *
 */
public class XmlToOntMapper extends DefaultHandler {

	private static final Logger log = LoggerFactory
			.getLogger(XmlToOntMapper.class);

	private SAXParser saxParser;
	private PathMapper mapper;
	private CurrentElementsPath currentElementPath;
	private String recordElementName;
	private String currentElementLanguage;

	private String contents;
	private NameSpaceManager manager;
	private URI baseContext;
	protected URI currentRecordContext;
	
	private static final Pattern BLANK_PATTERN = Pattern.compile("^\\s*$");

	private Set<List<Statement>> currentRecordStatements;
	private RDFWriter writer;

	public XmlToOntMapper(MapperConfiguration config) {
		super();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// External entities are switched off. A custom manager class needs a public
			// no-argument constructor, and setup failures become RuntimeException.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			this.saxParser = factory.newSAXParser();
			this.baseContext = config.getKbContext();
			if (config.getManagerClass() != null) {
				Constructor<? extends NameSpaceManager> cons = config
						.getManagerClass().getConstructor();
				this.manager = cons.newInstance();
			} else {
				this.manager = new NameSpaceInMemoryManager();
			}
			manager.initialize(config.getKbNameSpace(),
					config.getOntologyFiles(),
					config.isInverseProcessing());
			
			this.currentElementPath = new CurrentElementsPath();
			this.currentRecordStatements = new HashSet<List<Statement>>();
			this.contents = "";
		} catch (FileNotFoundException ex) {
			throw new RuntimeException(ex);
		} catch (InstantiationException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalAccessException ex) {
			throw new RuntimeException(ex);
		} catch (IllegalArgumentException ex) {
			throw new RuntimeException(ex);
		} catch (InvocationTargetException ex) {
			throw new RuntimeException(ex);
		} catch (NoSuchMethodException ex) {
			throw new RuntimeException(ex);
		} catch (SecurityException ex) {
			throw new RuntimeException(ex);
		} catch (RepositoryException ex) {
			throw new RuntimeException(ex);
		} catch (SAXException ex) {
			throw new RuntimeException(ex);
		} catch (ParserConfigurationException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Maps record and returns generated statements.
	 *
	 * @param record
	 *            xml record to map
	 * @param externalRecordLevelIds
	 *            map: key -> external record level id
	 * @param mainRecordIdKeyName
	 *            key of the main record id in externalRecordLevelIds
	 * @return RDF statements
	 * @throws UnexpectedElementContentsException
	 *             thrown when unregistered XML element content is encountered
	 * @throws MapperException
	 *             thrown when the record is not well-formed XML
	 */
	public Collection<Statement> mapOneRecord(String record,
			Map<String, URI> externalRecordLevelIds, String mainRecordIdKeyName)
			throws UnexpectedElementContentsException, MapperException {

		// Needs setMapperFromResources or setMapperFromExternalRulesFile to have run first, since
		// mapper is created only there.
		mapper.getIdsUtil().addExternalRecordLevelIds( externalRecordLevelIds);

	     mapper.setMainRecordId(externalRecordLevelIds.get( mainRecordIdKeyName));
		// The statements are returned, not written, even after an earlier mapRecordsToTriplesStream.
		this.writer = null;
		
		InputStream is;
		try {
			is = new ByteArrayInputStream(record.getBytes("UTF-8"));
			this.saxParser.parse(is, this);
		} catch (SAXException ex) {
			// Content errors wrapped by doMapping are unwrapped and rethrown. Other parse errors
			// are logged and thrown as MapperException.
			if (ex.getCause() instanceof UnexpectedElementContentsException) {
				throw (UnexpectedElementContentsException) ex.getCause();
			} else {
				log.error(ex.getMessage());
				throw new MapperException(ex);
			}
		} catch (IOException ex) {
			log.error(ex.getMessage());
		}
		mapper.endRecord();
		// If no record element was seen, currentRecordContext keeps its earlier value. When that
		// is null, statements are returned without a context.
		return addContext(currentRecordStatements, currentRecordContext);

	}

	/**
	 * Maps xml records stored in stream into RDF serialization and stores it
	 * in stream.
	 *
	 * @param recordsStream
	 *            input stream with xml records
	 * @param triplesStream
	 *            output stream for RDF document
	 * @param format
	 *            RDF serialization format
	 * @throws MapperException
	 *             thrown when the records are not well-formed XML or cannot be read
	 */
	public void mapRecordsToTriplesStream(InputStream recordsStream,
			OutputStream triplesStream, RDFFormat format)
			throws UnexpectedElementContentsException, RDFHandlerException, MapperException {
		try {
			this.writer = Rio.createWriter(format, new OutputStreamWriter(
					triplesStream, "UTF-8"));
			this.writer.startRDF();
			this.saxParser.parse(recordsStream, this);
		} catch (SAXException ex) {
			if (ex.getCause() instanceof UnexpectedElementContentsException) {
				closeStream(recordsStream);
				throw (UnexpectedElementContentsException) ex.getCause();
			} else if (ex.getCause() instanceof RDFHandlerException) {
				closeStream(recordsStream);
				throw (RDFHandlerException) ex.getCause();
			} else {
				log.error(ex.getMessage());
				throw new MapperException(ex);
			}

		} catch (IOException ex) {
			log.error(ex.getMessage());
			throw new MapperException(ex);
		} finally {
			closeStream(recordsStream);
		}
		// Reached only when all records were read; the document is then closed.
		this.writer.endRDF();
	}

	/**
	 * Gets mapping rules from resource stream and initializes mapper to use these
	 * rules.
	 *
	 * @param rulesIs
	 *            stream to read rules from
	 * @param recordTag
	 *            xml element - the most upper level element - this is required
	 *            only if xml is partial and does not contain root element
	 * @throws MapperException
	 * @throws MappingRuleException
	 */
	public void setMapperFromResources(InputStream rulesIs, String recordTag)
			throws MapperException, MappingRuleException {
		MappingParser mp = new MappingParser(manager);
		Set<ElementMapping> mappings;
		try {
			mappings = mp.parseElementMappingsFromResources(rulesIs);
		} catch (FileNotFoundException ex) {
			closeStream(rulesIs);
			throw new MapperException(ex);
		} catch (SAXException ex) {
			closeStream(rulesIs);
			throw new MapperException(ex);
		} catch (IOException ex) {
			closeStream(rulesIs);
			throw new MapperException(ex);
		}
		this.recordElementName = mp.getLastRecordTagName();

		Multimap<String, ElementMapping> elementMappingsMap = ArrayListMultimap
				.create();
		// A non-null recordTag overrides the name taken from the rules. It must be in the fully
		// qualified form built in startElement.
		if (recordTag != null)
			this.recordElementName = recordTag;
		this.currentElementPath.setRecordElementName(recordElementName);
		for (ElementMapping m : mappings) {
			// A multimap keeps every mapping when several share one element name.
			elementMappingsMap.put(m.getFullyQualifiedElementName(), m);
		}

		Map<String, Map<String, String>> extMaps = mp.parseExternalMaps(null);

		this.mapper = new PathMapper(this.manager, elementMappingsMap,
				extMaps, this.currentElementPath, mp.getCalculations());
		// The stream is closed on success too, not only on the error paths.
		closeStream(rulesIs);
	}

	/**
	 * Gets mapping rules from specified file and initializes mapper to use
	 * these rules.
	 *
	 * @param rulesFile
	 *            file to read rules from (external to the .jar)
	 * @param recordTag
	 *            xml element - the most upper level element - this is required
	 *            only if xml is partial and does not contain root element
	 * @throws MapperException
	 */
	public void setMapperFromExternalRulesFile(File rulesFile, String recordTag)
			throws MapperException {

		MappingParser mp = new MappingParser(manager);
		Set<ElementMapping> mappings = mp.parseElementMappingsFromFile(rulesFile);

		this.recordElementName = mp.getLastRecordTagName();

		Multimap<String, ElementMapping> elementMappingsMap = ArrayListMultimap
				.create();
		if (recordTag != null)
			this.recordElementName = recordTag;
		this.currentElementPath.setRecordElementName(recordElementName);

		for (ElementMapping m : mappings) {
			elementMappingsMap.put(m.getFullyQualifiedElementName(), m);
		}

		Map<String, Map<String, String>> extMaps = mp.parseExternalMaps(rulesFile);

		this.mapper = new PathMapper(this.manager, elementMappingsMap,
				extMaps, this.currentElementPath, mp.getCalculations());

	}

	@Override
	public void startDocument() throws SAXException {
		// The handler is reused across parses, so path, text and statements are reset per
		// document.
		this.currentElementPath.empty();
		this.contents = "";
		this.currentRecordStatements.clear();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// Text gathered for the enclosing element up to this child is mapped now, because contents
		// is reset just below and would otherwise be lost. doMapping still skips blank text.
		if (!BLANK_PATTERN.matcher(this.contents).matches() || !this.currentElementPath.getPath().isEmpty()) {
			doMapping(this.currentElementPath.getLast(), currentRecordStatements);
		}
		this.contents = "";

		String fullyQualifiedName;
		if (!uri.equals("") && !uri.endsWith("/") && !uri.endsWith("#"))
			fullyQualifiedName = uri + "/" + localName;
		else
			fullyQualifiedName = uri + localName;

		ElementNameAndAttributes elementNameAndAttributes = new ElementNameAndAttributes(
				fullyQualifiedName, attributes);
		this.currentElementPath.add(elementNameAndAttributes);

		// The language applies only until the next start or end tag. A child's end clears it, so
		// the parent's language is not restored for later text.
		this.currentElementLanguage = attributes.getValue("xml:lang");

		
		// Entering a record element drops statements gathered before it, so each record starts
		// empty and gets the base context.
		if (fullyQualifiedName.equals(recordElementName)) {		
			currentRecordContext= baseContext;

			this.currentRecordStatements.clear();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		String contentDirty = new String(ch, start, length);
		// The parser may deliver one text node in several chunks, so they are appended. CR LF and
		// lone CR become LF: "a\r\nb\rc" gives "a\nb\nc".
		this.contents += safeLineSeparators(contentDirty);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		ElementNameAndAttributes last = this.currentElementPath.getLast();
		// The record element's own text is not mapped. At its end the record's statements are
		// written out and cleared, but only when a writer exists.
		if (!last.getFullyQualifiedElementName().equals(recordElementName)) {
			doMapping(last, currentRecordStatements);
		} else {
			
			if (this.writer != null) {
				try {
					writeCurrentRecordAndClear();
				} catch (RDFHandlerException e) {
					// The RDF document is closed before failing. The error is wrapped so it passes
					// through the parser and is unwrapped by mapRecordsToTriplesStream.
					try {
						this.writer.endRDF();
					} catch (RDFHandlerException e2) {
						log.error(e2.getMessage());
					}
					throw new SAXException(e);
				}
			}		
		}
		
		this.currentElementPath.remove();
		this.currentElementLanguage = null;
		// Text after a child, up to the parent's end tag, is mapped on its own at that end tag.
		this.contents = "";

	}

	private void doMapping(ElementNameAndAttributes enaa,
			Set<List<Statement>> currentRecordStatements) throws SAXException {
		// A null element or whitespace-only text, including "", produces no mapping.
		if (enaa != null && !BLANK_PATTERN.matcher(contents).matches()) {
			
			setMapperContext(enaa.getFullyQualifiedElementName(), contents);
			
			try {
				this.mapper.mapElement(enaa, contents,
						this.currentElementLanguage, currentRecordStatements);
			} catch (UnexpectedElementContentsException ex) {
				throw new SAXException(ex);
			}
		}

	}

	private static String safeLineSeparators(String incoming) {
		return incoming.replace("\r\n", "\n").replace("\r", "\n");
	}
	
	/**
	 * A hook for subclasses, called before each mapping with the element name and its text. It
	 * does nothing here.
	 */
	protected void setMapperContext(String fullElementName, String elementContents) {
	}
	
	/**
	 * A null context keeps statements unchanged. The result is a set, so equal statements from
	 * different lists collapse into one.
	 */
	private Set<Statement> addContext(Set<List<Statement>> statementsLists,
			org.openrdf.model.URI context) {
		Set<Statement> result = new HashSet<Statement>();
		for (List<Statement> statements : statementsLists) {
			for (Statement s : statements) {
				if (context != null) {
					result.add(new ContextStatementImpl(s.getSubject(), s
							.getPredicate(), s.getObject(), context));
				} else {
					result.add(s);
				}
			}
		}
		return result;
	}

	private void writeCurrentRecordAndClear() throws RDFHandlerException {
		Collection<Statement> toWrite = addContext(currentRecordStatements,
				baseContext);

		for (Statement st : toWrite) {
			this.writer.handleStatement(st);
		}

		currentRecordStatements.clear();
	}

	private void closeStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException ex) {
				log.error(ex.getMessage());
			}
		}
	}
}
