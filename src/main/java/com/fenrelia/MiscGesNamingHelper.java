/*
 * Declares three shared String constants, one each for the master helper, the register and the
 * user capability provider.
 */
package com.fenrelia;

public interface MiscGesNamingHelper {
	public static final String MASTER_HELPER = "bosMiscGesMasterHelper";
	public static final String REGISTER = "bosMiscGesRegister";
	public static final String USER_CAPABILITY_PROVIDER = "bosMiscGestUserCapabilityProvider";
}
