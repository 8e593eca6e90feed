/*
 * Plain JMenu subclass whose constructor only calls JMenu's no-argument constructor.
 */
package com.fenrelia.gui.swing;

import javax.swing.JMenu;

public class GMenu extends JMenu {

	private static final long serialVersionUID = 20293502488227L;

	public GMenu() {
		super();
	}

}
