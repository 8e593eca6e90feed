package com.fenrelia.gui.forms.validation.validators;

import com.fenrelia.gui.forms.validation.Validator;

/**
 * Validator of the models that are not validated: every object is valid.
 */
public class NullValidator implements Validator<Object> {

	public boolean validate(Object object) {
		return true;
	}
}
