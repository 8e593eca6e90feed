/*
 * Builds, recognises and deletes SSO cookies, each scoped to the path "/".
 */
package com.fenrelia.sx.sso;

import javax.servlet.http.Cookie;

public class CookieUtil {

	public static Cookie createCookie(String tokenId) {
		Cookie cookie = new Cookie(Constants.SSO_TOKEN_COOKIE_NAME, tokenId);
		cookie.setComment("BusinessOS :: SX SSO Token");
		cookie.setPath(Constants.SSO_TOKEN_COOKIE_PATH);
		return cookie;
	}

	public static Cookie createLogoutCookie(String tokenId) {
		Cookie cookie = new Cookie(Constants.SSO_LOGOUT_COOKIE_NAME, tokenId);
		cookie.setPath(Constants.SSO_TOKEN_COOKIE_PATH);
		return cookie;
	}

	/**
	 * True only when both cookies exist under their expected names with the same non-null value,
	 * so a logout cookie left over from an older token does not count.
	 */
	public static boolean isLogoutCookie(Cookie tokenCookie, Cookie logoutCookie) {
		return tokenCookie != null && logoutCookie != null && Constants.SSO_TOKEN_COOKIE_NAME.equals(tokenCookie.getName()) && Constants.SSO_LOGOUT_COOKIE_NAME.equals(logoutCookie.getName()) && tokenCookie.getValue() != null && logoutCookie.getValue() != null && logoutCookie.getValue().equals(tokenCookie.getValue());
	}

	/**
	 * Changes the given cookie in place and returns it; a null value, max age 0 and the same path
	 * tell the browser to drop it.
	 */
	public static Cookie deleteCookie(Cookie cookie) {
		cookie.setPath(Constants.SSO_TOKEN_COOKIE_PATH);
		cookie.setValue(null);
		cookie.setMaxAge(0);
		return cookie;
	}

}
