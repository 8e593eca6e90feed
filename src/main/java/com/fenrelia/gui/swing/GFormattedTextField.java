/*
 * Formatted text field whose public constructors forward unchanged to JFormattedTextField.
 */
package com.fenrelia.gui.swing;

import java.text.Format;

import javax.swing.JFormattedTextField;

public class GFormattedTextField extends JFormattedTextField {

	private static final long serialVersionUID = -2109298006768635866L;

	public GFormattedTextField() {
		super();
	}

	public GFormattedTextField(AbstractFormatter formatter) {
		super(formatter);
	}

	public GFormattedTextField(AbstractFormatterFactory factory,
			Object currentValue) {
		super(factory, currentValue);
	}

	public GFormattedTextField(AbstractFormatterFactory factory) {
		super(factory);
	}

	public GFormattedTextField(Format format) {
		super(format);
	}

	/**
	 * JFormattedTextField chooses a formatter suited to the value's type.
	 */
	public GFormattedTextField(Object value) {
		super(value);
	}

}
