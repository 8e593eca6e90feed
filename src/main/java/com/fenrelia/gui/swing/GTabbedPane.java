/*
 * Tabbed pane subclass whose protected constructors forward to JTabbedPane; tabPlacement picks the
 * edge for the tabs and tabLayoutPolicy wraps or scrolls them.
 */
package com.fenrelia.gui.swing;

import javax.swing.JTabbedPane;

public class GTabbedPane extends JTabbedPane {

	private static final long serialVersionUID = -4028531439989120053L;

	protected GTabbedPane() {
		super();
	}

	protected GTabbedPane(int tabPlacement, int tabLayoutPolicy) {
		super(tabPlacement, tabLayoutPolicy);
	}

	protected GTabbedPane(int tabPlacement) {
		super(tabPlacement);
	}
	

}
