/*
 * Single sign-on filter that shares one login between applications through a token cookie. In
 * central-server mode it asks a TokenManager for a token when a request is authenticated but has
 * no token cookie, and removes the token and cookies on logout or expiry. In client mode it
 * resolves the cookie's token through a TokenService, puts the resulting Authentication into the
 * SecurityContext and keeps the token id in the session. Client requests still unauthenticated are
 * redirected to a login page. afterPropertiesSet settles the mode before any request.
 */
package com.fenrelia.sx.sso;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.ui.FilterChainOrder;
import org.springframework.security.ui.SpringSecurityFilter;
import org.springframework.security.ui.TargetUrlResolverImpl;
import org.springframework.security.util.RedirectUtils;

public class AuthenticationProcessingFilter extends SpringSecurityFilter implements InitializingBean {

	/**
	 * Position in the Spring Security filter chain, by default the slot of the standard
	 * authentication processing filter.
	 */
	private int order = FilterChainOrder.AUTHENTICATION_PROCESSING_FILTER;

	private boolean centralAuthenticationServer = false;

	private TokenManager tokenManager;

	private TokenService tokenService;

	private String username;

	private String password;

	protected void doFilterHttp(HttpServletRequest req, HttpServletResponse resp, FilterChain chain) throws IOException, ServletException {

		Cookie[] cookies = req.getCookies();
		Cookie tokenCookie = null;
		Cookie logoutCookie = null;

		// getCookies returns null when the request has no cookies; the empty array keeps the loop
		// uniform.
		if (cookies == null)
			cookies = new Cookie[0];

		// If a name appears more than once, the last cookie with it wins.
		for (int i = 0; i < cookies.length; i++) {
			if (Constants.SSO_TOKEN_COOKIE_NAME.equals(cookies[i].getName())) {
				tokenCookie = cookies[i];
			} else if (Constants.SSO_LOGOUT_COOKIE_NAME.equals(cookies[i].getName())) {
				logoutCookie = cookies[i];
			}
		}

		if (tokenCookie != null)
			logger.debug("Cookie value " + tokenCookie.getValue());

		SecurityContextHolder.getContext();

		if (centralAuthenticationServer) {
			// A token id that the TokenManager no longer holds, for example after the expiry task
			// dropped it, is handled like a logout.
			if (CookieUtil.isLogoutCookie(tokenCookie, logoutCookie) || isExpired(tokenCookie)) {

				tokenRemove(tokenCookie, logoutCookie, resp);

			} else if (isAuthenticated() && tokenCookie == null) {

				// Only an authenticated request without a token cookie gets a new token; later
				// requests send the cookie back and match neither branch.
				tokenCreate(resp);

			}
		} else {
			String sessionTokenId = (String) req.getSession().getAttribute(Constants.SESSION_TOKEN_ID);

			if (!isAuthenticated() && !CookieUtil.isLogoutCookie(tokenCookie, logoutCookie) && tokenCookie != null) {

				tokenAuthentication(tokenCookie, req);

			} else if (isAuthenticated() && sessionTokenId != null && tokenCookie != null && !sessionTokenId.equals(tokenCookie.getValue())) {

				// The cookie names a different token from the one this session was authenticated
				// with, so the authentication is rebuilt from the cookie's token.
				tokenAuthentication(tokenCookie, req);

			} else if (isAuthenticated() && (tokenCookie == null || CookieUtil.isLogoutCookie(tokenCookie, logoutCookie))) {

				// The central cookie is gone or marked as logged out, so the local authentication
				// and the session's token id are dropped.
				tokenExpired(req);

			}

			// Also catches a token lookup that found nothing, since tokenAuthentication then
			// leaves the context unauthenticated.
			if (!isAuthenticated()) {

				// TODO: ottenere indirizzo del server di autenticazione
				// centralizzata
				String loginURL = "http://localhost:8080/bos/login.jsp";

				// The current request URL is passed as the target-URL parameter.
				loginURL += "?" + TargetUrlResolverImpl.DEFAULT_TARGET_PARAMETER + "=" + req.getRequestURL().toString();

				RedirectUtils.sendRedirect(req, resp, loginURL, false);

				// Returning without calling the chain ends the request with the redirect.
				return;
			}

		}

		// Central-server requests always reach here, as do client requests that end up
		// authenticated.
		chain.doFilter(req, resp);

	}

	/**
	 * A central server given only a tokenService is rejected, a filter given only a tokenManager
	 * is switched to central mode, and a client must have username and password for its token
	 * lookups.
	 */
	public void afterPropertiesSet() throws Exception {
		if (centralAuthenticationServer && tokenManager == null && tokenService != null)
			throw new IllegalStateException("Central authentication server must define only 'tokenManager' property");

		if (!centralAuthenticationServer && tokenManager != null && tokenService == null) {
			logger.info("Promote as Central Authentication Server");
			centralAuthenticationServer = true;
		}

		if (!centralAuthenticationServer) {
			if (username == null)
				throw new IllegalStateException("'username' must be defined !");

			if (password == null)
				throw new IllegalStateException("'password' must be defined !");
		}

	}

	private boolean isAuthenticated() {
		SecurityContext sc = SecurityContextHolder.getContext();
		return sc != null && sc.getAuthentication() != null && sc.getAuthentication().isAuthenticated();
	}

	/**
	 * A missing cookie never counts as expired; only reached in central mode.
	 */
	private boolean isExpired(Cookie tokenCookie) {
		return tokenCookie != null && !tokenManager.contains(tokenCookie.getValue());
	}

	/**
	 * Puts the service credentials into the current context for the duration of the tokenService
	 * call; the finally block sets the authentication back to null even when lookup throws.
	 */
	private Authentication authenticationLookup(String tokenId) {

		SecurityContext sc = SecurityContextHolder.getContext();

		// use the configured service credentials for the token lookup

		sc.setAuthentication(new UsernamePasswordAuthenticationToken(username, password));

		Token token;
		try {
			token = tokenService.lookup(tokenId);
		} finally {
			sc.setAuthentication(null);
		}

		// An unknown token id gives null, which tokenAuthentication logs as an invalid token.
		if (token == null)
			return null;

		return token.getAuthentication();
	}

	private void tokenCreate(HttpServletResponse resp) {

		SecurityContext sc = SecurityContextHolder.getContext();

		Token token = tokenManager.create(sc.getAuthentication());

		resp.addCookie(CookieUtil.createCookie(token.getId()));

		logger.debug("Token " + token.getId() + " (" + sc.getAuthentication().getName() + ") created.");

	}

	private void tokenAuthentication(Cookie tokenCookie, HttpServletRequest req) {

		String tokenId = tokenCookie.getValue();
		Authentication auth = authenticationLookup(tokenId);

		if (auth != null) {
			// token valido
			SecurityContextHolder.getContext().setAuthentication(auth);

			// Kept so later requests can tell when the cookie points at a different token.
			req.getSession().setAttribute(Constants.SESSION_TOKEN_ID, tokenCookie.getValue());

			logger.debug("Token " + tokenId + " found : injected authentication credentials of " + auth.getName());

		} else {
			// token non valido
			logger.warn("Invalid token found : no authentication object tied");
		}

	}

	private void tokenExpired(HttpServletRequest req) {

		logger.debug("Token " + req.getSession().getAttribute(Constants.SESSION_TOKEN_ID) + " expired.");

		SecurityContext sc = SecurityContextHolder.getContext();

		// token expired
		sc.setAuthentication(null);

		req.getSession().removeAttribute(Constants.SESSION_TOKEN_ID);

	}

	private void tokenRemove(Cookie tokenCookie, Cookie logoutCookie, HttpServletResponse resp) {

		String tokenId = tokenCookie.getValue();

		SecurityContext sc = SecurityContextHolder.getContext();

		// remove token
		tokenManager.remove(tokenCookie.getValue());
		// Clearing the authentication and then the whole context logs the user out here too.
		sc.setAuthentication(null);
		SecurityContextHolder.clearContext();

		// Both cookies go back with max age 0 so the browser deletes them.
		resp.addCookie(CookieUtil.deleteCookie(tokenCookie));

		if (logoutCookie != null) {
			resp.addCookie(CookieUtil.deleteCookie(logoutCookie));
		}

		logger.debug("Token " + tokenId + " removed.");

	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public TokenService getTokenService() {
		return tokenService;
	}

	public void setTokenService(TokenService tokenService) {
		this.tokenService = tokenService;
	}

	public TokenManager getTokenManager() {
		return tokenManager;
	}

	public void setTokenManager(TokenManager tokenManager) {
		this.tokenManager = tokenManager;
	}

	public boolean isCentralAuthenticationServer() {
		return centralAuthenticationServer;
	}

	public void setCentralAuthenticationServer(boolean centralAuthenticationServer) {
		this.centralAuthenticationServer = centralAuthenticationServer;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
