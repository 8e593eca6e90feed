/*
 * Declares one shared string constant; interface fields are implicitly public, static and final.
 */
package com.fenrelia;

public interface HrmsPersonalNamingHelper {
	final String PERSONAL_MANAGER = "bosHrmsPersonalManager";
}
