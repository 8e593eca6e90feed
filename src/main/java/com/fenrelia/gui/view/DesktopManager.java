package com.fenrelia.gui.view;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JInternalFrame;

/**
 * DesktopManager is a virtual desk used to display many internal frame
 * windowses in the same time, similar with JDesktopPane
 * 
 */
public interface DesktopManager {

	/**
	 * Gets the Desktop view instance
	 * 
	 * @return the Desktop view instance
	 */
	public ViewRuntime getView();

	/**
	 * Creates an internal frame, then register to this desktop manager using a
	 * specified id.
	 * 
	 * @param id
	 *            specified id for this internal frame
	 * @param title
	 *            the title displayed on the frame
	 * @param closable
	 *            indicates whether closable
	 * @param maximizable
	 *            indicates whether maximizable
	 * @param iconifiable
	 *            indicates whether iconifiable
	 * @param resizable
	 *            indicates whether resizable
	 * @param content
	 *            the content component held in the internal frame
	 * @return the internal frame instance
	 */
	public JInternalFrame registerFrame(String id, String title, Icon icon,
			int width, int height, boolean closable, boolean maximizable,
			boolean iconifiable, boolean resizable, Component content);

	/**
	 * Unregister an internal frame specified by id, this frame will be closed
	 * immediately
	 * 
	 * @param frameId
	 *            the id of internal frame bound to register
	 */
	public void unregisterFrame(String frameId);

	/**
	 * Unregister all registered frames.
	 */
	public void unregisterAllFrames();

	/**
	 * Gets currently registered internal frames
	 * 
	 * @return currently registered internal frames, and an empty array if no
	 *         internal frame registered
	 */
	public JInternalFrame[] getFrames();

	/**
	 * Gets specified internal frame from registered, the index is available.
	 * 
	 * @param index
	 *            the position of frame in registered order
	 * @return specified internal frame
	 */
	public JInternalFrame getFrame(int index);

	/**
	 * Gets specified internal frame registered by id
	 * 
	 * @param id
	 *            the id of internal frame
	 * @return specified internal frame
	 */
	public JInternalFrame getFrame(String id);

	/**
	 * Gets selected frame id registered by register method
	 * 
	 * @return the id of selected internal frame
	 */
	public String getSelectedFrameId();

	/**
	 * Adds a <code>DesktopManagerListener</code> to the desktop manager
	 * 
	 * @param l
	 *            the <code>DesktopManagerListener</code> to be added
	 */
	public void addDesktopManagerListener(DesktopManagerListener l);

	/**
	 * Removes a DesktopManagerListener from the desktop manager. NOTE: This
	 * method will not throw an exception if the listener does not exist.
	 * 
	 * @param l
	 *            the <code>DesktopManagerListener</code> to remove
	 */
	public void removeDesktopManagerListener(DesktopManagerListener l);

	/**
	 * Gets all the DesktopManagerListeners
	 * 
	 * @return all <code>DesktopManagerListeners</code> added or an empty array
	 *         if no listeners have been added
	 */
	public DesktopManagerListener[] getDesktopManagerListeners();

}
