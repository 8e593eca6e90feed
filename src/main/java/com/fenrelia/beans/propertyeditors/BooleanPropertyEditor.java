/*
 * Converts between text and Boolean values for bean properties, and turns blank text into null
 * only when the editor was built to allow empty values.
 */
package com.fenrelia.beans.propertyeditors;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for Boolean values: "true"/"false" text, an empty text is null when allowed.
 */
public class BooleanPropertyEditor extends PropertyEditorSupport {

	private final boolean allowEmpty;

	public BooleanPropertyEditor(boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		// Null text is treated like blank text, and surrounding spaces are dropped, so " TRUE "
		// gives Boolean.TRUE and "  " counts as empty.
		String value = text == null ? "" : text.trim();
		if (value.length() == 0) {
			if (!allowEmpty)
				throw new IllegalArgumentException("Empty value not allowed");
			setValue(null);
		} else if ("true".equalsIgnoreCase(value)) {
			setValue(Boolean.TRUE);
		} else if ("false".equalsIgnoreCase(value)) {
			setValue(Boolean.FALSE);
		} else {
			// The message quotes the text as it was given, before trimming.
			throw new IllegalArgumentException("Invalid boolean value [" + text + "]");
		}
	}

	@Override
	public String getAsText() {
		Object value = getValue();
		// A null value gives "", so an editor that allows empty values gets back the same null
		// from this text.
		return value == null ? "" : value.toString();
	}
}
