package pl.welrelix.synat.a9.common.dto;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Additional information about a data object: its MIME type and file name.
 * 
 */
@XmlRootElement(name = "dataInfo")
public class DataInfo implements Serializable {

    /** Generated serialVersionUID. */
    private static final long serialVersionUID = 4817466251306521402L;

    /** MIME type of the data object. */
    private String mimeType;

    /** File name of the data object. */
    private String filename;


    /**
     * Constructs an empty data info.
     */
    public DataInfo() {
    }


    /**
     * Constructs a data info.
     * 
     * @param mimeType
     *            MIME type of the data object
     * @param filename
     *            file name of the data object
     */
    public DataInfo(String mimeType, String filename) {
        this.mimeType = mimeType;
        this.filename = filename;
    }


    public String getMimeType() {
        return mimeType;
    }


    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }


    public String getFilename() {
        return filename;
    }


    public void setFilename(String filename) {
        this.filename = filename;
    }


    /**
     * Tells if neither the MIME type nor the file name is set.
     * 
     * @return true when both are null
     */
    public boolean isEmpty() {
        return mimeType == null && filename == null;
    }


    @Override
    public String toString() {
        return "DataInfo [mimeType=" + mimeType + ", filename=" + filename + "]";
    }
}
