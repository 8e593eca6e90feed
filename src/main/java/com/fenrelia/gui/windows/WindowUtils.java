/*
 * Static helpers that act on a window container only when it is a JInternalFrame. Any other
 * object, null included, is ignored, and in that case getWindowTitle returns null.
 */
package com.fenrelia.gui.windows;

import javax.swing.JInternalFrame;

public class WindowUtils {

	public static void closeWindow(Object windowContainer) {
		
		if (windowContainer instanceof JInternalFrame) {
			
			JInternalFrame frame = (JInternalFrame) windowContainer;
			
			// The frame is hidden before dispose, so it leaves the screen before its resources are
			// released.
			frame.setVisible(false);
			
			frame.dispose();
		}
	}
	
	public static void setWindowSize(Object windowContainer, int width, int height) {
		
		if (windowContainer instanceof JInternalFrame) {
			
			JInternalFrame frame = (JInternalFrame) windowContainer;
			frame.setSize(width, height);
		}
	}
	
	public static void setWindowTitle(Object windowContainer, String title) {
		
		if (windowContainer instanceof JInternalFrame) {
			
			JInternalFrame frame = (JInternalFrame) windowContainer;
			frame.setTitle(title);
		}
	}
	
	public static String getWindowTitle(Object windowContainer) {
		
		if (windowContainer instanceof JInternalFrame) {
			
			JInternalFrame frame = (JInternalFrame) windowContainer;
            return frame.getTitle();
		}
		
		return null;
	}
}
