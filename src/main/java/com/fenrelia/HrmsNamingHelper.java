/*
 * Holds the bean name that the session service is registered under.
 */
package com.fenrelia;

public interface HrmsNamingHelper {
	final static String SESSION = "bosHrmsSession";
}
