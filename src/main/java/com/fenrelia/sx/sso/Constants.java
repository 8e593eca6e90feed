/*
 * Shared names for the SSO cookies, their path and session key.
 */
package com.fenrelia.sx.sso;

public interface Constants {

	String SSO_TOKEN_COOKIE_NAME = "bosSecuritySSOToken";

	String SSO_LOGOUT_COOKIE_NAME = "bosSecuritySSOLogout";

	String SSO_TOKEN_COOKIE_PATH = "/";

	String SESSION_TOKEN_ID = "bosSecuritySSOTokenId";

}
