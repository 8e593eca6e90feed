/*
 * Security principal that exposes the users and the groups assigned to it as sets.
 */
package com.fenrelia.sx.api;

import java.util.Set;

public interface Role extends SecurityPrincipal {

	public abstract Set<User> getUsers();
	
	public abstract Set<Group> getGroups();

}
