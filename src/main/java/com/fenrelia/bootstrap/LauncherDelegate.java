package com.fenrelia.bootstrap;

/**
 * Beans of this type are named as values in the Bootstrap launcher delegates map.
 */
public interface LauncherDelegate {
	
	/**
	 * Delegates control to this bean
	 * @param cmdName - command name
	 * @param args - command arguments
	 */
	public void launch(String cmdName,String[] args) throws Exception;
	
	/**
	 * Short description
	 */
	public String getShortDescription();

}
