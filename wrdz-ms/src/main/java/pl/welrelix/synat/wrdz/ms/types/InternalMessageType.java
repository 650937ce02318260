/*
 * Kinds of internal message, each paired with a fixed readable label that getLabel returns.
 */
package pl.welrelix.synat.wrdz.ms.types;

public enum InternalMessageType {

	FORMAT_AT_RISK("Format at risk"), CORRUPTED_OBJECT("Corrupted object"), CERTIFICATE_EXPIRATION_WARNING(
			"Certificate expiration warning");

	private String label;


	InternalMessageType(String label) {
		this.label = label;
	}


	public String getLabel() {
		return this.label;
	}

}
