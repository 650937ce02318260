/*
 * Runs the mapper program end to end. Each test writes a rules file, a properties file and an
 * input XML file into a temporary folder, then hands Runner the properties, XML and output paths
 * in that order. The success case calls main in the same JVM, reads the output back as TriX and
 * checks the statements it holds. The failure cases start the program in a JVM of its own, because
 * they expect the whole process to end with status 255.
 */
package pl.welrelix.synat.mapper.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openrdf.model.Model;
import org.openrdf.model.Resource;
import org.openrdf.model.Value;
import org.openrdf.model.impl.LiteralImpl;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.Rio;

import com.google.common.io.ByteStreams;

/**
 * The mapper command: properties, rules and XML files in, an RDF file out.
 */
public class RunnerTest {

    /**
     * Namespace bound to the prefix ex in the rules; the expected predicate and class URIs are
     * built from it.
     */
    private static final String EX = "http://example.org/onto#";

    /**
     * Gives each test a fresh directory, so the fixed file names used by write() cannot collide
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every record gets its own resource; without rdfFormat the output is TriX, and without kbNameSpace the URIs are
     * minted in the default namespace.
     */
    @Test
    public void mapsEveryRecordToTriX() throws Exception {
        // Each map element is a record. The pattern (.+) captures a title's whole text as a
        // literal on the path from the record's resource through ex:title, and the checks below
        // expect that resource to be typed ex:Map.
        File rules = write("rules.xml", "<mapping recordTag=\"map\"><namespace prefix=\"ex\" ns=\"" + EX + "\"/>"
                + "<elementMapping elementName=\"title\"><patternToPaths><pattern prior=\"1\">(.+)</pattern>"
                + "<path type=\"literal\" no=\"1\"><pathElement recordLevelId=\"map\">ex:Map</pathElement>"
                + "<pathElement>ex:title</pathElement></path></patternToPaths></elementMapping></mapping>");
        // Only rulesFile is set, so the output format and namespace take their defaults.
        File props = write("mapper.properties", "rulesFile=" + rules.getAbsolutePath() + "\n");
        // Two records, so the checks can tell one resource per record from a single shared
        // resource.
        File xml = write("maps.xml", "<maps><map><title>Plan</title></map><map><title>Carte</title></map></maps>");
        File out = new File(folder.getRoot(), "maps.trix");

        Runner.main(new String[] {props.getPath(), xml.getPath(), out.getPath()});

        Model model;
        try (InputStream in = new FileInputStream(out)) {
            model = Rio.parse(in, "", RDFFormat.TRIX);
        }
        // Keeps only the ex:title statements: two literals, one for each record.
        Model titles = model.filter(null, new URIImpl(EX + "title"), null);
        assertEquals(new HashSet<Value>(Arrays.asList(new LiteralImpl("Plan"), new LiteralImpl("Carte"))),
                titles.objects());
        // Two distinct subjects show that each record got its own resource, even though both
        // records carry the same type.
        assertEquals(2, titles.subjects().size());
        for (Resource map : titles.subjects()) {
            // Minted URIs must start with the default namespace, because no kbNameSpace was given.
            assertTrue(map.stringValue(), map.stringValue().startsWith("http://www.example.com/Maps/"));
            assertTrue(model.contains(map, RDF.TYPE, new URIImpl(EX + "Map")));
        }
    }

    /**
     * Without the rulesFile property, or with one that cannot be read, the program ends with an error status before it
     * writes anything.
     */
    @Test
    public void missingRulesFileEndsTheProgram() throws Exception {
        // An empty input, so any failure comes from the rules setting and not from the data.
        File xml = write("maps.xml", "<maps/>");
        File out = new File(folder.getRoot(), "maps.nt");

        // The first run leaves rulesFile out entirely. The message is matched as a substring of
        // the child's stdout and stderr together.
        assertTrue(run(write("mapper.properties", "rdfFormat=N-Triples\n"), xml, out)
                .contains("Mandatory property has not been set in the properties file: rulesFile"));
        // The second run overwrites the same properties file with a path to a file that is never
        // created, so the failure moves to mapper setup.
        assertTrue(run(write("mapper.properties", "rulesFile=" + new File(folder.getRoot(), "none.xml").getPath()
                + "\n"), xml, out).contains("Could not initialize mapper: "));
        // Both runs share one output path, so this single check covers both of them.
        assertFalse(out.exists());
    }

    /** Runs the program in a JVM of its own, checks that it ends with status 255 and returns what it printed. */
    private static String run(File props, File xml, File out) throws Exception {
        // Uses the same Java installation and class path as the test, so the child JVM can load
        // Runner and its libraries.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), Runner.class.getName(), props.getPath(), xml.getPath(),
                out.getPath()).redirectErrorStream(true).start();
        // Reads the output to its end before waitFor, so a child that fills the pipe cannot stall
        // while the test waits for it.
        String output = new String(ByteStreams.toByteArray(process.getInputStream()), "UTF-8");
        // Passing the output as the assertion message shows what the program printed when the
        // status is wrong.
        assertEquals(output, 255, process.waitFor());
        return output;
    }

    private File write(String name, String contents) throws Exception {
        File file = new File(folder.getRoot(), name);
        // Writes UTF-8 and replaces any earlier file of the same name in this test's folder.
        Files.write(file.toPath(), contents.getBytes("UTF-8"));
        return file;
    }
}
