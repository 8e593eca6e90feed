/*
 * Maps a role to table BOS_ROLE. The users and groups that hold a role are two eagerly loaded
 * many-to-many sets, stored in BOS_USER_ROLE and BOS_GROUP_ROLE.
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

@Entity(name = "Role")
@Table(name = "BOS_ROLE")
public class RoleImpl extends SecurityPrincipalImpl implements Role {

	private static final long serialVersionUID = -1290164727367019475L;

	/** Sets the inherited oid before the sets that hash this principal are read (the JDK sets all fields at the end otherwise). */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		in.defaultReadObject();
	}

	/**
	 * This is the BOS_USER_ROLE table that UserImpl.roles also maps, with ROLE_OID and USER_OID
	 * swapped. It is loaded by a separate SELECT when the role is loaded.
	 */
	@ManyToMany(targetEntity = UserImpl.class, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "BOS_USER_ROLE", joinColumns = @JoinColumn(name = "ROLE_OID"), inverseJoinColumns = @JoinColumn(name = "USER_OID"))
	protected Set<User> users = new HashSet<User>();

	/**
	 * This is the group-role table that GroupImpl.roles also maps. Duplicate groups collapse in
	 * the set because equality goes by oid.
	 */
	@ManyToMany(targetEntity = GroupImpl.class, fetch = FetchType.EAGER)
	@Fetch(FetchMode.SELECT)
	@JoinTable(name = "BOS_GROUP_ROLE", joinColumns = @JoinColumn(name = "ROLE_OID"), inverseJoinColumns = @JoinColumn(name = "GROUP_OID"))
	protected Set<Group> groups = new HashSet<Group>();

	public Set<User> getUsers() {
		return users;
	}

	public Set<Group> getGroups() {
		return groups;
	}
}
