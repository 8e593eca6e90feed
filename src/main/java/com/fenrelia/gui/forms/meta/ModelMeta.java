package com.fenrelia.gui.forms.meta;

import com.fenrelia.gui.forms.validation.Validator;

import java.lang.reflect.Field;

/**
 * A model field of a form, with the validator of its object.
 */
public class ModelMeta {

	private String id;
	private Field field;
	private Validator validator;

	/**
	 * Nothing is checked here: id, field and validator are stored exactly as given.
	 */
	public ModelMeta(String id, Field field, Validator validator) {
		this.id = id;
		this.field = field;
		this.validator = validator;
	}

	public String getId() {
		return id;
	}

	public Field getField() {
		return field;
	}

	public Validator getValidator() {
		return validator;
	}
}
