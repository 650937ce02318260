package pl.welrelix.synat.a9.common.mapping;

import com.sun.jersey.core.util.Base64;

import org.dozer.CustomConverter;

/**
 * Class that implements org.dozer.CustomConverter that decodes String in base64 format.
 */
public class Base64DecodeConverter
        implements CustomConverter {

    /**
     * Decode input object String.
     * 
     * @param existingDestinationFieldValue
     *            object's field value that will be overwritten with a new field value.
     * @param sourceFieldValue
     *            object's field value that will be used in creation of the new destination field value.
     * @param destinationClass
     *            class of the destination.
     * @param sourceClass
     *            class of the source.
     * @return decoded input object String
     */
    @Override
    public String convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass,
            Class<?> sourceClass) {
        // Only String sources work; any other type throws ClassCastException.
        String from = (String) sourceFieldValue;
        // Decoded bytes become text in the platform default charset, so non-ASCII content depends
        // on the JVM setting.
        return new String(Base64.decode(from));
    }
}
