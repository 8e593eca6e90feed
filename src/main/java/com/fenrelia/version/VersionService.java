package com.fenrelia.version;

/**
 * <p>Component in charge of managing version and version upgrades.</p>
 */
public interface VersionService {
	/**
	 * Same lookup as RemoteVersionService, without RemoteException in the signature.
	 */
	public Version getVersion(String applicationName);
}
