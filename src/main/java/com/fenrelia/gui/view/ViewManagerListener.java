package com.fenrelia.gui.view;

import java.util.EventListener;

/**
 * Each ViewManagerEvent action id corresponds to one method below.
 */
public interface ViewManagerListener extends EventListener {

	/**
	 * This method is invoked immediately after a view is registered to view
	 * manager
	 * 
	 * @param e
	 *            view manager event
	 */
	public void viewRegistered(ViewManagerEvent e);

	/**
	 * This method is invoked immediately after a view is unregistered from
	 * view manager
	 * 
	 * @param e
	 *            view manager event
	 */
	public void viewUnregistered(ViewManagerEvent e);

}
