/*
 * Holds the columns shared by users, roles and groups: an oid key, a unique name, a description,
 * and creation and last-modification audit fields. An oid is assigned as soon as an object is
 * built, and equality and hashing depend only on that oid. Principals can therefore sit in hash
 * sets before they are saved.
 */
package com.fenrelia.sx.impl;

import com.fenrelia.sx.api.SecurityPrincipal;
import com.fenrelia.util.UUIDGenerator;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Common mapped state of users, roles and groups; equal when their oids are.
 */
@MappedSuperclass
public abstract class SecurityPrincipalImpl implements SecurityPrincipal {

	private static final long serialVersionUID = -2211542541718617740L;

	/**
	 * The id is generated on construction, not by the database. A new principal is equal only to
	 * itself until it is persisted, and an entity loaded from the database gets its stored oid
	 * instead.
	 */
	@Id
	@Column(name = "OID", length = 64)
	protected String oid = UUIDGenerator.next();

	/**
	 * The name must be present and unique in its table, up to 64 characters.
	 * AbstractSecurityManager looks principals up and links them by this name.
	 */
	@Column(name = "NAME", nullable = false, unique = true, length = 64)
	protected String name;

	@Column(name = "DESCRIPTION")
	protected String description;

	@Column(name = "CREATION_DATE")
	protected Date creationDate;

	@Column(name = "CREATION_USERNAME", length = 64)
	protected String creationUsername;

	@Column(name = "LAST_MODIFICATION_DATE")
	protected Date lastModificationDate;

	@Column(name = "LAST_MODIFICATION_USERNAME", length = 64)
	protected String lastModificationUsername;

	public String getOid() {
		return oid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getCreationUsername() {
		return creationUsername;
	}

	public void setCreationUsername(String creationUsername) {
		this.creationUsername = creationUsername;
	}

	public Date getLastModificationDate() {
		return lastModificationDate;
	}

	public void setLastModificationDate(Date lastModificationDate) {
		this.lastModificationDate = lastModificationDate;
	}

	public String getLastModificationUsername() {
		return lastModificationUsername;
	}

	public void setLastModificationUsername(String lastModificationUsername) {
		this.lastModificationUsername = lastModificationUsername;
	}

	@Override
	public boolean equals(Object obj) {
		// Any SecurityPrincipal with the same oid counts as equal, whatever its concrete class. A
		// principal whose oid is null throws NullPointerException here.
		return obj instanceof SecurityPrincipal && oid.equals(((SecurityPrincipal) obj).getOid());
	}

	@Override
	public int hashCode() {
		// This class has no setter for the oid, so the hash stays fixed while the principal is in
		// a set.
		return oid.hashCode();
	}

	@Override
	public String toString() {
		// Returns the name alone, which is null until setName is called.
		return name;
	}
}
