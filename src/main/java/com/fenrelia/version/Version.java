/*
 * Value object for an application's name, its three release numbers and an optional upgrade
 * action. It is serializable so that a remote service can return it. Versions are ordered by
 * major, then minor, then patch number. Equality and the hash both use the name and all three
 * numbers.
 */
package com.fenrelia.version;

import java.io.Serializable;
import java.util.Comparator;

public class Version implements Serializable, Comparator<Version> {

	private static final long serialVersionUID = 2286610355664990380L;

	/**
	 * Possible upgrade action values; in the code shown, only UPGRADE_FORCED triggers any
	 * behaviour.
	 */
	public static final String UPGRADE_OPTIONAL = "UPGRADE_OPTIONAL";
	public static final String UPGRADE_SUGGESTED ="UPGRADE_SUGGESTED";
	public static final String UPGRADE_FORCED ="UPGRADE_FORCED";

	private static final String RELEASE_SEPARATOR = ".";

	private String applicationName;

	private Integer majorRelease;
	private Integer minorRelease;
	private Integer patchRelease;

	/**
	 * Set only through its setter. It takes no part in ordering, equality or hashing.
	 */
	private String upgradeAction;

	public Version() {
		super();
	}

	public Version(String applicationName, Integer majorRelease, Integer minorRelease,
			Integer patchRelease) {
		super();
		this.setApplicationName(applicationName);
		this.setMajorRelease(majorRelease);
		this.setMinorRelease(minorRelease);
		this.setPatchRelease(patchRelease);
	}

	/**
	 * Orders this version against the other using compare.
	 */
	public int compareTo(Version other) {
		return compare(this, other);
	}

	/**
	 * Compares the major numbers, then the minor ones, then the patch ones, and ignores the
	 * application name. For 1.2.3 against 1.3.0 the major numbers tie and the minor comparison of
	 * 2 with 3 returns a negative value. All three numbers must be non-null on both sides, or a
	 * NullPointerException is thrown.
	 */
	public int compare(Version v1, Version v2) {
		int majorCmp = v1.getMajorRelease().compareTo(v2.getMajorRelease());
		if (majorCmp == 0) {
			int minorCmp = v1.getMinorRelease().compareTo(v2.getMinorRelease());
			if (minorCmp == 0) {
				return v1.getPatchRelease().compareTo(v2.getPatchRelease());
			}
			return minorCmp;
		}
		return majorCmp;
	}

	/**
	 * Both sides need a non-null name and non-null release numbers, or the comparison throws. The
	 * upgrade action is ignored.
	 */
	@Override
    public boolean equals(Object other) {
		return other instanceof Version
		&& ((Version)other).getApplicationName().equals(getApplicationName())
		&& ((Version)other).getMajorRelease().equals(getMajorRelease())
		&& ((Version)other).getMinorRelease().equals(getMinorRelease())
		&& ((Version)other).getPatchRelease().equals(getPatchRelease())
		;
	}

	@Override
	public String toString() {
	  // Renders as name v1.2.3, which hashCode relies on.
	  return getApplicationName() + " v" + getMajorRelease() + RELEASE_SEPARATOR + getMinorRelease() + RELEASE_SEPARATOR + getPatchRelease();
	}

	/**
	 * Hashes the same four fields that equals compares, so equal versions share a hash.
	 */
	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public Integer getMajorRelease() {
		return majorRelease;
	}

	public void setMajorRelease(Integer majorRelease) {
		this.majorRelease = majorRelease;
	}

	public Integer getMinorRelease() {
		return minorRelease;
	}

	public void setMinorRelease(Integer minorRelease) {
		this.minorRelease = minorRelease;
	}

	public Integer getPatchRelease() {
		return patchRelease;
	}

	public void setPatchRelease(Integer patchRelease) {
		this.patchRelease = patchRelease;
	}

	public String getUpgradeAction() {
		return upgradeAction;
	}

	public void setUpgradeAction(String upgradeAction) {
		this.upgradeAction = upgradeAction;
	}
	
	
	
	
}
