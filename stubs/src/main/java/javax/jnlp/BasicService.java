/*
 * STAND-IN for the Java Web Start JNLP API (javax.jnlp): the one member the program calls.
 */
package javax.jnlp;

import java.net.URL;

public interface BasicService {

	URL getCodeBase();
}
