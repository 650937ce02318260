package gov.welbelio.mets;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for mets element declaration.
 * <p>
 * Root element {http://www.welbelio.gov/METS/}mets with an anonymous type
 * whose content is that of {@link MetsType}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "mets", namespace = "http://www.welbelio.gov/METS/")
public class Mets
    extends MetsType {

}
