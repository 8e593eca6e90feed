/*
 * Internal frame for a desktop pane, with protected constructors that forward unchanged to
 * JInternalFrame.
 */
package com.fenrelia.gui.swing;

import javax.swing.JInternalFrame;

public class GInternalFrame extends JInternalFrame {

	private static final long serialVersionUID = -3358229554092210107L;

	protected GInternalFrame() {
		super();
	}

	protected GInternalFrame(String title, boolean resizable,
			boolean closable, boolean maximizable, boolean iconifiable) {
		super(title, resizable, closable, maximizable, iconifiable);
	}

	protected GInternalFrame(String title, boolean resizable,
			boolean closable, boolean maximizable) {
		super(title, resizable, closable, maximizable);
	}

	/**
	 * Each shorter constructor leaves the omitted flags false, so GInternalFrame(title, true)
	 * gives a resizable frame that cannot be closed, maximized or iconified.
	 */
	protected GInternalFrame(String title, boolean resizable, boolean closable) {
		super(title, resizable, closable);
	}

	protected GInternalFrame(String title, boolean resizable) {
		super(title, resizable);
	}

	protected GInternalFrame(String title) {
		super(title);
	}

}
