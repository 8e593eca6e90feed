/*
 * Plain JMenuItem subclass whose constructor only calls JMenuItem's no-argument constructor.
 */
package com.fenrelia.gui.swing;

import javax.swing.JMenuItem;

public class GMenuItem extends JMenuItem {

	private static final long serialVersionUID = 20820580529402L;

	public GMenuItem() {
		super();
	}

}
