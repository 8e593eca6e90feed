/*
 * Top-level window subclass of JFrame whose public constructors pass through unchanged; those
 * taking a GraphicsConfiguration place the frame on that screen device.
 */
package com.fenrelia.gui.swing;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;

public class GFrame extends JFrame {

	private static final long serialVersionUID = -360138234094090161L;

	public GFrame() throws HeadlessException {
		super();
	}

	public GFrame(GraphicsConfiguration gc) {
		super(gc);
	}

	public GFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
	}

	public GFrame(String title) throws HeadlessException {
		super(title);
	}

}
