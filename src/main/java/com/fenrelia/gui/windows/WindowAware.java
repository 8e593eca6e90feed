/*
 * Callback contract for window content: it receives its descriptor, container and Gui, then is
 * initialized and disposed.
 */
package com.fenrelia.gui.windows;

import com.fenrelia.gui.Gui;

public interface WindowAware {

	public void setWindowObjects(WindowDescriptor windowDescriptor, Object contentContainer, Gui gui);
	
	public void initializeWindow();

	public void disposeWindow();
}
