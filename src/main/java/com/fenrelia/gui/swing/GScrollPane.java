/*
 * Scroll pane subclass whose public constructors forward to JScrollPane.
 */
package com.fenrelia.gui.swing;

import java.awt.Component;

import javax.swing.JScrollPane;

public class GScrollPane extends JScrollPane {

	private static final long serialVersionUID = 296414478278946583L;

	public GScrollPane() {
		super();
	}

	/**
	 * vsbPolicy and hbsPolicy are the vertical and horizontal scrollbar policies, in that order.
	 */
	public GScrollPane(Component view, int vsbPolicy, int hbsPolicy) {
		super(view, vsbPolicy, hbsPolicy);
	}

	public GScrollPane(Component view) {
		super(view);
	}

	public GScrollPane(int vsbPolicy, int hbsPolicy) {
		super(vsbPolicy, hbsPolicy);
	}

}
