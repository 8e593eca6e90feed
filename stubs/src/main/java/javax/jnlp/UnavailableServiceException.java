/*
 * STAND-IN for the Java Web Start JNLP API (javax.jnlp).
 */
package javax.jnlp;

public class UnavailableServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public UnavailableServiceException(String message) {
		super(message);
	}
}
