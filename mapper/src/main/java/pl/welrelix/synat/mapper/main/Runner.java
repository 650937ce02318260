package pl.welrelix.synat.mapper.main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFHandlerException;

import pl.welrelix.synat.mapper.core.XmlToOntMapper;
import pl.welrelix.synat.mapper.exception.MapperException;
import pl.welrelix.synat.mapper.helper.MapperConfiguration;

/**
 * Program's main class, executing mapper transformation on the given XML input file.
 * 
 */
public class Runner {

    /** Message for incorrect command line parameters. */
    private static final String USAGE = "This program has to be called with 3 parameters: \n"
            + "\tthe mapping properties file (see documentation for contents description) \n"
            + "\tthe source XML metadata file \n" + "\tthe target triples file";

    /** Message for a properties file that cannot be read. */
    private static final String PROPERTIES_FILE_PROBLEM = "Could not read properties file. ";

    /** Message for missing property. */
    private static final String MISSING_PROPERTY = "Mandatory property has not been set in the properties file: ";

    /** Property containing record tag. */
    private static final String PROP_RECORD_TAG = "recordTag";

    /** Property containing name of the rules file. */
    private static final String PROP_RULES_FILE = "rulesFile";

    /** Property containing RDF format name. */
    private static final String PROP_RDF_FORMAT = "rdfFormat";

    /** Message for invalid mapper setup. */
    private static final String MAPPER_PROBLEM = "Could not initialize mapper: ";

    /**
     * Main method - first argument should point to a properties file, second to an input XML file and third to the
     * output file (triples).
     * 
     * @param args
     */
    public static void main(String[] args) {

        // Arguments beyond the third are ignored.
        if (args.length < 3) {
            System.err.println(USAGE);
            return;
        }

        Properties props = new Properties();
        // getInputStream exits the program if the file is missing, so only read errors reach the
        // catch below.
        try (InputStream propsStream = getInputStream(args[0])) {
            props.load(propsStream);
        } catch (IOException ex) {
            // After a read error processing goes on with whatever was loaded; a missing rulesFile
            // then stops the program.
            System.err.println(PROPERTIES_FILE_PROBLEM);
        }

        // recordTag is optional and may be passed on as null.
        String recordTag = getPropertyValue(PROP_RECORD_TAG, props, false);
        String rulesFileString = getPropertyValue(PROP_RULES_FILE, props, true);
        File rulesFile = new File(rulesFileString);

        // The same properties file supplies both the runner's keys and the mapper configuration
        // (kbNameSpace, kbContext, ...).
        XmlToOntMapper mapper = new XmlToOntMapper(new MapperConfiguration(props));
        try {
            mapper.setMapperFromExternalRulesFile(rulesFile, recordTag);
        } catch (Exception e) {
            System.err.println(MAPPER_PROBLEM + e.getMessage());
            Runtime.getRuntime().exit(-1);
            return;
        }

        // The input is opened before the output, so a missing input file exits before
        // FileOutputStream truncates the target.
        InputStream srcStream = getInputStream(args[1]);
        OutputStream tgtStream = getOutputStream(args[2]);
        RDFFormat format = getRDFFormat(props);
        // The mapper closes the input; a failure ends the program with an error status.
        try {
            mapper.mapRecordsToTriplesStream(srcStream, tgtStream, format);
            tgtStream.close();
        } catch (MapperException ex) {
            System.err.println(ex.getMessage());
            Runtime.getRuntime().exit(-1);
        } catch (RDFHandlerException ex) {
            System.err.println(ex.getMessage());
            Runtime.getRuntime().exit(-1);
        } catch (IOException ex) {
            System.err.println(ex.getMessage());
            Runtime.getRuntime().exit(-1);
        }
    }

    /**
     * Opens the given file for reading; exits the program if the file cannot be found.
     * 
     * @param fileString
     * @return input stream of the file
     */
    private static InputStream getInputStream(String fileString) {
        InputStream result = null;
        try {
            result = new FileInputStream(fileString);
        } catch (FileNotFoundException ex) {
            System.err.println(ex.getMessage());
            // exit does not return normally, so the null result is never handed back to the
            // caller.
            Runtime.getRuntime().exit(-1);
        }
        return result;
    }

    /**
     * Opens the given file for writing; exits the program if the file cannot be opened.
     * 
     * @param fileString
     * @return output stream of the file
     */
    private static OutputStream getOutputStream(String fileString) {
        OutputStream result = null;
        try {
            result = new FileOutputStream(fileString);
        } catch (FileNotFoundException ex) {
            System.err.println(ex.getMessage());
            Runtime.getRuntime().exit(-1);
        }
        return result;
    }

    /**
     * Reads a property value; exits the program if a mandatory property is missing.
     * 
     * @param propName
     * @param props
     * @param mandatory
     * @return property value or null
     */
    private static String getPropertyValue(String propName, Properties props, boolean mandatory) {
        String value = props.getProperty(propName);
        if (mandatory && value == null) {
            System.err.println(MISSING_PROPERTY + propName);
            Runtime.getRuntime().exit(-1);
        }
        return value;
    }

    /**
     * Gets the RDF format named in the properties, TriX if none matches.
     * 
     * @param props
     * @return RDF format
     */
    private static RDFFormat getRDFFormat(Properties props) {
        String value = props.getProperty(PROP_RDF_FORMAT);
        // valueOf matches a format by name and gives null when nothing matches, which selects
        // TriX.
        RDFFormat format = RDFFormat.valueOf(value);
        if (format == null) {
            format = RDFFormat.TRIX;
        }
        return format;
    }

}
