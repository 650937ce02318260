/*
 * Defines a one-method contract mapping a string input to a VerificationResult.
 */
package pl.welrelix.synat.wrdz.mdz.plugin;

public interface VerificationPlugin {

	VerificationResult execute(String input);
}
