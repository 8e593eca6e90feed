/*
 * Builds Spring Security user details from the application's SecurityManager by checking that the
 * user exists, fetching the user and its deep roles, and wrapping both in a UserDetailsWrapper.
 * securityManager must be set through its setter before the first lookup.
 */
package com.fenrelia.sx.springsecurity.impl;

import com.fenrelia.sx.api.Role;
import com.fenrelia.sx.api.User;
import com.fenrelia.sx.springsecurity.api.UserDetailsWrapper;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.security.AuthenticationCredentialsNotFoundException;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;
import org.springframework.security.userdetails.UsernameNotFoundException;

public class UserDetailsServiceImpl implements UserDetailsService {

	protected final static Log logger = LogFactory.getLog(UserDetailsServiceImpl.class);

	protected com.fenrelia.sx.api.SecurityManager securityManager;

	public UserDetails loadUserByUsername(String username) throws UsernameNotFoundException, DataAccessException {
		// Any exception in this block, including the AuthenticationCredentialsNotFoundException
		// for an unknown user, is logged and rethrown as UsernameNotFoundException with the
		// original as cause, so callers see one exception type.
		try {

			if (!securityManager.hasUser(username)) {
				throw new AuthenticationCredentialsNotFoundException("User named '" + username + "' not defined.");
			}
			
			User user = securityManager.getUser(username);
			List<Role> roles = securityManager.getDeepUserRoles(username);						
			UserDetails details = new UserDetailsWrapper(user, roles);

			logger.debug("Gets user details for '" + username + "' from security manager");
			return details;

		} catch (Exception e) {
			logger.error(e);
			throw new UsernameNotFoundException("User named '" + username + "' not defined.", e);
		}
	}

	public com.fenrelia.sx.api.SecurityManager getSecurityManager() {
		return securityManager;
	}

	public void setSecurityManager(com.fenrelia.sx.api.SecurityManager securityManager) {
		this.securityManager = securityManager;
	}
}
