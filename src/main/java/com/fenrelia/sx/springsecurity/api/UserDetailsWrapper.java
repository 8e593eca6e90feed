/*
 * Adapts a User and a list of roles to Spring Security's UserDetails. Name, password and enabled
 * state are read from the user on each call. Authorities are made once, one per role, and a free
 * map of named properties lets other code attach data to the logged-in principal.
 */
package com.fenrelia.sx.springsecurity.api;

import com.fenrelia.sx.api.Role;
import com.fenrelia.sx.api.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.security.GrantedAuthority;
import org.springframework.security.userdetails.UserDetails;

/**
 * Spring Security user details over a {@code User} and its roles, with free properties that
 * other parts attach to the logged-in principal.
 */
public class UserDetailsWrapper implements UserDetails {

	private static final long serialVersionUID = -4101795330236613411L;

	protected User user;

	protected GrantedAuthority[] authorities;

	protected Map<String, Object> properties = new HashMap<String, Object>();

	public UserDetailsWrapper(User user, List<Role> roles) {
		this.user = user;
		// Authorities are fixed here, in the order of the roles list. Roles granted or removed
		// later show up only in a new wrapper. An empty list gives an empty array.
		authorities = new GrantedAuthority[roles.size()];
		for (int i = 0; i < authorities.length; i++) {
			authorities[i] = new RoleAuthority(roles.get(i));
		}
	}

	public User getUser() {
		return user;
	}

	public GrantedAuthority[] getAuthorities() {
		return authorities;
	}

	public String getPassword() {
		return user.getPassword();
	}

	public String getUsername() {
		return user.getName();
	}

	/**
	 * Expiry, locking and credential expiry are not tracked, so these three always return true.
	 * Only User.isEnabled can reject an account.
	 */
	public boolean isAccountNonExpired() {
		return true;
	}

	public boolean isAccountNonLocked() {
		return true;
	}

	public boolean isCredentialsNonExpired() {
		return true;
	}

	public boolean isEnabled() {
		return user.isEnabled();
	}

	public boolean hasProperty(String name) {
		return properties.containsKey(name);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	/**
	 * Values are stored under a plain string key, with no check on type. For example, the login
	 * stores the allowed companies under UserCapabilities.USER_DETAILS_CAPABILITIES_PROPERTY. A
	 * repeated name replaces the earlier value.
	 */
	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}
}
