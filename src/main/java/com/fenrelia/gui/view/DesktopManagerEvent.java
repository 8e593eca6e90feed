package com.fenrelia.gui.view;

import java.util.EventObject;

import javax.swing.JInternalFrame;

/**
 * Sent to DesktopManagerListener when a frame is registered or unregistered. The source is always
 * the DesktopManager passed to the constructor.
 */
public class DesktopManagerEvent extends EventObject {
	private static final long serialVersionUID = -8476272011192246419L;

	public enum ActionId {
		FRAME_REGISTERED, FRAME_UNREGISTERED
	}

	private ActionId actionId;

	private JInternalFrame frame;

	public DesktopManagerEvent(DesktopManager desktopManager,
			ActionId actionId, JInternalFrame frame) {
		super(desktopManager);
		this.actionId = actionId;
		this.frame = frame;
	}

	/**
	 * Gets the desktop manager which results this event
	 * 
	 * @return the desktop manage
	 */
	public DesktopManager getDesktopManager() {
		// This cast cannot fail because the constructor accepts only a DesktopManager as source.
		return (DesktopManager) getSource();
	}

	public ActionId getActionId() {
		return actionId;
	}

	/**
	 * Gets internal frame related with this event
	 * 
	 * @return the internal frame
	 */
	public JInternalFrame getFrame() {
		return frame;
	}

}
