/*
 * Maps a user to table BOS_USER. Alongside the shared principal columns, it holds personal data,
 * the password, an enabled flag, a forced-password-change flag, and eager many-to-many sets of
 * direct roles and groups. Spring Security sees a user through UserDetailsWrapper, which reads the
 * name, password and enabled flag from here.
 */
package com.fenrelia.sx.impl;

import com.fenrelia.sx.api.Group;
import com.fenrelia.sx.api.Role;
import com.fenrelia.sx.api.User;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity(name = "User")
@Table(name = "BOS_USER")
public class UserImpl extends SecurityPrincipalImpl implements User {

	private static final long serialVersionUID = 4598541049018741906L;

	/** Sets the inherited oid before the sets that hash this principal are read (the JDK sets all fields at the end otherwise). */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

	@Column(name = "FIRSTNAME")
	protected String firstname;

	@Column(name = "LASTNAME")
	protected String lastname;

	@Column(name = "EMAIL_ADDRESS")
	protected String emailAddress;

	/**
	 * The password is stored exactly as setPassword receives it. UserDetailsWrapper.getPassword
	 * returns this value for authentication.
	 */
	@Column(name = "PASSWORD")
	protected String password;

	/**
	 * New users start enabled. Clearing the flag is the only way UserDetailsWrapper reports the
	 * account as unusable.
	 */
	@Column(name = "ENABLED")
	protected boolean enabled = true;

	/**
	 * Defaults to false, so a new user is not asked to change the password unless this flag is
	 * set.
	 */
	@Column(name = "FORCE_PASSWORD_CHANGE")
	protected boolean forcePasswordChange;

	/**
	 * These are the direct roles only. Roles that come through groups are added by
	 * AbstractSecurityManager.getDeepUserRoles.
	 */
	@ManyToMany(targetEntity = RoleImpl.class, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "BOS_USER_ROLE", joinColumns = @JoinColumn(name = "USER_OID"), inverseJoinColumns = @JoinColumn(name = "ROLE_OID"))
	protected Set<Role> roles = new HashSet<Role>();

	/**
	 * Stored in BOS_USER_GROUP, which GroupImpl.users maps from the other side.
	 */
	@ManyToMany(targetEntity = GroupImpl.class, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "BOS_USER_GROUP", joinColumns = @JoinColumn(name = "USER_OID"), inverseJoinColumns = @JoinColumn(name = "GROUP_OID"))
	protected Set<Group> groups = new HashSet<Group>();

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isForcePasswordChange() {
		return forcePasswordChange;
	}

	public void setForcePasswordChange(boolean forcePasswordChange) {
		this.forcePasswordChange = forcePasswordChange;
	}

	/**
	 * Returns the live set, not a copy, so changes made through it change the entity's
	 * association.
	 */
	public Set<Role> getRoles() {
		return roles;
	}

	public Set<Group> getGroups() {
		return groups;
	}
}
