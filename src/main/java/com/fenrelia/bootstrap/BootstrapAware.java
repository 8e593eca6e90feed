package com.fenrelia.bootstrap;

/** 
 * Classes implementing this interface will be notified on application bootstrap
 */
public interface BootstrapAware{

	/**
	 * Invoked during application bootstrap
	 */
	public void onBootstrap(BootstrapEvent event) throws BootstrapException;
}
