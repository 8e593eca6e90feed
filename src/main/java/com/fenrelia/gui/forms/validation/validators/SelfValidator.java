package com.fenrelia.gui.forms.validation.validators;

import com.fenrelia.gui.forms.validation.Validatable;
import com.fenrelia.gui.forms.validation.Validator;

/**
 * Validator of the models that validate themselves.
 */
public class SelfValidator implements Validator<Validatable> {

	public boolean validate(Validatable object) {
		return object.validate();
	}
}
