/*
 * Maps premis-v2 MDTYPEDefinition strings to constants; each constant stores its exact XML text,
 * since some values, such as LC-VIDEO, are not valid Java names.
 */
package info.lc.xmlns.premis_v2;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "MDTYPEDefinition", namespace = "info:lc/xmlns/premis-v2")
@XmlEnum
public enum MDTYPEDefinition {

    MIX("MIX"),
    @XmlEnumValue("LC-VIDEO")
    LC_VIDEO("LC-VIDEO"),
    @XmlEnumValue("LC-AUDIO")
    LC_AUDIO("LC-AUDIO"),
    TEXTMD("TEXTMD"),
    METSRIGHTS("METSRIGHTS"),
    @XmlEnumValue("CDLCopyright")
    CDL_COPYRIGHT("CDLCopyright"),
    @XmlEnumValue("XMLSignature")
    XML_SIGNATURE("XMLSignature"),
    OTHER("OTHER");
    private final String value;

    MDTYPEDefinition(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Compares the stored text of each constant in turn, so fromValue("LC-VIDEO") returns
     * LC_VIDEO, while "LC_VIDEO" or null throws IllegalArgumentException.
     */
    public static MDTYPEDefinition fromValue(String v) {
        for (MDTYPEDefinition c : MDTYPEDefinition.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
