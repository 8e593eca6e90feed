/*
 * Holds the shared part of a security manager over users, roles and groups. It stamps principals
 * with creation and modification dates and usernames, logs a description of each change, and
 * publishes change events through the Spring publisher when one has been set. Every method that
 * takes User, Role or Group objects passes their names on to the subclass's name-based form.
 * hasUser, hasRole and hasGroup succeed when the matching lookup returns non-null, and
 * getDeepUserRoles merges a user's direct roles with the roles of the user's groups.
 */
package com.fenrelia.sx.impl;

import com.fenrelia.sx.api.Group;
import com.fenrelia.sx.api.PrincipalChangeEvent;
import com.fenrelia.sx.api.Role;
import com.fenrelia.sx.api.SecurityPrincipal;
import com.fenrelia.sx.api.User;
import com.fenrelia.sx.support.SecuritySupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;

/**
 * Base of the security managers: audit information, change events, and the operations
 * that reduce to the name-based ones of the subclass.
 */
public abstract class AbstractSecurityManager implements com.fenrelia.sx.api.SecurityManager,
		ApplicationEventPublisherAware, Serializable {

	private static final long serialVersionUID = 5946457366510294011L;

	private static final Log logger = LogFactory.getLog(AbstractSecurityManager.class);

	/**
	 * Transient, so a deserialized manager has no publisher until Spring sets one again;
	 * notifySecurityEvent then publishes nothing instead of failing.
	 */
	protected transient ApplicationEventPublisher eventPublisher;

	public void setApplicationEventPublisher(ApplicationEventPublisher eventPublisher) {
		this.eventPublisher = eventPublisher;
	}

	/**
	 * Sets creation (and first modification) date and user on a new principal.
	 */
	protected void injectCreationInfo(SecurityPrincipal principal) {
		// Principals handled here must be SecurityPrincipalImpl instances; any other
		// implementation fails this cast with a ClassCastException.
		SecurityPrincipalImpl p = (SecurityPrincipalImpl) principal;
		p.setCreationDate(new Date());
		p.setCreationUsername(SecuritySupport.getUsername());
		// A new principal therefore also gets modification data. Each stamp takes its own new
		// Date(), so the two dates can differ by a few milliseconds.
		injectLastModificationInfo(principal);
	}

	protected void injectLastModificationInfo(SecurityPrincipal principal) {
		SecurityPrincipalImpl p = (SecurityPrincipalImpl) principal;
		p.setLastModificationDate(new Date());
		p.setLastModificationUsername(SecuritySupport.getUsername());
	}

	protected void injectLastModificationInfo(SecurityPrincipal principal, String description) {
		injectLastModificationInfo(principal);
		// The log line has the form "name: description", for example "jdoe: password changed".
		logger.info(principal.getName() + ": " + description);
	}

	protected void notifySecurityEvent(SecurityPrincipal principal, int eventType) {
		if (eventPublisher != null) {
			eventPublisher.publishEvent(new PrincipalChangeEvent(principal, eventType));
		}
	}

	/**
	 * The user's direct roles come first, then the roles of each group in group order, skipping
	 * duplicates. Example: direct roles [A], groups G1 with [A, B] and G2 with [C] give [A, B, C].
	 */
	public List<Role> getDeepUserRoles(String userName) {
		List<Role> roles = new ArrayList<Role>(getUserRoles(userName));
		for (Group group : getUserGroups(userName)) {
			for (Role role : getGroupRoles(group.getName())) {
				// contains uses Role.equals; for SecurityPrincipalImpl, two roles are equal when
				// their oids are equal, so the same role loaded twice is still counted once.
				if (!roles.contains(role))
					roles.add(role);
			}
		}
		return roles;
	}

	public boolean hasUser(String username) {
		return getUser(username) != null;
	}

	public boolean hasRole(String roleName) {
		return getRole(roleName) != null;
	}

	public boolean hasGroup(String groupName) {
		return getGroup(groupName) != null;
	}

	/**
	 * Membership checks are made by name. A null user or group throws NullPointerException before
	 * the name-based form is reached.
	 */
	public boolean isUserInGroup(User user, Group group) {
		return isUserInGroup(user.getName(), group.getName());
	}

	public boolean isUserInRole(User user, Role role) {
		return isUserInRole(user.getName(), role.getName());
	}

	public boolean isGroupInRole(Group group, Role role) {
		return isGroupInRole(group.getName(), role.getName());
	}

	public void addUserToRole(User user, Role role) {
		addUserToRole(user.getName(), role.getName());
	}

	public void addGroupToRole(Group group, Role role) {
		addGroupToRole(group.getName(), role.getName());
	}

	public void removeUserRoles(User user) {
		removeUserRoles(user.getName());
	}

	public void removeUserFromRole(User user, Role role) {
		removeUserFromRole(user.getName(), role.getName());
	}

	public void removeGroupFromRole(Group group, Role role) {
		removeGroupFromRole(group.getName(), role.getName());
	}

	public List<Role> getUserRoles(User user) {
		return getUserRoles(user.getName());
	}

	public List<Group> getUserGroups(User user) {
		return getUserGroups(user.getName());
	}

	public void addUserToGroup(User user, Group group) {
		addUserToGroup(user.getName(), group.getName());
	}

	public void removeUserGroups(User user) {
		removeUserGroups(user.getName());
	}

	public void removeUserFromGroup(User user, Group group) {
		removeUserFromGroup(user.getName(), group.getName());
	}

	public List<Role> getGroupRoles(Group group) {
		return getGroupRoles(group.getName());
	}
}
