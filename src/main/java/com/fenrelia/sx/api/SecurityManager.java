/*
 * Contract for managing users, groups and roles and the memberships between them. Many operations
 * come in pairs that take either principal objects or just their names. Memberships form two paths
 * to a role: a user can hold a role directly, or belong to a group that holds it. getDeepUserRoles
 * joins both paths into one list, while the per-user and per-group queries expose each path on its
 * own.
 */
package com.fenrelia.sx.api;

import java.util.List;

public interface SecurityManager {
	
	boolean isUserInGroup(User user, Group group);
	/**
	 * The name-based overloads mirror the object-based ones, so callers can check membership
	 * without first loading the principals.
	 */
	boolean isUserInGroup(String userName, String groupName);
	
	boolean isUserInRole(User user, Role role);
	boolean isUserInRole(String userName, String roleName);
	
	boolean isGroupInRole(Group group, Role role);
	boolean isGroupInRole(String groupName, String roleName);
	
	// calculate roles from group & direct user's roles
	List<Role> getDeepUserRoles(String userName);

	/*
	 * Role CRUD
	 */
	public Role getRole(String roleName);
	public List<Role> getRoles();
	public List<String> getRoleNames();
	public void addRole(Role role);
	public void updateRole(Role role);
	public void removeRole(String roleName);
	/**
	 * Existence check by name, so callers can test for a role before adding or removing it.
	 */
	public boolean hasRole(String roleName);
	
	/*
	 * User role operation
	 */
	public void addUserToRole(String username, String roleName);
	/**
	 * A role can be granted to one user directly or to every member of a group through
	 * addGroupToRole.
	 */
	public void addUserToRole(User user, Role role);
	public void addGroupToRole(String groupName, String roleName);
	public void addGroupToRole(Group group, Role role);
	
	// remove user all roles
	public void removeUserRoles(String username);
	public void removeUserRoles(User user);
	// remove user from single role
	public void removeUserFromRole(String username, String roleName);
	public void removeUserFromRole(User user, Role role);
	
	// remove group from single role
	public void removeGroupFromRole(String groupName, String roleName);
	public void removeGroupFromRole(Group group, Role role);
	
	
	/*
	 * User CRUD
	 */
	public User getUser(String username);
	public List<User> getUsers();
	public List<String> getUserNames();
	/**
	 * Users, like roles and groups, are added and updated as objects but removed by name.
	 */
	public void addUser(User user);
	public void updateUser(User user);
	public void removeUser(String username);
	public boolean hasUser(String username);
	
	public List<Role> getUserRoles(User user);
	public List<Role> getUserRoles(String username);
	public List<Group> getUserGroups(User user);
	public List<Group> getUserGroups(String username);
	
	/*
	 * Group CRUD
	 */
	public Group getGroup(String groupName);
	public List<Group> getGroups();
	public List<String> getGroupNames();
	public void addGroup(Group group);
	public void updateGroup(Group group);
	public void removeGroup(String groupName);
	public boolean hasGroup(String groupName);
	
	/*
	 * User group operation
	 */
	public void addUserToGroup(String username, String groupName);
	/**
	 * Group membership is the second path to roles: a user in a group that belongs to a role gains
	 * that role in getDeepUserRoles.
	 */
	public void addUserToGroup(User user, Group group);
	
	// remove user from all groups
	public void removeUserGroups(String username);
	public void removeUserGroups(User user);

	// remove user from single group
	public void removeUserFromGroup(String username, String groupName);
	public void removeUserFromGroup(User user, Group group);
	
	
	
	/*
	 * for Group
	 */
	public List<Role> getGroupRoles(Group group);
	/**
	 * Roles held by a group, one of the sources getDeepUserRoles combines with the user's own
	 * roles.
	 */
	public List<Role> getGroupRoles(String groupName);
	
	
}
