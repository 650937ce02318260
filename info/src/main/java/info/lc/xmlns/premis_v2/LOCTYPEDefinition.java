/*
 * Maps premis-v2 LOCTYPEDefinition text, which equals each constant's own name, to the Java
 * constants and back.
 */
package info.lc.xmlns.premis_v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "LOCTYPEDefinition", namespace = "info:lc/xmlns/premis-v2")
@XmlEnum
public enum LOCTYPEDefinition {

    ARK,
    URN,
    URL,
    PURL,
    HANDLE,
    DOI,
    OTHER;

    public String value() {
        return name();
    }

    /**
     * The match is exact and case-sensitive; unknown text makes valueOf throw
     * IllegalArgumentException.
     */
    public static LOCTYPEDefinition fromValue(String v) {
        return valueOf(v);
    }

}
