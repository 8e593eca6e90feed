/*
 * Contract for adding named internal frames to a desktop and removing them by the same name. It
 * also holds the fixed name and title used for the desktop window.
 */
package com.fenrelia.gui.windows;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JInternalFrame;

public interface DesktopManager {

	public static final String DESKTOP_MANAGER_WINDOWS_NAME = "_BOS_GUI_DESKTOP_MANAGER"; 
	public static final String DESKTOP_MANAGER_WINDOWS_TITLE = "Desktop"; 

    JInternalFrame addFrame(String name, String title, Icon icon,
			int width, int height, boolean resizable, boolean closeable,
			boolean maximizable, boolean iconifiable, Component component);

	void removeFrame(String name);
}
