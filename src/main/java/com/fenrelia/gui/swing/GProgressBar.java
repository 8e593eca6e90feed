/*
 * Progress bar subclass whose public constructors pass through to JProgressBar.
 */
package com.fenrelia.gui.swing;

import javax.swing.BoundedRangeModel;
import javax.swing.JProgressBar;

public class GProgressBar extends JProgressBar {

	private static final long serialVersionUID = -2976426833869866911L;
	
	public GProgressBar() {
		super();
	}

	public GProgressBar(BoundedRangeModel newModel) {
		super(newModel);
	}

	/**
	 * orient is SwingConstants.HORIZONTAL or VERTICAL; min and max set the range the bar's value
	 * is kept within.
	 */
	public GProgressBar(int orient, int min, int max) {
		super(orient, min, max);
	}

	public GProgressBar(int min, int max) {
		super(min, max);
	}

	public GProgressBar(int orient) {
		super(orient);
	}

}
