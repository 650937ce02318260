package pl.welrelix.synat.a9.common.mapping;

import com.sun.jersey.core.util.Base64;

import org.dozer.CustomConverter;

/**
 * Class that implements org.dozer.CustomConverter that converts String into base64 encoded string.
 */
public class Base64EncodeConverter
        implements CustomConverter {

    /**
     * Encode input object String in base64.
     * 
     * @param existingDestinationFieldValue
     *            object's field value that will be overwritten with a new field value.
     * @param sourceFieldValue
     *            object's field value that will be used in creation of the new destination field value.
     * @param destinationClass
     *            class of the destination.
     * @param sourceClass
     *            class of the source.
     * @return base64 encoded object String.
     */
    @Override
    public String convert(Object existingDestinationFieldValue, Object sourceFieldValue, Class<?> destinationClass,
            Class<?> sourceClass) {
        // Only String sources work; any other type throws ClassCastException here.
        String from = (String) sourceFieldValue;
        // The encoded result is wrapped as a String. Base64 output is plain ASCII, so the default
        // charset is enough for it.
        return new String(Base64.encode(from));
    }
}
