/*
 * Remote lookup of the published Version for an application name.
 */
package com.fenrelia.version;

import java.rmi.RemoteException;

public interface RemoteVersionService {
	public Version getVersion(String applicationName) throws RemoteException;
}
