/*
 * Parses an XML mapping document into a set of ElementMapping rules, each holding resolved element
 * names, attribute values, priority-sorted pattern-to-path rules and nested mappings. A public
 * parse method loads the DOM into the shared doc field. It fills the namespaces prefix table that
 * resolvePrefix reads, records the recordTag attribute, loads the optional reusable sub-path file
 * and then walks elementMapping elements recursively. Each path element becomes a MappingPath,
 * CaseMappingPath or SingletonMappingPath. It is checked for element-count parity and, when a
 * NameSpaceManager is present, against ontology predicates and classes. parseExternalMaps and
 * getCalculations read state left by that earlier parse.
 */
package pl.welrelix.synat.mapper.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.JAXBException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import pl.welrelix.synat.mapper.calculations.Calculation;
import pl.welrelix.synat.mapper.core.Conditions;
import pl.welrelix.synat.mapper.core.ElementMapping;
import pl.welrelix.synat.mapper.core.MappingPathElement;
import pl.welrelix.synat.mapper.core.NameSpaceManager;
import pl.welrelix.synat.mapper.core.PatternAndPathsRule;
import pl.welrelix.synat.mapper.exception.MapperException;
import pl.welrelix.synat.mapper.exception.MappingRuleException;
import pl.welrelix.synat.mapper.externalmaps.JaxbMap;
import pl.welrelix.synat.mapper.externalmaps.SimpleJaxbMarshaller;
import pl.welrelix.synat.mapper.paths.CaseMappingPath;
import pl.welrelix.synat.mapper.paths.MappingPath;
import pl.welrelix.synat.mapper.paths.PathType;
import pl.welrelix.synat.mapper.paths.SingletonMappingPath;

/**
 * This class is responsible of parsing main and referenced mapping files to java objects. The facets of parsing:
 * <ul>
 * <li>retrieving all calculation definitions from the mapping
 * <li>retrieving all nested element mapping rules
 * <li>retrieving all patterns and corresponding mapping paths from within the element mapping and resolving their
 * name space prefixes
 * <li>retrieving all conditions when applicable
 * <li>sorting patterns according to their priorities
 * <li>retrieving all re usable predefined paths if any. They reside in a separate file.
 * <li>retrieving all external maps from separate files
 * </ul>
 */

public class MappingParser {

	/**
	 * SLF4J Logger.
	 */
	private static final Logger log = LoggerFactory.getLogger(MappingParser.class);

	/**
	 * DOM of XML mapping file.
	 */
	private Document doc;

	/**
	 * Manages all ontologies used in mapping process.
	 */
	private NameSpaceManager ontologyManager;

	/**
	 * Name of root tag of each record inside input file xml.
	 */
	private String lastRecordTagName;

	/**
	 * Information about namespaces derived from xml file.
	 */
	private Map<String, URI> namespaces;

	/**
	 * Calculations defined in the mapping file. The map is set when the calculation definitions are parsed.
	 */
	private Map<String, Calculation> calculations;

	/**
	 * Constructor.
	 * 
	 * @param ontologyManager
	 *            Ontology manager that supplies information about namespaces and ontologies used.
	 */
	public MappingParser(NameSpaceManager ontologyManager) {
		// The manager may be null; buildPathInternals then skips the ontology checks on predicates
		// and classes.
		this.ontologyManager = ontologyManager;
	}

	/**
	 * Parses file containing main mapping rules and retrieves all of them in result set. Also, if declared parses
	 * external file containing commonly used mapping paths that may be reused inside one and another.
	 * 
	 * @param f
	 *            Main mapping file.
	 * @return all Nested Element Mappings (rules)
	 * @throws MapperException
	 *             when the mapping file or the re usable paths file cannot be read or parsed, or a mapping rule is
	 *             wrong.
	 */
	public Set<ElementMapping> parseElementMappingsFromFile(File f)
			throws MapperException {
		// Both streams start as null so the finally block can close whichever were actually
		// opened; closeStream ignores null.
		InputStream is = null, reusablePathsIs = null;
		Set<ElementMapping> result = new HashSet<>();

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Namespace awareness is enabled, and external general and parameter entities are
			// switched off so entity references are not loaded from outside the document.
			dbf.setNamespaceAware(true);
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			is = new FileInputStream(f);
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(is);

			// detect the RecordTag param in root tag
			lastRecordTagName = doc
					.getDocumentElement()
					.getAttribute("recordTag")
					.equals("") ? null
					: doc.getDocumentElement()
							.getAttribute("recordTag");

			// Namespaces must be read before parseElementMappings, because resolvePrefix iterates
			// this table for every element name and path element.
			parseNamespaces(doc.getDocumentElement());

			// Null when the root has no reUsablePathsFile attribute; a relative name is resolved
			// against the directory of the mapping file.
			reusablePathsIs = getReusablePathsISFromFile(doc, f);
			// For a null stream this yields an empty map, so reUsableSubPath references then have
			// nothing to expand to.
			Map<String, MappingPath> subPaths = getReUsableSubPaths(reusablePathsIs);
			result = parseElementMappings(doc.getDocumentElement(), subPaths);

		} catch (ParserConfigurationException ex) {
			// Checked parser and I/O failures are wrapped so callers only handle MapperException.
			throw new MapperException(ex);
		} catch (IOException ex) {
			throw new MapperException(ex);
		} catch (SAXException ex) {
			throw new MapperException(ex);
		} catch (MapperException ex) {
			throw ex;
		} finally {
			// closeStream logs close failures instead of throwing, so a close error cannot replace
			// an exception already in flight.
			closeStream(is);
			closeStream(reusablePathsIs);
		}

		return result;

	}

	/**
	 * Parses file containing main mapping rules and retrieves all of them in result set. Also, if declared parses
	 * external file containing commonly used mapping paths that may be reused inside one and another. All input files
	 * are located in resources classpath directory.
	 * 
	 * 
	 * @param is
	 *            InputStream cotaining main mapping xml file. Second file is provided as path relative to resources
	 *            directory.
	 * @return all Nested Element Mappings (rules)
	 * @throws FileNotFoundException
	 *             when finds the referenced files to be non existent
	 * @throws SAXException
	 *             when XML is malformed
	 * @throws IOException
	 *             when File/Stream problem arises
	 * @throws MappingRuleException
	 *             if the rule in main file is wrong
	 */
	public Set<ElementMapping> parseElementMappingsFromResources(InputStream is)
			throws FileNotFoundException, SAXException, IOException,
			MappingRuleException {
		// Stays empty when the parser cannot be configured, because that exception is only logged
		// below.
		Set<ElementMapping> result = new HashSet<>();
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);

		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			doc = db.parse(is);
			parseNamespaces(doc.getDocumentElement());
			// With no main file given, the reusable paths name is looked up on the classpath
			// through the class loader.
			Map<String, MappingPath> subPaths = getReUsableSubPaths(getReusablePathsISFromResources(doc));

			result = parseElementMappings(doc.getDocumentElement(), subPaths);

			// Read after the mappings are parsed; parseElementMappings does not use
			// lastRecordTagName, so the order has no effect on the result.
			lastRecordTagName = doc
					.getDocumentElement()
					.getAttribute("recordTag")
					.equals("") ? null
					: doc.getDocumentElement()
							.getAttribute("recordTag");

		} catch (ParserConfigurationException ex) {
			// Only logged: the caller gets the empty result set rather than an exception.
			log.error(ex.getMessage());
		}
		finally{
			try {
				// The caller's stream is closed here, so it cannot be reused after this call.
				is.close();
			} catch (IOException ex) {
				log.error(ex.getMessage());
			}
		}
		return result;

	}

	/**
	 * Parse external map files referenced from the main mapping file, which has to be parsed before. Every externalMap
	 * element references a file holding a JaxbMap with key-value pairs.
	 * 
	 * @param f
	 *            Main mapping file.
	 * @return Map of map names to Maps of String to String, representing external maps
	 */
	public Map<String, Map<String, String>> parseExternalMaps(File f)
			throws MapperException {
		// Reads the doc field, so a parse method must have run first; f is used only to resolve
		// relative map file names.
		Map<String, Map<String, String>> result = new HashMap<>();

		// Matches externalMap elements at any depth in the mapping document.
		NodeList extMapsXML = doc.getElementsByTagName("externalMap");
		for (int i = 0; i < extMapsXML.getLength(); i++) {
			Element e = (Element) extMapsXML.item(i);
			String mapName = e.getAttribute("name");
			String fileName = e.getAttribute("file");
			InputStream mapContents = null;
			JaxbMap map = null;

			try {
				mapContents = interpretFileNameAndGetInputStream(f, fileName);
			} catch (FileNotFoundException ex) {
				throw new MapperException(ex);
			}

			try {
				map = SimpleJaxbMarshaller.unmarshal(JaxbMap.class, mapContents);
			} catch (JAXBException ex) {
				throw new MapperException(ex);
			} finally {
				// The map stream is closed whether or not unmarshalling succeeds.
				closeStream(mapContents);
			}

			// A map with no entries is left out of the result; a later externalMap with the same
			// name replaces an earlier one.
			if (map != null && map.getMap() != null)
				result.put(mapName, map.getMap());
		}
		return result;
	}

	private static InputStream getReusablePathsISFromFile(Document doc, File f)
			throws FileNotFoundException, SAXException, IOException {
		String name = doc.getDocumentElement().getAttribute(
				"reUsablePathsFile");
		return interpretFileNameAndGetInputStream(f, name);
	}

	private static InputStream getReusablePathsISFromResources(Document doc)
			throws FileNotFoundException, SAXException, IOException {
		String name = doc.getDocumentElement().getAttribute(
				"reUsablePathsFile");
		return interpretFileNameAndGetInputStream(null, name);
	}

	/**
	 * Resolution order: an empty name gives null; no main file means a classpath resource (null if
	 * absent); an absolute name is opened as is; otherwise the name is taken relative to the main
	 * file's directory, e.g. main /data/map.xml and name paths.xml open /data/paths.xml.
	 */
	private static InputStream interpretFileNameAndGetInputStream(
			File mainMappingFile, String name) throws FileNotFoundException {
		if (name == null || name.equals(""))
			return null;
		else if (mainMappingFile == null)
			return MappingParser.class.getClassLoader().getResourceAsStream(
					name);
		else if (new File(name).isAbsolute())
			return new FileInputStream(name);
		else
			return new FileInputStream(mainMappingFile.getAbsoluteFile()
					.getParent() + File.separator + name);
	}

	/**
	 * Looks only at direct children and matches by suffix, so a prefixed name such as
	 * m:elementMapping is found, as is any other name ending with the given text.
	 */
	private static List<Element> getChildElementsWithName(Element element,
			String name) {
		List<Element> result = new ArrayList<>();
		NodeList nodeList = element.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++)
			if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE
					&& nodeList.item(i).getNodeName().endsWith(name))
				result.add((Element) nodeList.item(i));
		return result;
	}

	/**
	 * The calculations map is replaced on each call, and calculation elements are collected at any
	 * depth below the wrapper.
	 */
	private void parseCalculationDefinitions(Element calculationsXML) {
		calculations = new HashMap<String, Calculation>();
		NodeList calculationsList = calculationsXML
				.getElementsByTagName("calculation");

		for (int i = 0; i < calculationsList.getLength(); i++) {
			Element calculationXML = (Element) calculationsList.item(i);
			String name = calculationXML.getAttribute("name");

			// fetch decimal places attribute
			String decimalPlacesString = calculationXML
					.getAttribute("decimalPlaces");
			// Absent decimalPlaces or minDigits stay -1; a non-numeric value throws
			// NumberFormatException.
			int decimalPlaces = -1;
			if (!decimalPlacesString.equals("")) {
				decimalPlaces = Integer.valueOf(decimalPlacesString);
			}

			// fetch minimum digit number before decimal point attribute
			String minDigitsBeforeDecimalString = calculationXML
					.getAttribute("minDigits");
			int minDigitsBeforeDecimal = -1;
			if (!minDigitsBeforeDecimalString.equals("")) {
				minDigitsBeforeDecimal = Integer
						.valueOf(minDigitsBeforeDecimalString);
			}

			// fetch names of all parameters
			List<String> parNames = new ArrayList<String>();
			// Checks par1 to par10 in order and skips gaps, so par1 and par3 alone give a
			// two-element list in that order.
			for (int parNo = 1; parNo < 11; parNo++) {
				if (!calculationXML.getAttribute("par" + parNo)
						.equals("")) {
					parNames.add(calculationXML.getAttribute("par"
							+ parNo));
				}
			}

			// A calculation lacking a result or calcPattern element makes item(0) null and fails
			// with NullPointerException.
			String expression = calculationXML
					.getElementsByTagName("result").item(0)
					.getTextContent();
			String pattern = calculationXML
					.getElementsByTagName("calcPattern").item(0)
					.getTextContent();

			Calculation c = new Calculation(expression,
					minDigitsBeforeDecimal, decimalPlaces, parNames, pattern);
			// Duplicate calculation names: the later definition overwrites the earlier one.
			calculations.put(name, c);
		}
	}

	/**
	 * Called for the root and again, through addNestedElementMappings, for every elementMapping,
	 * so the whole tree of mappings is built recursively.
	 */
	private Set<ElementMapping> parseElementMappings(Element documentElement,
			Map<String, MappingPath> subPaths) throws MappingRuleException {
		Set<ElementMapping> result = new HashSet<ElementMapping>();
		// The search covers all descendants, so at a nested level a calculations element inside
		// that element mapping would replace the map again.
		NodeList calculationsXml = documentElement
				.getElementsByTagName("calculations");
		if (calculationsXml.getLength() > 0)
			parseCalculationDefinitions((Element) calculationsXml.item(0));

		// Only direct children are taken here; deeper elementMapping elements are reached by the
		// recursion.
		for (Element elementMappingXML : getChildElementsWithName(
				documentElement, "elementMapping")) {
			// elementName has to be determined always
			String elementNamesString = elementMappingXML
					.getAttribute("elementName");
			// mappingId is optional
			String mappingId = elementMappingXML
					.getAttribute("mappingId");
			if (mappingId.equals(""))
				mappingId = null;
			String reusedMappingId = elementMappingXML
					.getAttribute("reuseMapping");
			if (reusedMappingId.equals(""))
				reusedMappingId = null;

			// Boolean.valueOf is true only for "true" in any letter case; an absent attribute
			// gives false.
			boolean ignored = Boolean.valueOf(elementMappingXML
					.getAttribute("ignored"));
			// split element names if some of them have | character between
			// them, it means that all of those names are treated separately and
			// processed analogically
			String[] elementNames = elementNamesString.split("\\|");

			// Each name in a list such as a:x|a:y gets its own ElementMapping, with pattern rules
			// and nested mappings parsed again for it, because paths take the current element
			// name.
			for (int i = 0; i < elementNames.length; i++) {
				String elementName = resolvePrefix(elementNames[i]);
				List<PatternAndPathsRule> patternAndPathsList = new ArrayList<PatternAndPathsRule>();
				Map<String, String> attrValues = new HashMap<String, String>();

				for (Element patternToPathsItem : getChildElementsWithName(
						elementMappingXML, "patternToPaths")) {
					// Keep in mind that patterns are optional - pattern's
					// content may be empty
					String pattern = patternToPathsItem
							.getElementsByTagName("pattern").item(0)
							.getTextContent();
					// The prior attribute of the first pattern is required; if it is missing or
					// not a number, NumberFormatException is thrown.
					int ord = Integer.valueOf(((Element) patternToPathsItem
							.getElementsByTagName("pattern").item(0))
							.getAttribute("prior"));
					NodeList pathsXML = patternToPathsItem
							.getElementsByTagName("path");
					List<MappingPath> paths = new ArrayList<MappingPath>();

					for (int k = 0; k < pathsXML.getLength(); k++) {
						Element pathXML = (Element) pathsXML.item(k);
						MappingPath pp = getPath(pathXML, subPaths,
								elementName);
						if (pp != null) {
							paths.add(pp);
						}
					}

					// Null when this patternToPaths has no condition elements.
					Conditions c = getConditions(patternToPathsItem);
					// An empty pattern compiles to a regex that matches the empty string; an
					// invalid regex throws PatternSyntaxException.
					patternAndPathsList.add(new PatternAndPathsRule(ord,
							Pattern.compile(pattern), paths, c));
				}
				// attribute - value pairs section in newly created elements
				List<Element> attrValuesWrap = getChildElementsWithName(
						elementMappingXML, "attrValues");
				// Only the first attrValues wrapper is read; a repeated attr name keeps the last
				// value.
				if (!attrValuesWrap.isEmpty()) {
					NodeList attrValuePairs = attrValuesWrap.get(0)
							.getElementsByTagName("attrValue");
					for (int j = 0; j < attrValuePairs.getLength(); j++) {
						Element attrValuePair = (Element) attrValuePairs
								.item(j);
						attrValues.put(attrValuePair
								.getAttribute("attr"),
								attrValuePair
										.getAttribute("value"));
					}
				}
				// Ascending by prior, so lower values come first; the sort is stable, so equal
				// priorities keep document order.
				Collections.sort(patternAndPathsList,
						PatternAndPathsRuleComparator.getInstance());

				ElementMapping elementMapping = new ElementMapping(elementName,
						attrValues, patternAndPathsList, ignored, mappingId,
						reusedMappingId);
				addNestedElementMappings(elementMapping, elementMappingXML,
						subPaths);
				result.add(elementMapping);
			}

		}
		return result;
	}

	/**
	 * Sorts the given list in place by group number and opens a new set whenever the number rises.
	 * For groups 1, 1, 3 the result is [{both group-1 paths}, {group-3 path}], so a list index
	 * does not equal group number minus one when numbers are skipped. Paths with group 0 are
	 * logged and dropped.
	 */
	private List<Set<MappingPath>> assignPathsToSetsCorrespondingToCapturedGroupNo(
			List<MappingPath> paths) {
		List<Set<MappingPath>> result = new ArrayList<Set<MappingPath>>();
		Collections.sort(paths, MappingPathComparator.getInstance());
		int currentGroupNo = 0;
		Set<MappingPath> currentSet = null;
		for (MappingPath path : paths) {
			if (path.getGroupNo() > currentGroupNo) {
				currentGroupNo = path.getGroupNo();
				currentSet = new HashSet<MappingPath>();
				result.add(currentSet);
			}
			if (currentSet == null) {
				log.error("group number on a mapping path cannot be 0 ");
			} else {
				currentSet.add(path);
			}
		}
		return result;
	}

	/**
	 * Keys carry a trailing colon so resolvePrefix can test "prefix:" directly; with prefix ex,
	 * ex:Book becomes the ns value followed by Book. A repeated prefix keeps the last ns.
	 */
	private void parseNamespaces(Element documentElement) {
		namespaces = new HashMap<String, URI>();
		NodeList namespacesXMLList = documentElement
				.getElementsByTagName("namespace");
		for (int i = 0; i < namespacesXMLList.getLength(); i++) {
			Element namespaceXML = (Element) namespacesXMLList.item(i);
			namespaces.put(
					namespaceXML.getAttribute("prefix") + ":",
					new URIImpl(namespaceXML.getAttribute("ns")));
		}
	}

	/**
	 * Each condition goes to the set named by its type attribute, with all whitespace removed, so
	 * " a b " is stored as "ab".
	 */
	private static Conditions getConditions(Element patternToPathsItem) {

		Set<String> elementLevelIds = new HashSet<String>();
		Set<String> recordLevelIds = new HashSet<String>();
		Set<String> iterableRecordLevelIds = new HashSet<String>();
		NodeList conditions = patternToPathsItem
				.getElementsByTagName("condition");
		boolean condExist = false;
		for (int i = 0; i < conditions.getLength(); i++) {
			condExist = true;
			Element condition = (Element) conditions.item(i);
			Set setToAdd = null;
			if (condition.getAttribute("type").equals(
					"recordLevelId"))
				setToAdd = recordLevelIds;
			else if (condition.getAttribute("type").equals(
					"elementLevelId"))
				setToAdd = elementLevelIds;
			else if (condition.getAttribute("type").equals(
					"iterableRecordLevelId"))
				setToAdd = iterableRecordLevelIds;
			// A condition of any other type, or of none, is not added.
			if (setToAdd != null && condition.getTextContent() != null)
				setToAdd.add(condition.getTextContent().replaceAll("\\s", ""));
		}
		// Null signals that there are no conditions at all. If every condition has an unknown
		// type, the result is a Conditions object with three empty sets instead.
		if (!condExist) {
			return null;
		} else {
			return new Conditions(recordLevelIds,
					iterableRecordLevelIds, elementLevelIds);
		}
	}

	private void addNestedElementMappings(ElementMapping mapping,
			Element elementMappingXML, Map<String, MappingPath> subPaths)
			throws MappingRuleException {
		// The nested set may be empty when the element mapping contains no elementMapping
		// children.
		Set<ElementMapping> nestedSet = parseElementMappings(elementMappingXML,
				subPaths);
		mapping.setNestedMappings(nestedSet);
	}

	/**
	 * Reads the path attributes, turning empty strings into null where later code tests for null,
	 * and delegates construction to buildPathInternals.
	 */
	private MappingPath getPath(Element pathXML,
			Map<String, MappingPath> subPaths, String currentElementName)
			throws MappingRuleException {
		PathType type;
		String typeString = pathXML.getAttribute("type");
		String mapName = pathXML.getAttribute("mapName");
		String joiner = pathXML.getAttribute("joiner");
		String startWith = pathXML.getAttribute("startWith");
		String endWith = pathXML.getAttribute("endWith");
		String calculationName = pathXML.getAttribute("calculation");
		if (calculationName.equals(""))
			calculationName = null;
		type = null;
		int no = 0;
		// Without a type attribute, type stays null and the group number is 0. With one, the name
		// is upper-cased for PathType.valueOf, where an unknown name throws
		// IllegalArgumentException, and the no attribute must be an integer.
		if (!(typeString == null || typeString.equals(""))) {
			type = PathType.valueOf(typeString
					.toUpperCase(Locale.getDefault()));
			no = Integer.valueOf(pathXML.getAttribute("no"));
		}
		String attrName = pathXML.getAttribute("attr");
		if (attrName.equals(""))
			attrName = null;
		return buildPathInternals(pathXML, subPaths,
				currentElementName, type, joiner, no, mapName, startWith,
				endWith, calculationName, attrName);
	}

	/**
	 * Null when the root has no recordTag attribute, or before any mapping was parsed.
	 */
	public String getLastRecordTagName() {
		return lastRecordTagName;
	}

	private MappingPath buildPathInternals(Element pathXML,
			Map<String, MappingPath> subPaths, String currentElementName,
			PathType type, String joiner, int groupNo, String mapName,
			String startWith, String endWith, String calculationName,
			String attrName) throws MappingRuleException {
		MappingPath result = null;
		// Case paths are built from their case children, each of which goes back through getPath.
		if (type == PathType.CASE) {
			result = buildCasePath(pathXML, subPaths, currentElementName,
					groupNo, attrName);
		} else {
			// A path element whose text is not a valid URI makes URIImpl throw
			// IllegalArgumentException, which is reported as a MappingRuleException carrying the
			// path XML.
			try {
				List<MappingPathElement> list = getMappingPathElements(type,
						pathXML, subPaths, currentElementName);
				// A null type, from a missing type attribute, takes the general MappingPath
				// branch.
				if (type == PathType.SINGLETON) {
					result = new SingletonMappingPath(list, joiner, startWith,
							endWith, groupNo, calculationName, attrName);
				} else {
					result = new MappingPath(list, type, mapName, groupNo,
							startWith, endWith, calculationName, attrName);
				}
			} catch (IllegalArgumentException ex) {
				MappingRuleException rex = new MappingRuleException(
						"Wrong mapping path (contains an element that should be a URI, but is not), skipping it. "
								+ MappingParser.xmlToString(pathXML));
				rex.initCause(ex);
				throw rex;
			}
		}
		// Literal and singleton paths need an even element count and static paths an odd one. For
		// example, class-predicate (2) passes as literal, and class-predicate-class (3) passes as
		// static.
		if ((result.getType() == PathType.LITERAL || result.getType() == PathType.SINGLETON)
				&& result.getPath().size() % 2 != 0)
			throw new MappingRuleException(
					"Wrong mapping path (literal paths have to have even number of elements). "
							+ result.getPath().size()
							+ MappingParser.xmlToString(pathXML));
		else if (result.getType() == PathType.STATIC
				&& result.getPath().size() % 2 != 1)
			throw new MappingRuleException(
					"Wrong mapping path (static paths have to have odd number of elements). "
							+ result.getPath().size()
							+ MappingParser.xmlToString(pathXML));

		if (ontologyManager != null) {
			// check that predicates and classes used in mapping paths are defined in ontologies
			int elementPosition = 0;

			// Positions count from 1: even positions are predicates, and odd positions are classes
			// unless marked as instances. For [A, p, B], p is checked with isPredicate, and A and
			// B with isClass.
			for (MappingPathElement pathElement : result.getPath()) {
				elementPosition++;

				// predicate elements
				boolean isPredicateElement = elementPosition % 2 == 0;
				if (isPredicateElement
						&& !ontologyManager
								.isPredicate(pathElement.getClazz())) {
					throw new MappingRuleException(
							pathElement.getClazz()
									+ " is used as predicate but it is not defined in ontology files"
									+ MappingParser.xmlToString(pathXML));
				}

				// class elements
				boolean isClassElement = elementPosition % 2 == 1
						&& !pathElement.isInstance();

				if (isClassElement
						&& !ontologyManager.isClass(pathElement.getClazz())) {
					throw new MappingRuleException(
							pathElement.getClazz()
									+ " is used as class but it is not defined in ontology files"
									+ MappingParser.xmlToString(pathXML));
				}
			}
		}
		return result;
	}

	/**
	 * Each case maps its caseValue text to the elements of its casePath; a value repeated later
	 * overwrites the earlier one. The case marked default="true" is also kept as the fallback
	 * path, with the last such case winning.
	 */
	private CaseMappingPath buildCasePath(Element pathXML,
			Map<String, MappingPath> subPaths, String currentElementName,
			int groupNo, String attrName) throws MappingRuleException {
		Map<String, List<MappingPathElement>> caseMap = new HashMap<String, List<MappingPathElement>>();
		List<MappingPathElement> defaultPath = null;
		// Case elements are collected at any depth under this path element.
		NodeList caseElementsXML = pathXML
				.getElementsByTagName("case");
		for (int i = 0; i < caseElementsXML.getLength(); i++) {
			Element caseElementXML = (Element) caseElementsXML.item(i);

			Element caseValue = (Element) caseElementXML.getElementsByTagName(
					"caseValue").item(0);
			String value = caseValue.getTextContent();
			MappingPath mp = getPath(
					(Element) caseElementXML
							.getElementsByTagName("casePath").item(0),
					subPaths, currentElementName);
			if (caseValue.getAttribute("default").equals("true"))
				defaultPath = mp.getPath();
			if (mp != null && value != null) {
				caseMap.put(value, mp.getPath());
			}
		}
		return new CaseMappingPath(caseMap, defaultPath,
				groupNo, attrName);
	}

	/**
	 * Without a stream the result is an empty map. Sub-paths are built with no sub-path table and
	 * no element name, so a reUsableSubPath inside another one is not expanded.
	 */
	private Map getReUsableSubPaths(InputStream is)
			throws IOException, ParserConfigurationException, SAXException {
		Map<String, MappingPath> result = new HashMap<String, MappingPath>();
		if (is != null) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				DocumentBuilder db = dbf.newDocumentBuilder();
				Document doc = db.parse(is);
				NodeList subPaths = doc.getElementsByTagName("reUsableSubPath");
				for (int i = 0; i < subPaths.getLength(); i++) {
					Element subPath = (Element) subPaths.item(i);
					String name = subPath.getAttribute("name");
					List<MappingPathElement> list = getMappingPathElements(
							PathType.SUB, subPath, null, null);
					// Stored as SUB type with group 0 and empty start and end strings; a repeated
					// name keeps the last definition.
					MappingPath realSubPath = new MappingPath(list, PathType.SUB, null, 0,
							"", "", null, null);
					result.put(name, realSubPath);
				}
			} catch (IOException ex) {
				log.error(ex.getMessage() + 8);
				throw ex;
			} catch (ParserConfigurationException ex) {
				log.error(ex.getMessage() + 9);
				throw ex;
			} catch (SAXException ex) {
				log.error(ex.getMessage() + 10);
				throw ex;
			} finally {
				try {
					// The stream is closed here, so callers must not read it afterwards.
					is.close();
				} catch (IOException ex) {
					log.error(ex.getMessage() + 11);
				}
			}
		}
		return result;
	}

	/**
	 * Walks only direct children in document order, matching node names exactly. Each
	 * reUsableSubPath reference is inlined at its position, so a sequence of pathElement,
	 * reference and pathElement yields the sub-path's elements in between. EMPTY type gives an
	 * empty list.
	 */
	private List<MappingPathElement> getMappingPathElements(PathType type,
			Element pathElementWrappingXmlElement,
			Map<String, MappingPath> subPaths, String currentElementName) {
		List<MappingPathElement> list = new ArrayList<MappingPathElement>();
		if (!PathType.EMPTY.equals(type)) {
			NodeList childrenXML = pathElementWrappingXmlElement
					.getChildNodes();
			for (int i = 0; i < childrenXML.getLength(); i++) {
				if (childrenXML.item(i).getNodeType() == Node.ELEMENT_NODE) {
					Element pathElementXML = (Element) childrenXML.item(i);
					String nodeName = pathElementXML.getNodeName();

					if ("pathElement".equals(nodeName)) {
						list.add(getMappingPathElement(pathElementXML,
								currentElementName));
					}
					if ("reUsableSubPath".equals(nodeName)) {
						String name = pathElementXML
								.getAttribute("name");
						// subPaths is null when the reusable paths file itself is being parsed.
						if (subPaths != null) {
							appendSubPath(list, subPaths.get(name),
									currentElementName);
						}
					}
				}
			}
		}
		return list;
	}

	/**
	 * A name missing from the sub-path table gives a null subPath here, and getPath() then throws
	 * NullPointerException.
	 */
	private static void appendSubPath(List<MappingPathElement> list,
			MappingPath subPath, String currentElementName) {
		for (int j = 0; j < subPath.getPath().size(); j++) {
			// Each element is added through copyWithNewElementName with the element name of the
			// mapping that uses the sub-path.
			list.add(subPath.getPath().get(j)
					.copyWithNewElementName(currentElementName));
		}
	}

	/**
	 * Returns the first map entry whose "prefix:" key starts the string; with ex: bound, ex:Book
	 * becomes the namespace plus Book. Plain names are returned as is, and an empty string stays
	 * empty, so callers can still detect absent attributes.
	 */
	private String resolvePrefix(String uri) {
		for (Map.Entry<String, URI> entry : namespaces.entrySet()) {
			if (uri.startsWith(entry.getKey())) {
				// If a prefix precedes URI it is substituted with
				// namespace's URI. If no prefix, URI is returned as is.

				return entry.getValue()
						+ uri.substring(entry.getKey().length());
			}
		}
		return uri;
	}

	private MappingPathElement getMappingPathElement(Element pathElementXML,
			String currentElementName) {

		// Surrounding whitespace of a single-token URI is removed before the prefix is resolved.
		String contentAsGiven = trimUri(pathElementXML.getTextContent());
		URI uri = new URIImpl(resolvePrefix(contentAsGiven));

		String recordLevelIdString = pathElementXML
				.getAttribute("recordLevelId");
		String elementLevelId = pathElementXML
				.getAttribute("elementLevelId");
		String elementName = resolvePrefix(pathElementXML
				.getAttribute("elementName"));
		String resetOn = resolvePrefix(pathElementXML
				.getAttribute("resetOn"));
		boolean blankNode = Boolean.valueOf(pathElementXML
				.getAttribute("blank"));
		boolean resetIds = Boolean.valueOf(pathElementXML
				.getAttribute("resetIds"));

		List recordLevelIds;
		// recordLevelId lists several ids separated by semicolons, so "a;b" gives [a, b]; an
		// absent attribute gives an empty list.
		if (recordLevelIdString.equals("")) {
			recordLevelIds = Collections.EMPTY_LIST;
		} else {
			recordLevelIds = Arrays.asList(recordLevelIdString.split(";"));
		}

		if (elementLevelId.equals(""))
			elementLevelId = null;
		if (elementName.equals(""))
			elementName = null;
		if (resetOn.equals(""))
			resetOn = null;

		boolean iterable = Boolean.valueOf(pathElementXML
				.getAttribute("iterable"));

		// unique defaults to true; instance, idDataSrc and reverse default to false. Each is only
		// overridden when its attribute is present.
		boolean unique = true;
		if (!pathElementXML.getAttribute("unique").equals(
				""))
			unique = Boolean.valueOf(pathElementXML
					.getAttribute("unique"));

		boolean instance = false;
		if (!pathElementXML.getAttribute("instance").equals(
				""))
			instance = Boolean.valueOf(pathElementXML
					.getAttribute("instance"));

		boolean idDataSrc = false;
		if (!pathElementXML.getAttribute("idDataSrc").equals(
				""))
			idDataSrc = Boolean.valueOf(pathElementXML
					.getAttribute("idDataSrc"));

		boolean reverse = false;
		if (!pathElementXML.getAttribute("reverse").equals(
				""))
			reverse = Boolean.valueOf(pathElementXML
					.getAttribute("reverse"));

		// Whenever elementLevel id or a single iterable recordLevel id is set,
		// <elementName> is not required
		boolean elemIdSet = (elementLevelId != null);
		boolean iterableRecIdSet = (recordLevelIds.size() == 1 && iterable);
		boolean elementNameEmpty = (elementName == null);
		// For example, elementLevelId="1" with no elementName binds the element to the current
		// mapping's element name, as does a single iterable record level id.
		if ((elemIdSet || iterableRecIdSet) && elementNameEmpty) {
			elementName = currentElementName;
		}
		return new MappingPathElement(uri, recordLevelIds, elementLevelId,
				elementName, blankNode, iterable, unique, instance, idDataSrc,
				reverse, resetOn, resetIds);

	}

	/**
	 * A value that is a single token with outer whitespace returns just that token. Text with
	 * inner whitespace, such as " a b ", does not match and is returned untouched.
	 */
	private static String trimUri(String s) {
		String res = s;
		Pattern p = Pattern.compile("\\s*(\\S+)\\s*");
		Matcher m = p.matcher(s);
		if (m.matches())
			res = m.group(1);
		return res;
	}

	/**
	 * Serializes a path element without an XML declaration for error messages; on a transform
	 * failure it logs and returns null, which then appears as "null" in the message.
	 */
	private static String xmlToString(Element e) {
		TransformerFactory transFactory = TransformerFactory.newInstance();
		try {
			Transformer transformer = transFactory.newTransformer();
			StringWriter buffer = new StringWriter();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			transformer.transform(new DOMSource(e), new StreamResult(buffer));
			return buffer.toString();
		} catch (TransformerException ex) {
			log.error(ex.getMessage());
		}
		return null;
	}

	/**
	 * Compares two Mapping Paths by group number
	 */
	public static class MappingPathComparator implements
			Comparator<MappingPath> {
		/**
		 * Stateless, so one shared instance serves every sort.
		 */
		private static final MappingPathComparator INSTANCE = new MappingPathComparator();

		private MappingPathComparator() {

		}

		public static MappingPathComparator getInstance() {
			return INSTANCE;
		}

		@Override
		public int compare(MappingPath first, MappingPath second) {
			// Orders paths by ascending group number.
			return first.getGroupNo() - second.getGroupNo();
		}
	}

	/**
	 * Compares two Pattern and Path Rule instances by priority
	 */
	public static class PatternAndPathsRuleComparator implements
			Comparator<PatternAndPathsRule> {
		/**
		 * Stateless, so one shared instance serves every sort.
		 */
		private static final PatternAndPathsRuleComparator INSTANCE = new PatternAndPathsRuleComparator();

		private PatternAndPathsRuleComparator() {

		}

		public static PatternAndPathsRuleComparator getInstance() {
			return INSTANCE;
		}

		@Override
		public int compare(PatternAndPathsRule first, PatternAndPathsRule second) {
			// Orders rules by ascending prior value, so lower numbers come first.
			return first.getPrior() - second.getPrior();
		}
	}

	/**
	 * Null-tolerant; a close failure is logged and not rethrown.
	 */
	private void closeStream(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException ex) {
				log.error(ex.getMessage());
			}
		}
	}

	/**
	 * Returns all calculations defined in the parsed mapping
	 * 
	 * @return the calculations
	 */
	public Map<String, Calculation> getCalculations() {
		// Null until a parsed mapping contains a calculations element; each such parse replaces
		// the map.
		return calculations;
	}

}
