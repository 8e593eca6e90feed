package com.fenrelia.gui.view;

import java.util.EventListener;

/**
 * Each DesktopManagerEvent action id maps to one of the two methods below.
 */
public interface DesktopManagerListener extends EventListener {

	/**
	 * Handle desktop manager event when a internal frame is registered to
	 * desktop manager
	 * 
	 * @param e
	 *            desktop manager event
	 */
	public void frameRegistered(DesktopManagerEvent e);

	/**
	 * Handle desktop manager event when a internal frame is unregistered from
	 * desktop manager
	 * 
	 * @param e
	 *            desktop manager event
	 */
	public void frameUnregistered(DesktopManagerEvent e);

}
