/*
 * On logout, marks the current SSO token as logged out instead of removing it: when the request
 * has a token cookie, it adds a logout cookie with the same value. The central authentication
 * filter later sees the matching pair, removes the token and deletes both cookies.
 */
package com.fenrelia.sx.sso;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.Authentication;

public class LogoutHandler implements org.springframework.security.ui.logout.LogoutHandler {

	private static final Log logger = LogFactory.getLog(LogoutHandler.class);

	public void logout(HttpServletRequest req, HttpServletResponse resp, Authentication auth) {

		Cookie[] cookies = req.getCookies();
		Cookie tokenCookie = null;

		if (cookies == null)
			cookies = new Cookie[0];

		for (int i = 0; i < cookies.length; i++) {
			if (Constants.SSO_TOKEN_COOKIE_NAME.equals(cookies[i].getName())) {
				tokenCookie = cookies[i];
				// Only the first token cookie is used.
				break;
			}
		}

		if (tokenCookie != null) {
			resp.addCookie(CookieUtil.createLogoutCookie(tokenCookie.getValue()));
			logger.debug("Create logout cookie for token " + tokenCookie.getValue() + " (" + (auth != null ? auth.getName() : null) + ")");
		}

	}

}
