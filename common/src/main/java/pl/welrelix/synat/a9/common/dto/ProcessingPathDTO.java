/*
 * Carries one processing path together with its input and output schema identifiers as a mutable
 * bean that JAXB writes as a processingPath element and Java serialization can store.
 */
package pl.welrelix.synat.a9.common.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Object containing information about data object processing path.
 * 
 */
@XmlRootElement(name = "processingPath")
public class ProcessingPathDTO implements Serializable {

    /** Generate serialVersionUID */
    private static final long serialVersionUID = 7709467098532811340L;

    private String processingPath;

    private String inSchemaIdentifier;

    private String outSchemaIdentifier;


    public ProcessingPathDTO() {
    }


    /**
     * The argument order is in, path, out, which differs from the field declaration order;
     * swapping two String arguments compiles but stores them in the wrong fields.
     */
    public ProcessingPathDTO(String inSchemaIdentifier, String processingPath, String outSchemaIdentifier) {
        this.inSchemaIdentifier = inSchemaIdentifier;
        this.processingPath = processingPath;
        this.outSchemaIdentifier = outSchemaIdentifier;
    }


    public String getInSchemaIdentifier() {
        return inSchemaIdentifier;
    }


    /**
     * Sets the input schema only; the output schema keeps its value.
     */
    public void setInSchemaIdentifier(String schemaIdentifier) {
        this.inSchemaIdentifier = schemaIdentifier;
    }


    public String getProcessingPath() {
        return processingPath;
    }


    public void setProcessingPath(String processingPath) {
        this.processingPath = processingPath;
    }


    public String getOutSchemaIdentifier() {
        return outSchemaIdentifier;
    }


    public void setOutSchemaIdentifier(String outSchemaIdentifier) {
        this.outSchemaIdentifier = outSchemaIdentifier;
    }
}
