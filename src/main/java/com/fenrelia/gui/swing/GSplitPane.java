/*
 * Split pane subclass whose protected constructors forward to JSplitPane.
 */
package com.fenrelia.gui.swing;

import java.awt.Component;

import javax.swing.JSplitPane;

public class GSplitPane extends JSplitPane {

	private static final long serialVersionUID = 1L;

	protected GSplitPane() {
		super();
	}

	/**
	 * newOrientation is HORIZONTAL_SPLIT or VERTICAL_SPLIT; newContinuousLayout true redraws the
	 * components while the divider is dragged, not only when it is released.
	 */
	protected GSplitPane(int newOrientation, boolean newContinuousLayout, Component newLeftComponent, Component newRightComponent) {
		super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
	}

	protected GSplitPane(int newOrientation, boolean newContinuousLayout) {
		super(newOrientation, newContinuousLayout);
	}

	protected GSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent) {
		super(newOrientation, newLeftComponent, newRightComponent);
	}

	protected GSplitPane(int newOrientation) {
		super(newOrientation);
	}
}
