package com.fenrelia.gui.forms.validation;

/**
 * A model object that validates itself.
 */
public interface Validatable {

	/**
	 * Returns true when the object is in a valid state.
	 */
	boolean validate();
}
