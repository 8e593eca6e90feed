/*
 * Holds the shared name string for the F24 provider component.
 */
package com.fenrelia.hrms;

public interface HrmsAdempimentiNamingHelper {

	public static final String F24_PROVIDER = "bosHrmsAdempimentiF24Provider";
	
}
