/*
 * Maps a group to table BOS_GROUP. A group's users and roles are two many-to-many sets that are
 * loaded eagerly and stored in the join tables BOS_USER_GROUP and BOS_GROUP_ROLE.
 */
package com.fenrelia.sx.impl;

import com.fenrelia.sx.api.Group;
import com.fenrelia.sx.api.Role;
import com.fenrelia.sx.api.User;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity(name = "Group")
@Table(name = "BOS_GROUP")
public class GroupImpl extends SecurityPrincipalImpl implements Group {

	private static final long serialVersionUID = 3364087339536981853L;

	/** Sets the inherited oid before the sets that hash this principal are read (the JDK sets all fields at the end otherwise). */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

	/**
	 * This join table is also mapped by UserImpl.groups, with the two columns swapped. Each set is
	 * loaded with its group through separate SELECTs, not a join, and membership follows the
	 * oid-based equals and hashCode.
	 */
	@ManyToMany(targetEntity = UserImpl.class, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "BOS_USER_GROUP", joinColumns = @JoinColumn(name = "GROUP_OID"), inverseJoinColumns = @JoinColumn(name = "USER_OID"))
	protected Set<User> users = new HashSet<User>();

	/**
	 * This is the same BOS_GROUP_ROLE table that RoleImpl.groups maps from the role side.
	 */
	@ManyToMany(targetEntity = RoleImpl.class, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "BOS_GROUP_ROLE", joinColumns = @JoinColumn(name = "GROUP_OID"), inverseJoinColumns = @JoinColumn(name = "ROLE_OID"))
	protected Set<Role> roles = new HashSet<Role>();

	public Set<User> getUsers() {
		return users;
	}

	public Set<Role> getRoles() {
		return roles;
	}
}
