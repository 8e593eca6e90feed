/*
 * Runs a single version check when Spring calls afterPropertiesSet. Spring injects the version,
 * the service and the event publisher before that call, so all three are in place when
 * checkVersion runs. A missing input, a remote failure or a null reply is logged and ends the
 * check without an event.
 */
package com.fenrelia.version;

import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;

/**
 * <p>Component in charge of checking version with remote service during spring init. It publishes an VersionCheckEvent in case an
 * update is possible.</p>
 */
public class VersionChecker implements InitializingBean, ApplicationEventPublisherAware {

	private static final Log logger = LogFactory.getLog(VersionChecker.class);
	
	private Version version;

	private RemoteVersionService versionService;

	private ApplicationEventPublisher eventPublisher;

	public void afterPropertiesSet() throws Exception {
		checkVersion();
	}

	public void setApplicationEventPublisher(ApplicationEventPublisher eventPublisher) {
		this.eventPublisher = eventPublisher;
	}

	protected void checkVersion() {
		if (version == null) {
			logger.warn("Version not defined");
			return;
		}
		if (versionService == null) {
			logger.warn("Version Service not available");
			return;
		}
		Version remoteVersion = null;
		try {
			// The remote lookup uses the local application name.
			remoteVersion = versionService.getVersion(version.getApplicationName());
		} catch(RemoteException re) {
			logger.error("Unable to get remote version", re);
			return;
		}
		if (remoteVersion == null) {
			logger.warn("Remote version not available");
			return;
		}
		// Publishes only when the remote version is strictly newer. For a local 1.2.0 and a remote
		// 1.2.1, the patch comparison is negative and the event goes out. An equal or older remote
		// version does nothing.
		if (version.compareTo(remoteVersion) < 0 ) {
			eventPublisher.publishEvent(new VersionCheckEvent(this, version, remoteVersion));
		}
	}

	public Version getVersion() {
		return version;
	}

	public void setVersion(Version version) {
		this.version = version;
	}

	public RemoteVersionService getVersionService() {
		return versionService;
	}

	public void setVersionService(RemoteVersionService versionService) {
		this.versionService = versionService;
	}
	
	
	
}
