/*
 * Contract for reaching the desktop manager and showing windows and window groups by name.
 */
package com.fenrelia.gui.windows;

public interface WindowManager {

	public DesktopManager	getDesktopManager();

	public Object getWindow(String name);

	public void setWindowVisible(String name, boolean visible);

	public void openWindowGroup(String name);
}
