/*
 * Holds the name string under which the time manager is looked up.
 */
package com.fenrelia;

public interface HrmsTimeNamingHelper {
	
	public static final String TIME_MANAGER = "bosHrmsTimeManager";

}
