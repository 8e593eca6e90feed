package com.fenrelia.sx.support;

import com.fenrelia.SecurityNamingHelper;
import com.fenrelia.sx.api.PrincipalChangeEvent;
import com.fenrelia.sx.api.SecurityConstants;
import com.fenrelia.sx.api.User;
import com.fenrelia.sx.springsecurity.api.RoleAuthority;
import com.fenrelia.sx.springsecurity.api.UserDetailsWrapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationCredentialsNotFoundException;
import org.springframework.security.AuthenticationException;
import org.springframework.security.AuthenticationManager;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.stereotype.Service;

/**
 * Authentication and authorization support functional
 */
@Service(SecurityNamingHelper.SECURITY_SUPPORT)
public class SecuritySupport implements ApplicationListener {
	
	/**
	 * Login state lives in static fields and the security context runs in global mode. One login
	 * therefore holds for every thread and every instance in the JVM.
	 */
	private static final Log logger = LogFactory.getLog(SecuritySupport.class);
	
	@Autowired(required=true)
	private AuthenticationManager authenticationManager;
	
	//
	// application fields
	//

	// hold authentication object  
	private static Authentication authentication;

	// for cached role values
	private static Set<String> roleSet;
	
	// empty role set
	private static final Set<String> EMPTY_ROLE_SET = new HashSet<String>();
	

	/**
	 * Making authentication attempt. In must cases can throw AuthenticationException in case when not valid user credential(s) given  
	 * @param username
	 * @param password
	 * @return
	 * @throws AuthenticationException
	 */
	public Authentication login(String username, String password) throws AuthenticationException {
		// login(Authentication) does not store its result, so this assignment is what makes
		// isAuthenticated return true.
		authentication = login(new UsernamePasswordAuthenticationToken(username, password));
		return authentication;
	}
	
	/**
	 * Any earlier login is cleared before authenticating. If authenticate throws, the user is left
	 * logged out rather than still holding the old authentication.
	 */
	protected Authentication login(Authentication auth) throws AuthenticationException {
		if (isAuthenticated())
			logout();
		
		auth = authenticationManager.authenticate(auth);
		
		// Global mode shares one context across all threads, matching the static fields. The
		// context is cleared after switching so the new strategy starts empty.
		SecurityContextHolder.setStrategyName(SecurityContextHolder.MODE_GLOBAL);
		SecurityContextHolder.clearContext();
		SecurityContextHolder.getContext().setAuthentication(auth);
		
		return auth;
	}
	
	/**
	 * Perform reauthentication
	 * @throws AuthenticationException
	 */
	protected void performReauthentication() throws AuthenticationException {
		if (isAuthenticated()) {
			// The stored object is passed in before the logout inside login nulls the field, so it
			// is authenticated again with whatever credentials it still carries.
			authentication = login(authentication);
			clearCache();
			return;
		}
		
		throw new AuthenticationCredentialsNotFoundException("Reauthentication can be done only if user already authenticated!");
	}
	
	/**
	 * Perform loguot action.
	 * @throws AuthenticationException
	 */
	public static void logout() throws AuthenticationException {
		SecurityContextHolder.clearContext();
		authentication = null;
		
		clearCache();
	}
	
	/**
	 * Method return <code>true</code> if given session allow user actions.
	 * @return
	 */
	public static boolean isAuthenticated() {
		// Only the static field counts; the content of SecurityContextHolder is not consulted.
		return authentication != null;
	}
	
	/**
	 * Return <code>Authentication</code> . Return null when user doe's not logined.
	 * @return
	 */
	static public Authentication getAuthentication() {
		return authentication;
	}
	
	
	/**
	 * Return user details object from session or null in case of no user
	 * @return
	 */
	public static UserDetailsWrapper getUserDetails() {
		if (isAuthenticated()) {
			// The principal is cast to UserDetailsWrapper; any other principal type throws
			// ClassCastException.
			return (UserDetailsWrapper) authentication.getPrincipal();
		}
		return null;
	}
	
	/**
	 * Return user or null in case of not logged in state
	 * @return
	 */
	public static User getUser() {
		if (isAuthenticated()) {
			return getUserDetails().getUser();
		}
		return null;
	}
	
	
	/**
	 * Return username 
	 * @return
	 */
	public static String getUsername() {
		if (isAuthenticated()) {
			return getUser().getName();
		}
		return SecurityConstants.ANONYMOUS_USERNAME;
	}

	/**
	 * Return <code>true</code> if user has given role  
	 * @param rolename
	 * @return
	 */
	public static boolean isUserInRole(String rolename) {
		return getRoleSet().contains(rolename);
	}
	
	/**
	 * Return <code>true</code> if user has roles from given list  
	 * @param rolenames
	 * @return
	 */
	public static boolean isUserInRoles(List<String> rolenames) {
		// A null or empty list means no restriction, so this returns true even when nobody is
		// logged in. Otherwise one matching role is enough.
		if (rolenames == null || rolenames.isEmpty())
			return true;
		
		Set<String> userRoles = getRoleSet();
		
		for (String rolename : rolenames) {
			if (userRoles.contains(rolename))
				return true;
		}
			
		return false;
	}
	
	
	@SuppressWarnings("unchecked")
	private static Set<String> getRoleSet() {
		// Nothing is cached while logged out, and the empty set returned here is shared by all
		// callers.
		if (!isAuthenticated())
			return EMPTY_ROLE_SET;
		
		// Built once per login from the role names of RoleAuthority authorities only; other
		// authority types are ignored. logout and reauthentication reset it to null.
		if (roleSet == null) {
			roleSet = new HashSet<String>();
			
			System.out.println(((UserDetailsWrapper) getAuthentication().getPrincipal()).getUsername());
			
			
			// authorities
			for (GrantedAuthority authority : getAuthentication().getAuthorities()) {
				if (authority instanceof RoleAuthority) {
					RoleAuthority roleAuthority = (RoleAuthority)authority;
					System.out.println(roleAuthority.getRole().getName());
					roleSet.add(roleAuthority.getRole().getName());
				}
			}
			
			// possibly need to add groups too ???
			
		}
		return roleSet;
		
	} 
	
	private static void clearCache() {
		roleSet = null;
	}
	
	// get it when role CRUD event occurs
	@Override
	public void onApplicationEvent(ApplicationEvent e) {
		if (!isAuthenticated())
			return;
		
		if (!(e instanceof PrincipalChangeEvent))
			return;
		
		// Deleting the logged-in user logs out. An update to any principal, not only the current
		// user, re-authenticates the current user.
		PrincipalChangeEvent pce = (PrincipalChangeEvent)e;
		
		// current user was deleted
		if (pce.getPrincipal().equals(getUser()) && pce.getEventType() == PrincipalChangeEvent.DELETE) {
			// log out
			logout();
			
			return;
		}
		
		// any principal was updated
		if (pce.getEventType() == PrincipalChangeEvent.UPDATE) {
			// perform soft reauthentication
			performReauthentication();
		}
		
		
		// for now too complex some part of cases to review :
		// HARD = roleAdded, userDeleted
		// SOFT = userAddedRole, userRemovedRole, userNameUpdated
		// WELL = where role MUST have rolename & uniqueness is DB constraint
	}
	
	
}
