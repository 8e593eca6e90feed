/*
 * Keeps the validity of a model up to date by running its validator again on every property change
 * it listens to.
 */
package com.fenrelia.gui.forms.validation;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Validates a model again each time one of its properties changes.
 */
public class ValidationHandler implements PropertyChangeListener {

	private Object model;

	private Validator validator;

	private boolean valid;

	public ValidationHandler(Object model, Validator validator) {
		this.model = model;
		this.validator = validator;
		// Computes the starting validity at once, since the event is never read and null is
		// accepted.
		propertyChange(null);
	}

	@SuppressWarnings("unchecked")
	public void propertyChange(PropertyChangeEvent e) {
		// The validator is raw, so a validator that does not fit the model's type fails only here,
		// at run time.
		valid = validator.validate(model);
	}

	public boolean isValid() {
		return valid;
	}
}
