/*
 * Spring application event that carries the locally configured Version together with the newer
 * remote Version found for it.
 */
package com.fenrelia.version;

import org.springframework.context.ApplicationEvent;

public class VersionCheckEvent extends ApplicationEvent {

	private static final long serialVersionUID = 5224375996282904136L;

	private Version actualVersion;
	private Version upgradeVersion;
	
	public VersionCheckEvent(Object source, Version actualVersion, Version upgradeVersion) {
		super(source);
		this.actualVersion = actualVersion;
		this.upgradeVersion = upgradeVersion;
	}

	public Version getActualVersion() {
		return actualVersion;
	}

	public Version getUpgradeVersion() {
		return upgradeVersion;
	}
	
	
	

}
