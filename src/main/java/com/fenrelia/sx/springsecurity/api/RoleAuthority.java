/*
 * Adapts a Role to Spring Security's GrantedAuthority, using the role's name as the authority
 * string.
 */
package com.fenrelia.sx.springsecurity.api;

import com.fenrelia.sx.api.Role;

import org.springframework.security.GrantedAuthority;

public class RoleAuthority implements GrantedAuthority {

	private static final long serialVersionUID = 3680750024033190917L;
	
	protected Role role;
	
	public RoleAuthority(Role role) {
		this.role = role;
	}

	public Role getRole() {
		return role;
	}
	
    public String getAuthority() {
    	return role.getName();
    }
    
    /**
     * Role authorities are ordered by role name; for any other object the result is -1, so this
     * one sorts first.
     */
    public int compareTo(Object other) {
    	if (other instanceof RoleAuthority)
    		return getAuthority().compareTo(((RoleAuthority)other).getAuthority());
    	
    	return -1;
    }
}
