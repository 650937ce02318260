package pl.welrelix.synat.meap.extractor.tech;

import pl.welrelix.synat.meap.extractor.tech.fits.FitsTechMetadataExtractorClient;

/**
 * Factory creates object that extracts technical metadata.
 */
public final class TechMetadataExtractorFactory {

    /**
     * Singleton instance.
     */
    private static TechMetadataExtractorFactory instance = new TechMetadataExtractorFactory();


    /**
     * Private constructor preventing from making instances.
     */
    private TechMetadataExtractorFactory() {
    }


    /**
     * Get factory instance.
     * 
     * @return factory instance.
     */
    public static TechMetadataExtractorFactory getInstance() {
        // The instance is created once, when the class is initialized, so every call returns that
        // same object without needing locking.
        return instance;
    }


    /**
     * Gets currently used technical metadata extractor.
     * 
     * @return instance of technical metadata extractor.
     * 
     * @throws TechMetadataExtractionException
     */
    public TechMetadataExtractor getTechMetadataExtractor()
            throws TechMetadataExtractionException {

        // A new extractor is built on every call, so callers never share one instance.
        return new FitsTechMetadataExtractorClient();
    }
}
