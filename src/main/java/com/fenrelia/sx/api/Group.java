/*
 * Security principal that exposes its roles and its member users as sets.
 */
package com.fenrelia.sx.api;

import java.util.Set;

public interface Group extends SecurityPrincipal {
	
	public abstract Set<Role> getRoles();
	public abstract Set<User> getUsers();

}
