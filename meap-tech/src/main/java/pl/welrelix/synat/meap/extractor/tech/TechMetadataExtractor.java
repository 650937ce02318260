package pl.welrelix.synat.meap.extractor.tech;

import pl.welrelix.synat.meap.md.tech.ExtractedMetadata;

/**
 * Interface is implemented by classes that extract technical metadata from a given digital object.
 */
public interface TechMetadataExtractor {

    /**
     * Extract metadata from local file.
     * 
     * @param filePath
     *            path of stored file
     * 
     * @return extracted metadata in common format
     * 
     * @throws TechMetadataExtractionException
     */
    public ExtractedMetadata extract(String filePath)
            throws TechMetadataExtractionException;

}
