/*
 * Popup menu subclass with protected constructors that pass straight to JPopupMenu.
 */
package com.fenrelia.gui.swing;

import javax.swing.JPopupMenu;

public class GPopupMenu extends JPopupMenu {

	private static final long serialVersionUID = -7588704343012985388L;

	protected GPopupMenu() {
		super();
	}

	protected GPopupMenu(String label) {
		super(label);
	}

}
