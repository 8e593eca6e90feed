/*
 * Runs the central application and a client application on one Jetty and follows a browser through
 * single sign-on. The client redirects to the central login with its own address as the target,
 * and the login page keeps that target. A successful login redirects back, and a later visit to
 * the login page, now logged in, sends the user on to the client, which shows the user name.
 * Logout and an unknown token both lead back to the login. The remaining tests call the
 * authentication filter, the logout handler and the token manager directly, with requests and
 * responses built by fake.
 */
package com.fenrelia.sx.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.FilterChain;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.eclipse.jetty.server.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;

import com.fenrelia.jcr.jackrabbit.WebServerSupport;

/**
 * Single sign-on between the central application (bos) and a client application on the same Jetty.
 */
public class SingleSignOnTest {

	/** the central login address, as the filter names it */
	static final String LOGIN = "http://localhost:8080/bos/login.jsp";

	/**
	 * The browser-like clients keep cookies but follow no redirect, so each redirect is checked by
	 * hand.
	 */
	static WebServerSupport web = new WebServerSupport();

	static Server server;

	@BeforeClass
	public static void start() throws Exception {
		server = web.start("--path", "/bos", "src/main/webapp/bos", "--path", "/client", "src/main/webapp/client");
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** status, redirect address and page of a request */
	static String[] send(CloseableHttpClient client, HttpRequestBase request) throws Exception {
		HttpResponse r = client.execute(request);
		// Location loses any ;jsessionid=... segment up to the query, so
		// /bos/login.jsp;jsessionid=abc?x=1 becomes /bos/login.jsp?x=1. A missing header or body
		// becomes the empty string.
		String location = r.getFirstHeader("Location") == null ? "" : r.getFirstHeader("Location").getValue().replaceAll(";jsessionid=[^?]*", "");
		return new String[] { String.valueOf(r.getStatusLine().getStatusCode()), location, r.getEntity() == null ? "" : EntityUtils.toString(r.getEntity()) };
	}

	/**
	 * Posts the Spring Security login form, with spring-security-redirect naming where to go after
	 * success. The redirect address in the answer shows where the login sent the browser.
	 */
	static String[] login(CloseableHttpClient client, String username, String password, String target) throws Exception {
		HttpPost post = new HttpPost(web.url("/bos/j_spring_security_check"));
		NameValuePair[] form = { new BasicNameValuePair("j_username", username), new BasicNameValuePair("j_password", password),
				new BasicNameValuePair("spring-security-redirect", target) };
		post.setEntity(new UrlEncodedFormEntity(Arrays.asList(form)));
		return send(client, post);
	}

	@Test
	public void clientIsEnteredWithTheCentralLoginAndLeftAfterLogout() throws Exception {
		CloseableHttpClient browser = WebServerSupport.client();
		String client = web.url("/client/");

		String[] r = send(browser, new HttpGet(client));
		assertEquals("302", r[0]);
		// The target address is appended as it is, without URL encoding.
		assertEquals(LOGIN + "?spring-security-redirect=" + client, r[1]);

		// the login page keeps the address of the client application
		r = send(browser, new HttpGet(web.url("/bos/login.jsp?spring-security-redirect=" + client)));
		assertTrue(r[2].contains("value=\"" + client + "\""));

		// A successful login redirects straight to the requested client address.
		assertEquals(client, login(browser, "user", "user", client)[1]);
		// the central application sets the cookie and sends the user back
		r = send(browser, new HttpGet(web.url("/bos/login.jsp?spring-security-redirect=" + client)));
		assertEquals(client, r[1]);

		r = send(browser, new HttpGet(client));
		assertEquals("200", r[0]);
		assertTrue(r[2].contains("Utente: user"));

		// Logout redirects to the central login page, which is visited as the redirect asks before
		// the client is tried again.
		assertEquals(web.url("/bos/login.jsp"), send(browser, new HttpGet(web.url("/bos/j_spring_security_logout")))[1]);
		send(browser, new HttpGet(web.url("/bos/login.jsp")));
		r = send(browser, new HttpGet(client));
		assertEquals("302", r[0]);
		assertTrue(r[1].startsWith(LOGIN));
	}

	@Test
	public void unknownTokenIsSentToTheCentralLoginAndReplacedThere() throws Exception {
		BasicCookieStore cookies = new BasicCookieStore();
		BasicClientCookie stale = new BasicClientCookie(Constants.SSO_TOKEN_COOKIE_NAME, "sconosciuto");
		// The cookie's domain and path must match the server address and the token cookie path, or
		// the client would not send it.
		stale.setDomain("127.0.0.1");
		stale.setPath(Constants.SSO_TOKEN_COOKIE_PATH);
		cookies.addCookie(stale);
		CloseableHttpClient browser = HttpClients.custom().disableRedirectHandling().setDefaultCookieStore(cookies).build();
		String client = web.url("/client/");

		String[] r = send(browser, new HttpGet(client));
		assertEquals("302", r[0]);
		assertEquals(LOGIN + "?spring-security-redirect=" + client, r[1]);

		// the login page drops the stale cookie; after the login the central application sets a new one
		send(browser, new HttpGet(web.url("/bos/login.jsp?spring-security-redirect=" + client)));
		// Login, then the login page again, as in the first test, before the client is visited.
		login(browser, "user", "user", client);
		send(browser, new HttpGet(web.url("/bos/login.jsp?spring-security-redirect=" + client)));
		r = send(browser, new HttpGet(client));
		assertEquals("200", r[0]);
		assertTrue(r[2].contains("Utente: user"));
	}

	@Test
	public void wrongPasswordStaysOnTheLoginPage() throws Exception {
		CloseableHttpClient browser = WebServerSupport.client();
		// A wrong password redirects to the login page with login_error=1 instead of the target,
		// and the client stays closed.
		assertEquals(web.url("/bos/login.jsp?login_error=1"), login(browser, "user", "sbagliata", web.url("/client/"))[1]);
		String[] r = send(browser, new HttpGet(web.url("/bos/login.jsp?login_error=1")));
		assertTrue(r[2].contains("j_password"));
		assertTrue(send(browser, new HttpGet(web.url("/client/")))[1].startsWith(LOGIN));
	}

	@Test
	public void tokenServiceAnswersOnlyTheServiceCredentials() throws Exception {
		CloseableHttpClient service = WebServerSupport.client();
		HttpPost lookup = new HttpPost(web.url("/bos/tokenService"));
		// A POST that carries no service credentials is refused with 401.
		assertEquals("401", send(service, lookup)[0]);
	}

	/** a request or response answering the named methods, and null to the others; a list as answer collects the first arguments */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, final Object... answers) {
		// answers holds method names and answers in pairs, and the first pair whose name matches
		// wins; a List answer records the call's first argument instead of being returned. For
		// example, fake(HttpServletResponse.class, "addCookie", list) adds each cookie passed to
		// addCookie to list.
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				for (int i = 0; i < answers.length; i += 2) {
					if (!answers[i].equals(method.getName()))
						continue;
					if (answers[i + 1] instanceof List) {
						((List<Object>) answers[i + 1]).add(args[0]);
						return null;
					}
					return answers[i + 1];
				}
				return null;
			}
		}));
	}

	@Test
	public void aFailedTokenLookupLeavesNoServiceCredentials() throws Exception {
		// The filter gets a service username and password, and its token lookup always throws.
		AuthenticationProcessingFilter filter = new AuthenticationProcessingFilter();
		filter.setUsername("service");
		filter.setPassword("secret");
		filter.setTokenService(new TokenManagerImpl() {
			public Token lookup(String tokenId) {
				throw new IllegalStateException("token service unreachable");
			}
		});
		Cookie token = new Cookie(Constants.SSO_TOKEN_COOKIE_NAME, "t1");
		// The request answers only getCookies, with the token cookie, and getSession, with a
		// session that answers null to everything.
		HttpServletRequest request = fake(HttpServletRequest.class, "getCookies", new Cookie[] { token }, "getSession", fake(HttpSession.class));
		try {
			filter.doFilter(request, fake(HttpServletResponse.class), fake(FilterChain.class));
			fail();
		} catch (IllegalStateException e) {
		}
		// The exception reaches the caller, and afterwards the security context must hold no
		// authentication.
		assertNull(SecurityContextHolder.getContext().getAuthentication());
	}

	@Test
	public void logoutWithTheCookieButNoAuthenticationSetsTheLogoutCookie() throws Exception {
		List<Cookie> added = new ArrayList<Cookie>();
		Cookie token = new Cookie(Constants.SSO_TOKEN_COOKIE_NAME, "t1");
		new LogoutHandler().logout(fake(HttpServletRequest.class, "getCookies", new Cookie[] { token }),
				fake(HttpServletResponse.class, "addCookie", added), null);
		// With no Authentication passed in, the handler must still add exactly one cookie to the
		// response, the logout cookie.
		assertEquals(1, added.size());
		assertEquals(Constants.SSO_LOGOUT_COOKIE_NAME, added.get(0).getName());
	}

	@Test
	public void tokensExpireAfterTheirSeconds() throws Exception {
		TokenManagerImpl manager = new TokenManagerImpl();
		// With a one-second lifetime, the check run right after creation keeps the token, and the
		// check run after sleeping 1.1 seconds removes it.
		manager.setTokenExpirationSeconds(1);
		Token token = manager.create(new UsernamePasswordAuthenticationToken("user", "user"));
		// TokenCheckerTask is an inner class, so it is created on this manager and run directly
		// here.
		manager.new TokenCheckerTask().run();
		assertTrue(manager.contains(token.getId()));
		assertEquals(token, manager.lookup(token.getId()));
		Thread.sleep(1100);
		manager.new TokenCheckerTask().run();
		assertFalse(manager.contains(token.getId()));
	}
}
