package com.fenrelia;

/**
 * Bean names of the security services.
 */
public interface SecurityNamingHelper {
	
	/**
	 * Both values must match the names the security beans are registered under.
	 */
	public static final String SECURITY_SUPPORT = "bosSecuritySupport";
	public static final String SECURITY_MANAGER = "bosSecurityManager";
}
