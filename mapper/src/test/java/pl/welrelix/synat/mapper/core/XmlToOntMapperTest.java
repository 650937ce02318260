/*
 * Runs small rule documents through XmlToOntMapper end to end and checks the RDF it produces. Each
 * test builds rules with rule(), which sends an element's whole text down one path. mapper()
 * writes the rules into a temporary file with the ex prefix and configures the mapper from
 * Properties. map() wraps the record in maps and map tags, streams it out as N-Triples and parses
 * the output back into a Model. Assertions filter that model by an ex predicate and compare its
 * objects with sets built by literals().
 */
package pl.welrelix.synat.mapper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openrdf.model.Model;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.LinkedHashModel;
import org.openrdf.model.impl.LiteralImpl;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.Rio;
import org.xml.sax.helpers.AttributesImpl;

import pl.welrelix.synat.mapper.exception.MappingRuleException;
import pl.welrelix.synat.mapper.helper.MapperConfiguration;

/**
 * Mapping rules, each run through the mapper as the command joins it.
 */
public class XmlToOntMapperTest {

    /**
     * Namespace bound to the ex prefix in every rules file; predicates in the assertions are built
     * from it.
     */
    private static final String EX = "http://example.org/onto#";

    /** The record's resource. */
    private static final String MAP = "<pathElement recordLevelId=\"map\">ex:Map</pathElement>";

    /**
     * Each test gets a fresh folder for the rules, map and ontology files that write() creates.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void externalMapGivesDefaultAndDropsValues() throws Exception {
        // pol maps to Polish, the entry without a key is the default, and the entry without a
        // value drops und.
        write("languages.xml", "<jaxbMap><map><entry><key>pol</key><value>Polish</value></entry>"
                + "<entry><value>other</value></entry><entry><key>und</key></entry></map></jaxbMap>");
        Model model = map("<externalMap name=\"languages\" file=\"languages.xml\"/>"
                + rule("language", "type=\"literal\" mapName=\"languages\"", MAP, "ex:language"),
                "<language>pol</language><language>fre</language><language>und</language>");

        // pol becomes Polish, fre has no entry of its own and takes the default other, and und is
        // dropped, leaving two literals.
        assertEquals(literals("Polish", "other"), model.filter(null, new URIImpl(EX + "language"), null).objects());
    }

    @Test
    public void calculationWithWholeNumberResult() throws Exception {
        // The pattern splits 0200000 into deg 020, min 00 and sec 00, so the result is 20 + 0/60 +
        // 0/3600 = 20, written with three decimal places as 20.000.
        Model model = map("<calculations><calculation name=\"degrees\" par1=\"deg\" par2=\"min\" par3=\"sec\" "
                + "decimalPlaces=\"3\"><result>deg + min / 60 + sec / 3600</result>"
                + "<calcPattern>(...)(..)(..)</calcPattern></calculation></calculations>"
                + rule("east", "type=\"literal\" calculation=\"degrees\"", MAP, "ex:east"), "<east>0200000</east>");

        assertEquals(literals("20.000"), model.filter(null, new URIImpl(EX + "east"), null).objects());
    }

    /**
     * A calculation that the rules do not define leaves the value as it is.
     */
    @Test
    public void undefinedCalculationKeepsTheValue() throws Exception {
        // No calculations block is given at all, so the name degrees refers to nothing.
        Model model = map(rule("east", "type=\"literal\" calculation=\"degrees\"", MAP, "ex:east"), "<east>0200000</east>");

        assertEquals(literals("0200000"), model.filter(null, new URIImpl(EX + "east"), null).objects());
    }

    /**
     * After a stream of records, one record is mapped to the statements returned.
     */
    @Test
    public void mapsOneRecordAfterAStream() throws Exception {
        XmlToOntMapper mapper = mapper(rule("title", "type=\"literal\"", MAP, "ex:title"));
        // The stream run maps record A first and its output is discarded; the later single-record
        // call must still give B alone.
        mapper.mapRecordsToTriplesStream(new ByteArrayInputStream("<maps><map><title>A</title></map></maps>"
                .getBytes("UTF-8")), new ByteArrayOutputStream(), RDFFormat.NTRIPLES);

        // The result is wrapped in a LinkedHashModel so it can be filtered like the stream output.
        Model model = new LinkedHashModel(mapper.mapOneRecord("<map><title>B</title></map>",
                new HashMap<String, URI>(), "map"));
        assertEquals(literals("B"), model.filter(null, new URIImpl(EX + "title"), null).objects());
    }

    /**
     * Elements of one name with equal attributes, in any order, are equal and hash alike.
     */
    @Test
    public void elementsWithEqualAttributesAreEqual() {
        // Both attribute sets hold the same two pairs, in opposite order.
        AttributesImpl first = new AttributesImpl();
        first.addAttribute("", "n", "n", "CDATA", "1");
        first.addAttribute("", "type", "type", "CDATA", "main");
        AttributesImpl second = new AttributesImpl();
        second.addAttribute("", "type", "type", "CDATA", "main");
        second.addAttribute("", "n", "n", "CDATA", "1");
        ElementNameAndAttributes one = new ElementNameAndAttributes("sheet", first);
        ElementNameAndAttributes other = new ElementNameAndAttributes("sheet", second);

        assertEquals(one, other);
        assertEquals(one.hashCode(), other.hashCode());
        // Changing n from 1 to 2 in the first set makes a newly built element unequal to the
        // other.
        first.setValue(0, "2");
        assertFalse(new ElementNameAndAttributes("sheet", first).equals(other));
    }

    @Test
    public void ontologyRejectsUndeclaredPredicate() throws Exception {
        // The ontology declares only the Map class and the title property, so the note rule uses
        // an undeclared predicate.
        File ontology = write("onto.rdf", "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" "
                + "xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\"><rdfs:Class rdf:about=\"" + EX + "Map\"/>"
                + "<rdf:Property rdf:about=\"" + EX + "title\"/></rdf:RDF>");
        try {
            // The record is empty, so the failure comes from the rules and not from any mapped
            // value.
            map(rule("title", "type=\"literal\"", MAP, "ex:title") + rule("note", "type=\"literal\"", MAP, "ex:note"),
                    "", "ontologyFiles", ontology.getAbsolutePath());
            fail("undeclared predicate accepted");
        } catch (MappingRuleException ex) {
            assertTrue(ex.getMessage(), ex.getMessage().contains(EX + "note is used as predicate"));
        }
    }

    /**
     * A singleton path joins the values of one resource, and only of one: with three classes the iterable sheets stay
     * apart, and a sheet whose URI is rebuilt from its joined value takes in every later value.
     */
    @Test
    public void singletonPathJoinsValuesOfOneResource() throws Exception {
        // The path runs Map, then Atlas, then an iterable Sheet; each sheet element keeps its own
        // resource, so A and C join and B stands alone.
        Model model = map(rule("label", "type=\"singleton\" joiner=\"; \"", MAP, "ex:hasPart",
                "<pathElement recordLevelId=\"atlas\">ex:Atlas</pathElement>", "ex:hasSheet",
                "<pathElement recordLevelId=\"sheet\" iterable=\"true\" elementName=\"sheet\">ex:Sheet</pathElement>",
                "ex:label"), "<sheet><label>A</label><label>C</label></sheet><sheet><label>B</label></sheet>");
        assertEquals(literals("A; C", "B"), model.filter(null, new URIImpl(EX + "label"), null).objects());

        // With elementLevelId and unique false, the sheet URI is built from its value.
        model = map(rule("label", "type=\"singleton\" joiner=\"; \"", MAP, "ex:hasSheet",
                "<pathElement recordLevelId=\"sheet\" iterable=\"true\" elementName=\"sheet\" elementLevelId=\"s\" "
                        + "unique=\"false\">ex:Sheet</pathElement>", "ex:label"),
                "<sheet><label>A</label><label>B</label><label>C</label></sheet>");
        assertEquals(literals("A; B; C"), model.filter(null, new URIImpl(EX + "label"), null).objects());
        // A single hasSheet statement shows that the rebuilt sheet replaced the earlier one
        // instead of adding a second.
        assertEquals(1, model.filter(null, new URIImpl(EX + "hasSheet"), null).size());
    }

    /**
     * An iterable id named with attribute conditions iterates on the elements whose attributes of those names match,
     * wherever the attributes stand.
     */
    @Test
    public void iterableIdMatchesAttributesByName() throws Exception {
        // Each record sheet also carries n and puts type second, yet both match sheet(type=main),
        // giving two label subjects.
        Model model = map(rule("label", "type=\"literal\"", MAP, "ex:hasSheet",
                "<pathElement recordLevelId=\"sheet\" iterable=\"true\" elementName=\"sheet(type=main)\">"
                        + "ex:Sheet</pathElement>", "ex:label"),
                "<sheet n=\"1\" type=\"main\"><label>A</label></sheet><sheet n=\"2\" type=\"main\"><label>B</label></sheet>");

        assertEquals(2, model.filter(null, new URIImpl(EX + "label"), null).subjects().size());
    }

    /**
     * Maps one record with the given rules as the command does, with kbNameSpace and the given property pairs set.
     */
    private Model map(String rules, String record, String... properties) throws Exception {
        XmlToOntMapper mapper = mapper(rules, properties);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        mapper.mapRecordsToTriplesStream(new ByteArrayInputStream(("<maps><map>" + record + "</map></maps>")
                .getBytes("UTF-8")), out, RDFFormat.NTRIPLES);
        // The base URI is empty because N-Triples output holds only absolute URIs.
        return Rio.parse(new ByteArrayInputStream(out.toByteArray()), "", RDFFormat.NTRIPLES);
    }

    /**
     * A mapper with the given rules, kbNameSpace and the given property pairs set.
     */
    private XmlToOntMapper mapper(String rules, String... properties) throws Exception {
        Properties props = new Properties();
        // kbNameSpace is set before the pairs, so a pair with the same name overrides it.
        props.setProperty("kbNameSpace", "http://example.org/kb/");
        // Pairs are read two at a time as name then value, e.g. "ontologyFiles" followed by a
        // path.
        for (int i = 0; i < properties.length; i += 2) {
            props.setProperty(properties[i], properties[i + 1]);
        }
        XmlToOntMapper mapper = new XmlToOntMapper(new MapperConfiguration(props));
        // recordTag map matches the map element that map() wraps each record in; every call
        // rewrites rules.xml in the test folder.
        mapper.setMapperFromExternalRulesFile(write("rules.xml", "<mapping recordTag=\"map\"><namespace prefix=\"ex\" "
                + "ns=\"" + EX + "\"/>" + rules + "</mapping>"), null);
        return mapper;
    }

    /**
     * An element mapping that maps the whole contents of the element to one path; a path element given without its
     * tag is a plain one.
     */
    private static String rule(String element, String pathAttributes, String... pathElements) {
        // Pattern (.+) with prior 1 captures the whole element text for path 1; pathAttributes are
        // inserted into the path tag as given.
        StringBuilder sb = new StringBuilder("<elementMapping elementName=\"" + element + "\"><patternToPaths>"
                + "<pattern prior=\"1\">(.+)</pattern><path no=\"1\" " + pathAttributes + ">");
        for (String pathElement : pathElements) {
            // An entry that starts with < is already a pathElement tag and is copied as is; other
            // text such as ex:hasPart becomes a plain pathElement.
            sb.append(pathElement.startsWith("<") ? pathElement : "<pathElement>" + pathElement + "</pathElement>");
        }
        return sb.append("</path></patternToPaths></elementMapping>").toString();
    }

    private static Set<Value> literals(String... labels) {
        Set<Value> result = new HashSet<Value>();
        for (String label : labels) {
            // These literals have no language or datatype, so only mapper output of the same plain
            // form compares equal.
            result.add(new LiteralImpl(label));
        }
        return result;
    }

    private File write(String name, String contents) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), contents.getBytes("UTF-8"));
        return file;
    }
}
