/*
 * Label subclass that forwards each public constructor to JLabel, covering the text, icon and
 * alignment combinations.
 */
package com.fenrelia.gui.swing;

import javax.swing.Icon;
import javax.swing.JLabel;

public class GLabel extends JLabel {

	private static final long serialVersionUID = 3576972952839060021L;

	public GLabel() {
		super();
	}

	/**
	 * horizontalAlignment takes SwingConstants values such as LEFT, CENTER or RIGHT.
	 */
	public GLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
	}

	public GLabel(Icon image) {
		super(image);
	}

	public GLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}

	public GLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

	public GLabel(String text) {
		super(text);
	}

}
