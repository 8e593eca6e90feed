package com.fenrelia.gui.swing;

import javax.swing.JPanel;

/**
 * Panel base type; subclasses put their own component building in initComponent.
 */
public class GPanel extends JPanel {

	private static final long serialVersionUID = 1842604950347213786L;

	public GPanel() {
		super();
	}

	/**
	 * Builds the components of the panel; subclasses override it.
	 */
	protected void initComponent() {
	}

}
