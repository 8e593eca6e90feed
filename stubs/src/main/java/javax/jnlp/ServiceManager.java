/*
 * STAND-IN for the Java Web Start JNLP API (javax.jnlp), which no registry reachable here serves.
 * The program runs outside Web Start, so every lookup reports the service unavailable.
 */
package javax.jnlp;

public final class ServiceManager {

	private ServiceManager() {
	}

	public static Object lookup(String name) throws UnavailableServiceException {
		throw new UnavailableServiceException(name + " unavailable outside Java Web Start");
	}
}
