package gov.loc.mets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for mets element declaration.
 * <p>
 * Root element {http://www.loc.gov/METS/}mets with an anonymous type
 * whose content is that of {@link MetsType}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "mets", namespace = "http://www.loc.gov/METS/")
public class Mets
    extends MetsType {

}
