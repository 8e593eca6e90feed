/*
 * Caches user details from a wrapped UserDetailsService by username, storing a load time next to
 * each entry so it is served for expirationSeconds before the source is asked again.
 * loadUserByUsername reads both maps and refills them on a miss or expiry. A PrincipalChangeEvent
 * from the application context swaps in two new empty maps, dropping every cached entry at once.
 */
package com.fenrelia.sx.springsecurity.impl;

import com.fenrelia.sx.api.PrincipalChangeEvent;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.dao.DataAccessException;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;

public class CachedUserDetailsService implements UserDetailsService, ApplicationListener {

	private static final Log logger = LogFactory.getLog(CachedUserDetailsService.class);

    private UserDetailsService source;

    private Map<String, UserDetails> detailsMap;
    private Map<String, Long> expirationMap;

    private long expirationSeconds = 60;

    public CachedUserDetailsService(UserDetailsService source) {
        this.source = source;
        resetMaps();
    }

    public synchronized UserDetails loadUserByUsername(String username) throws UsernameNotFoundException, DataAccessException {
    	
    	assert source != null;
    	
        UserDetails details = detailsMap.get(username);        
        // A missing entry, or one with zero or less time left, goes to the source; with the
        // default 60 s an entry loaded 61 s ago gives 60000 - 61000 = -1000 ms and is reloaded.
        if (details == null || isExpired(username)) {
        	details = source.loadUserByUsername(username);
        	// A null result is returned but not cached, so the next call asks the source again; an
        	// exception from the source propagates and leaves the cache unchanged.
        	if (details!=null) {
	        	detailsMap.put(username, details);
	        	expirationMap.put(username, System.currentTimeMillis());
        	}
        } else {
        	logger.debug("Gets user details for '" + username + "' from cache (expires on " + (getExpirationTime(username) / 1000) + "s)");
        }
        return details;
    }

    private boolean isExpired(String username) {
        long exp_t = getExpirationTime(username);
        return exp_t <= 0;
    }

    /**
     * Milliseconds left for the entry: load time plus expirationSeconds * 1000 minus now, or -1
     * when no time is stored, which isExpired treats as expired.
     */
    private long getExpirationTime(String username) {
        if (expirationMap!=null && expirationMap.containsKey(username) && expirationMap.get(username) != null) {
            long sys_t = System.currentTimeMillis();
            long exp_t = expirationMap.get(username).longValue();
            return exp_t + (expirationSeconds * 1000) - sys_t;
        }
        return -1;
    }

    /**
     * Synchronized like loadUserByUsername, so a reset waits for a lookup in progress.
     */
    private synchronized void resetMaps() {
    	logger.debug("Reset user details cache map");
        this.detailsMap = new HashMap<String, UserDetails>();
        this.expirationMap = new HashMap<String, Long>();
    }

    public void onApplicationEvent(ApplicationEvent e) {
        if (e instanceof PrincipalChangeEvent) {
            resetMaps();
        }
    }

    public long getExpirationSeconds() {
        return expirationSeconds;
    }

    public void setExpirationSeconds(long expirationSeconds) {
        this.expirationSeconds = expirationSeconds;
    }
}
