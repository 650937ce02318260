package pl.welrelix.synat.a9.common.dto;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Wrapper for sending a list of simple values as XML. Each item carries its XML type, so it is read
 * back as the same Java type.
 * 
 * @param <T>
 *            type of the list items
 */
@XmlRootElement(name = "list")
public class JaxbList<T> {

    /** Wrapped list. */
    private List<T> list;


    /**
     * Constructs an empty list.
     */
    public JaxbList() {
        this.list = new ArrayList<T>();
    }


    /**
     * Constructs a wrapper of the given list.
     * 
     * @param list
     *            the list, kept by reference
     */
    public JaxbList(List<T> list) {
        this.list = list;
    }


    @XmlElement(name = "item")
    public List<T> getList() {
        return list;
    }


    public void setList(List<T> list) {
        this.list = list;
    }
}
