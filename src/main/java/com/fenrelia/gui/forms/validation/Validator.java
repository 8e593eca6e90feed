package com.fenrelia.gui.forms.validation;

/**
 * Tells whether a model object is valid.
 */
public interface Validator<T> {

	boolean validate(T object);
}
