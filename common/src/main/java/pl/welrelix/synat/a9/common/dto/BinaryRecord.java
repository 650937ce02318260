package pl.welrelix.synat.a9.common.dto;

import com.sun.jersey.core.util.Base64;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Object containing information about single data object or single data object header.
 * 
 */
public class BinaryRecord {

    /**
     * Shared by every header-only record. A zero-length array has no elements to change, so
     * sharing one instance cannot leak data between records.
     */
    private static final byte[] EMPTY_DATA = new byte[0];

    /** Data object. */
    private final byte[] data;

    /** Data object's header. */
    private final HeaderDTO header;

    /** Informations about data object: mimetype and file name. */
    private final DataInfo dataInfo;


    /**
     * Empty constructor - default values.
     */
    public BinaryRecord() {
        // The default header receives the MD5 of empty input as its checksum, through the main
        // constructor.
        this(new HeaderDTO(), new byte[0], new DataInfo());
    }


    /**
     * Constructor.
     * 
     * @param data
     *            data object to be stored.
     * @param header
     *            header of data object.
     * @throws IllegalArgumentException
     *             when header or data are null.
     */
    public BinaryRecord(HeaderDTO header, byte[] data) {
        this(header, data, new DataInfo());
    }


    /**
     * Constructor.
     * 
     * @param data
     *            data object to be stored.
     * @param header
     *            header of data object.
     * @param dataInfo
     *            additional information about object: mimetype and filename.
     * @throws IllegalArgumentException
     *             when header or data are null.
     */
    public BinaryRecord(HeaderDTO header, byte[] data, DataInfo dataInfo)
            throws IllegalArgumentException {

        if (data == null) {
            throw new IllegalArgumentException("Given data array cannot be null");
        }
        if (header == null) {
            throw new IllegalArgumentException("Given header cannot be null");
        }
        // A null dataInfo falls back to an empty DataInfo, so getMimeType, getFilename and the
        // setters never dereference null.
        if (dataInfo == null) {
            this.dataInfo = new DataInfo();
        } else {
            // This is a copy of mime type and filename only. Setters on this record therefore do
            // not change the caller's DataInfo.
            this.dataInfo = new DataInfo(dataInfo.getMimeType(), dataInfo.getFilename());
        }
        // The array is kept by reference. The checksum below is computed once, from the bytes
        // present at construction.
        this.data = data;
        this.header = header;
        // This writes into the caller's header object and replaces any checksum it already held.
        // The data must be assigned first.
        updateChecksum(data);
    }


    /**
     * Constructor.
     * 
     * @param header
     *            header of data object.
     */
    public BinaryRecord(HeaderDTO header) {
        this(header, EMPTY_DATA);
    }


    /**
     * Returns object's header id.
     */
    public Long getId() {
        return header.getId();
    }


    /**
     * Returns data object in the form of byte[].
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Returns the Base64 form of the data. An empty data array gives an empty string.
     */
    public String getDataB64Encoded() {
        return new String(Base64.encode(getData()));
    }


    /**
     * Returns object's header.
     */
    public HeaderDTO getHeader() {
        return header;
    }


    // delegate DataInfo
    /**
     * Returns data object's mime type.
     * 
     * @see DataInfo
     */
    public String getMimeType() {
        return dataInfo.getMimeType();
    }


    /**
     * Set data object's mimetype
     * 
     * @see DataInfo
     */
    public void setMimeType(String mimeType) {
        this.dataInfo.setMimeType(mimeType);
    }


    /**
     * Returns data object's filename.
     * 
     * @see DataInfo
     */
    public String getFilename() {
        return dataInfo.getFilename();
    }


    /**
     * Sets data object's filename.
     * 
     * @see DataInfo
     */
    public void setFilename(String filename) {
        this.dataInfo.setFilename(filename);
    }


    /**
     * Returns additional information about data object.
     * 
     * @see DataInfo
     */
    public DataInfo getDataInfo() {
        return this.dataInfo;
    }


    @Override
    public String toString() {
        return "BinaryRecord [data length=" + data.length + ", header=" + header + "]";
    }


    /**
     * Returns false for records built from a header alone, which use EMPTY_DATA.
     */
    public boolean hasData() {
        return data.length > 0;
    }


    /**
     * This header's checksum was set in the constructor, so it is non-null unless changed later
     * through getHeader(). A null checksum on the argument gives false.
     */
    public boolean equalChecksum(HeaderDTO header) {
        return getHeader().getChecksum().equals(header.getChecksum());
    }


    private void updateChecksum(byte[] data) {
        // The result is 32 lowercase hex characters, the 16-byte MD5 digest.
        String checksum = DigestUtils.md5Hex(data);
        getHeader().setChecksum(checksum);
    }
}
