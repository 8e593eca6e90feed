/*
 * Shared names for the anonymous user, the default administrator's login, the built-in admin and
 * connect roles, and the default users group.
 */
package com.fenrelia.sx.api;

public interface SecurityConstants {
	
	public static final String ANONYMOUS_USERNAME = "anonymous";
	public static final String DEFAULT_ADMINISTRATOR_USERNAME = "admin";
	public static final String DEFAULT_ADMINISTRATOR_PASSWORD = "admin";

	public static final String ROLE_ADMIN   = "ROLE_ADMIN";
	public static final String ROLE_CONNECT = "ROLE_CONNECT";
	
	public static final String GROUP_USERS = "GROUP_USERS";
	
}
