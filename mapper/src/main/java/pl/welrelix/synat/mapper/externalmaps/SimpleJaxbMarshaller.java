package pl.welrelix.synat.mapper.externalmaps;

import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Reads JAXB-annotated objects from XML streams.
 */
public final class SimpleJaxbMarshaller {

    private SimpleJaxbMarshaller() {
    }

    /**
     * Reads an object of the given class from the stream, which stays open.
     * 
     * @param clazz
     *            JAXB-annotated class of the object
     * @param is
     *            stream with the XML document
     * @return the object, or null for a null stream
     * @throws JAXBException
     *             when the document cannot be read as the given class
     */
    public static <T> T unmarshal(Class<T> clazz, InputStream is) throws JAXBException {
        if (is == null) {
            return null;
        }
        return clazz.cast(JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal(is));
    }
}
