/*
 * Named container of RegisterKey entries.
 */
package com.fenrelia.misc.ges.register;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A named section of a register node, holding its keys.
 */
public class RegisterSection implements Serializable {

	private static final long serialVersionUID = -6160466722722446291L;

	protected String sectionName;

	/**
	 * RegisterKey does not override equals or hashCode, so this set tells keys apart by identity
	 * and can hold two keys with the same name.
	 */
	protected Set<RegisterKey> keys = new HashSet<RegisterKey>();

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public Set<RegisterKey> getKeys() {
		return keys;
	}
}
