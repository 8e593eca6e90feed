/*
 * In-memory token store serving both as the central server's TokenManager and as the TokenService
 * for lookups, held in a ConcurrentHashMap keyed by token id. afterPropertiesSet starts a daemon
 * Timer that scans all tokens every tokenChekerInterval seconds and removes those older than
 * tokenExpirationSeconds, so both settings must be set before it runs.
 */
package com.fenrelia.sx.sso;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.Authentication;

public class TokenManagerImpl implements TokenManager, TokenService, InitializingBean {

	private static final Log logger = LogFactory.getLog(TokenManagerImpl.class);

	private Map<String, Token> tokenMap = new ConcurrentHashMap<String, Token>();

	private Timer timer;

	private long tokenChekerInterval = 60;

	/**
	 * Default lifetime of twelve hours, 43200 s, counted from creation and not from last use.
	 */
	private long tokenExpirationSeconds = 12 * 60 * 60;

	public class TokenCheckerTask extends TimerTask {
		public void run() {

			// iterate over a copy so expired tokens can be removed from the map
			for (Token token : new ArrayList<Token>(tokenMap.values())) {
				long ctime = token.getCreationMillis();
				long etime = ctime + (tokenExpirationSeconds * 1000);
				long stime = System.currentTimeMillis();

				// With the defaults, a token created at time t is removed by the first scan after
				// t + 43,200,000 ms, so up to about a minute late.
				if (stime > etime) {
					logger.debug("Token " + token.getId() + " expired.");
					remove(token.getId());
				} else {
					logger.debug("Token " + token.getId() + " active.");
				}
			}

		}
	}

	public Token lookup(String tokenId) {
		return tokenMap.get(tokenId);
	}

	public Token create(Authentication auth) {
		Token token = new Token(auth);
		tokenMap.put(token.getId(), token);
		return token;
	}

	public void remove(String tokenId) {
		tokenMap.remove(tokenId);
	}

	public boolean contains(String tokenId) {
		return tokenMap.containsKey(tokenId);
	}

	public long getTokenChekerInterval() {
		return tokenChekerInterval;
	}

	public void setTokenChekerInterval(long tokenChekerInterval) {
		this.tokenChekerInterval = tokenChekerInterval;
	}

	public long getTokenExpirationSeconds() {
		return tokenExpirationSeconds;
	}

	public void setTokenExpirationSeconds(long tokenExpirationSeconds) {
		this.tokenExpirationSeconds = tokenExpirationSeconds;
	}

	public void afterPropertiesSet() throws Exception {
		timer = new Timer(true);
		// First scan runs at once, then every tokenChekerInterval * 1000 ms; a daemon timer does
		// not keep the JVM alive.
		timer.schedule(new TokenCheckerTask(), new Date(), tokenChekerInterval * 1000);
	}

}
