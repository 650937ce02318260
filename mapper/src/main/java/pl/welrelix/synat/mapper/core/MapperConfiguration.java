/*
 * Holds the mapper's settings: the knowledge-base namespace and context, the ontology file list,
 * the inverse-processing flag and the namespace manager class. The Properties constructor parses
 * each key and fills in defaults. The ResourceBundle constructor copies the bundle into Properties
 * and delegates to that constructor, so both read values the same way. Setters can change any
 * value after construction, and getters return the stored references as they are.
 */
package pl.welrelix.synat.mapper.core;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

/**
 * Mapper settings built from explicit values, Properties, or a ResourceBundle, which is converted
 * to Properties first.
 */
public class MapperConfiguration {
	
	private URI kbNameSpace;
	private URI kbContext;
	private boolean inverseProcessing;
	private Class<? extends INameSpaceManager> managerClass;
	private List<String> ontologyFiles;
	
	/**
	 * defaultNamespaces is accepted here but never stored.
	 */
	public MapperConfiguration(URI kbNameSpace, URI kbContext,
			List<String> ontologyFiles, List<String> defaultNamespaces,
			boolean inverseProcessing, Class<? extends INameSpaceManager> managerClass) {
		this.kbNameSpace = kbNameSpace;
		this.kbContext = kbContext;
		this.ontologyFiles = ontologyFiles;
		this.inverseProcessing = inverseProcessing;
		this.managerClass = managerClass;
	}
	
	public MapperConfiguration(Properties props) {
		// kbNameSpace is read with getProperty, so defaults behind props count, while the other
		// keys use containsKey, which sees only entries set directly in props; without the key the
		// namespace falls back to a fixed example URI.
		if (props.getProperty("kbNameSpace") != null)
			this.kbNameSpace = new URIImpl(props.getProperty("kbNameSpace"));
		else
			this.kbNameSpace = new URIImpl("http://www.example.com/");

		// An absent key leaves the context null.
		this.kbContext = props.containsKey("kbContext") ? new URIImpl(props.getProperty("kbContext")) : null;

		// Splits on semicolons and the whitespace around them, e.g. "a.owl ; b.owl;" gives [a.owl,
		// b.owl] since trailing empty parts are dropped; the list from Arrays.asList is
		// fixed-size, so add and remove throw.
		if (props.containsKey("ontologyFiles"))
			this.ontologyFiles = Arrays.asList(props.getProperty("ontologyFiles").split("\\s*;\\s*"));
		else
			this.ontologyFiles = null;

		// Boolean.valueOf gives true only for "true" in any letter case; any other text gives
		// false.
		if (props.containsKey("inverseProcessing"))
			this.inverseProcessing = Boolean.valueOf(props.getProperty("inverseProcessing"));
		else
			this.inverseProcessing = false;
		
		try {
			// A missing class is rethrown unchecked. The cast is not checked at runtime, so a
			// class that does not implement INameSpaceManager is accepted here.
			this.managerClass = props.containsKey("managerClass") ? (Class<? extends INameSpaceManager>) Class.forName(props.getProperty("managerClass")) : null;
		} catch (ClassNotFoundException ex) {
			throw new RuntimeException(ex);
		}
	}
	
	public MapperConfiguration(ResourceBundle bundle) {
		this(bundleToProperties(bundle));
	}
	
	public boolean isInverseProcessing() {
		return inverseProcessing;
	}

	public URI getKbContext() {
		return kbContext;
	}

	public URI getKbNameSpace() {
		return kbNameSpace;
	}

	public Class<? extends INameSpaceManager> getManagerClass() {
		return managerClass;
	}

	public List<String> getOntologyFiles() {
		return ontologyFiles;
	}
	
	private static Properties bundleToProperties(ResourceBundle resource) {
		Properties properties = new Properties();
		// getKeys also yields keys from parent bundles, and getString fails on a non-String value.
		for (Enumeration<String> keys = resource.getKeys(); keys.hasMoreElements() ;) {
			String key = keys.nextElement();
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

	public void setManagerClass(Class<? extends INameSpaceManager> managerClass) {
		this.managerClass = managerClass;
	}

	public void setOntologyFiles(List<String> ontologyFiles) {
		this.ontologyFiles = ontologyFiles;
	}
}
