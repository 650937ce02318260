package pl.welrelix.synat.a9.common.dto;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents a record.
 * 
 */
@XmlRootElement(name = "record")
public class RecordDTO {

    /**
     * Data.
     */
    private String data;

    /**
     * Header.
     */
    private HeaderDTO header;


    /**
     * Constructs a record DTO.
     * 
     * @param header
     *            header
     * @param data
     *            record data
     */
    public RecordDTO(HeaderDTO header, String data) {
        // The header is stored as given. getId and toString dereference it, so it must not be
        // null.
        this.header = header;
        this.data = data;
    }


    /**
     * Constructs an empty record DTO.
     */
    public RecordDTO() {
        // Starts with an empty header so getId and toString work on an instance made by the no-arg
        // constructor, as JAXB uses. data stays null.
        header = new HeaderDTO();
    }


    /**
     * @return the id
     */
    public Long getId() {
        return header.getId();
    }


    /**
     * @return the data
     */
    public String getData() {
        return data;
    }


    /**
     * @param data
     *            the data to set
     */
    public void setData(String data) {
        this.data = data;
    }


    /**
     * @param header
     *            header
     */
    public void setHeader(HeaderDTO header) {
        this.header = header;
    }


    /**
     * @return header
     */
    public HeaderDTO getHeader() {
        return header;
    }


    @Override
    public String toString() {
        return "RecordDTO [data=" + data + ", identifier=" + header.toString() + "]";
    }
}
