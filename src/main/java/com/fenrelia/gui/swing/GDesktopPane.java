/*
 * Plain JDesktopPane subclass whose constructor only calls JDesktopPane's no-argument constructor.
 */
package com.fenrelia.gui.swing;

import javax.swing.JDesktopPane;

public class GDesktopPane extends JDesktopPane {

	private static final long serialVersionUID = 28641361253809L;

	public GDesktopPane() {
		super();
	}

}
