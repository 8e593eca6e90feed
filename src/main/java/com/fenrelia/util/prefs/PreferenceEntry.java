/*
 * Maps one preference value to a row of BOS_PREFERENCES. A row is identified in practice by system
 * flag, owner, node path and key, and a generated surrogate id serves as its primary key.
 * HibernatePreferencesDao creates, reads and deletes these rows.
 */
package com.fenrelia.util.prefs;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A stored preference: the value of a key of a node, system-wide or of one user.
 */
@Entity
@Table(name = "BOS_PREFERENCES")
public class PreferenceEntry implements Serializable {

	private static final long serialVersionUID = -5125613418283516045L;

	/**
	 * This surrogate id is never used by the DAO, which finds rows by criteria on the other four
	 * columns.
	 */
	@Id
	@GeneratedValue
	private Long id;

	@Column(name = "SYSTEM_NODE", nullable = false)
	private boolean system;

	@Column(name = "USERNAME", nullable = false)
	private String username;

	@Column(name = "PATH", nullable = false)
	private String path;

	@Column(name = "PREF_KEY", nullable = false)
	private String key;

	/**
	 * The value is the only nullable column, with a limit of 8192 characters. put can store a null
	 * value.
	 */
	@Column(name = "PREF_VALUE", length = 8192)
	private String value;

	/**
	 * Hibernate needs this no-argument constructor to build entities when reading rows.
	 */
	public PreferenceEntry() {
	}

	public PreferenceEntry(boolean system, String username, String path, String key) {
		this.system = system;
		this.username = username;
		this.path = path;
		this.key = key;
	}

	public String getPath() {
		return path;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
