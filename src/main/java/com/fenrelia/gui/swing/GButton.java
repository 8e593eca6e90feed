/*
 * Plain JButton subclass whose constructor only calls JButton's no-argument constructor.
 */
package com.fenrelia.gui.swing;

import javax.swing.JButton;

public class GButton extends JButton {

	private static final long serialVersionUID = 8411821491157L;

	public GButton() {
		super();
	}

}
