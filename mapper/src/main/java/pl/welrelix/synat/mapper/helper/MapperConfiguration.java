package pl.welrelix.synat.mapper.helper;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

import pl.welrelix.synat.mapper.core.NameSpaceManager;

/**
 * Class storing mapper configuration.
 * 
 */
public class MapperConfiguration {

    /**
     * Constructs mapper configuration from given values.
     * 
     * @param kbNameSpace
     *            namespace used in the knowledge base
     * @param kbContext
     *            context used to store statements in the database
     * @param ontologyFiles
     *            ontology files to use
     * @param defaultNamespaces
     *            not used
     * @param inverseProcessing
     *            is inverse processing enabled
     * @param managerClass
     *            class which will manage knowledge base
     */
    public MapperConfiguration(URI kbNameSpace, URI kbContext, List<String> ontologyFiles,
            List<String> defaultNamespaces, boolean inverseProcessing, Class<? extends NameSpaceManager> managerClass) {
        // defaultNamespaces is not stored; this constructor ignores it.
        this.kbNameSpace = kbNameSpace;
        this.kbContext = kbContext;
        this.ontologyFiles = ontologyFiles;
        this.inverseProcessing = inverseProcessing;
        this.managerClass = managerClass;
    }

    /**
     * Constructs mapper configuration from given properties.
     * 
     * Properties that can be set here are: kbNameSpace, kbContext, ontologyFiles, inverseProcessing, managerClass.
     * 
     * ontologyFiles property value has to be a list of strings separated by semicolons.
     * 
     * managerClass should have a name of a class extending NameSpaceManager
     * 
     * @param props
     */
    public MapperConfiguration(Properties props) {
        // kbNameSpace is read with getProperty, so defaults attached to props count; the other
        // keys use containsKey, which sees only entries set directly in props.
        if (props.getProperty("kbNameSpace") != null) {
            this.kbNameSpace = new URIImpl(props.getProperty("kbNameSpace"));
        } else {
            this.kbNameSpace = new URIImpl("http://www.example.com/");
        }
        // kbContext stays null when the key is absent.
        this.kbContext = props.containsKey("kbContext") ? new URIImpl(props.getProperty("kbContext")) : null;
        if (props.containsKey("ontologyFiles")) {
            // Splits on semicolons and drops whitespace around them, e.g. "a.owl ; b.owl;" gives
            // [a.owl, b.owl], since trailing empty parts are dropped. The list from Arrays.asList
            // is fixed-size, so add and remove throw.
            this.ontologyFiles = Arrays.asList(props.getProperty("ontologyFiles").split("\\s*;\\s*"));
        } else {
            this.ontologyFiles = null;
        }
        if (props.containsKey("inverseProcessing")) {
            // Boolean.valueOf gives true only for "true" in any case; any other text gives false.
            this.inverseProcessing = Boolean.valueOf(props.getProperty("inverseProcessing"));
        } else {
            this.inverseProcessing = false;
        }
        try {
            // The cast is unchecked: Class.forName does not check that the class extends
            // NameSpaceManager, so a mismatch only shows up when the class is used.
            this.managerClass = props.containsKey("managerClass") ? (Class<? extends NameSpaceManager>) Class
                    .forName(props.getProperty("managerClass")) : null;
        } catch (ClassNotFoundException ex) {
            // Wrapped so the constructor declares no checked exception; an unknown class name
            // fails construction.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Constructs mapper configuration from given resource bundle.
     * 
     * Properties that can be set in a resource here are: kbNameSpace, kbContext, ontologyFiles, inverseProcessing,
     * managerClass.
     * 
     * ontologyFiles property value has to be a list of strings separated by semicolons
     * 
     * @param bundle
     *            a resource bundle with configuration
     */
    public MapperConfiguration(ResourceBundle bundle) {
        // The bundle is copied into Properties so both constructors parse values the same way.
        this(bundleToProperties(bundle));
    }

    private URI kbNameSpace;

    private URI kbContext;

    private boolean inverseProcessing;

    private Class<? extends NameSpaceManager> managerClass;

    private List<String> ontologyFiles;

    public boolean isInverseProcessing() {
        return inverseProcessing;
    }

    public URI getKbContext() {
        return kbContext;
    }

    public URI getKbNameSpace() {
        return kbNameSpace;
    }

    public Class<? extends NameSpaceManager> getManagerClass() {
        return managerClass;
    }

    public List<String> getOntologyFiles() {
        return ontologyFiles;
    }

    private static Properties bundleToProperties(ResourceBundle resource) {
        Properties properties = new Properties();
        Enumeration<String> keys = resource.getKeys();
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            // getString throws ClassCastException for a non-string value; getKeys also returns
            // keys of parent bundles.
            properties.put(key, resource.getString(key));
        }
        return properties;
    }

    public void setKbNameSpace(URI kbNameSpace) {
        this.kbNameSpace = kbNameSpace;
    }

    public void setKbContext(URI kbContext) {
        this.kbContext = kbContext;
    }

    public void setInverseProcessing(boolean inverseProcessing) {
        this.inverseProcessing = inverseProcessing;
    }

    public void setManagerClass(Class<? extends NameSpaceManager> managerClass) {
        this.managerClass = managerClass;
    }

    public void setOntologyFiles(List<String> ontologyFiles) {
        this.ontologyFiles = ontologyFiles;
    }

}
