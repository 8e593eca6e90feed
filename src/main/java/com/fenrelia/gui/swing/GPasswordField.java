/*
 * Password field subclass whose protected constructors forward to JPasswordField.
 */
package com.fenrelia.gui.swing;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class GPasswordField extends JPasswordField {

	private static final long serialVersionUID = -4747331391360283993L;

	protected GPasswordField() {
		super();
	}

	/**
	 * A null doc makes JPasswordField create a default document; a columns value of 0 lets the
	 * preferred width follow the text.
	 */
	protected GPasswordField(Document doc, String txt, int columns) {
		super(doc, txt, columns);
	}

	protected GPasswordField(int columns) {
		super(columns);
	}

	protected GPasswordField(String text, int columns) {
		super(text, columns);
	}

	protected GPasswordField(String text) {
		super(text);
	}


}
