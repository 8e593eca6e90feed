/*
 * Security principal for a person: name and email, password, enabled and forced-password-change
 * flags, and the roles and groups it belongs to.
 */
package com.fenrelia.sx.api;

import java.util.Set;

public interface User extends SecurityPrincipal {
	
	// auth & authorization
	public abstract String getFirstname();
	public abstract String getLastname();
	public abstract String getEmailAddress();
	public abstract String getPassword();
	public abstract boolean isEnabled();
	public abstract boolean isForcePasswordChange();
	
	public abstract Set<Role> getRoles();
	public abstract Set<Group> getGroups();
	
}
