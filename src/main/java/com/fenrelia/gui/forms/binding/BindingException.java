package com.fenrelia.gui.forms.binding;

import com.fenrelia.gui.forms.FormException;

/**
 * Thrown when a form cannot be bound to its models, or a bound value is not accepted.
 */
public class BindingException extends FormException {

	private static final long serialVersionUID = 4702361937446718562L;

	public BindingException(String msg) {
		super(msg);
	}

	/**
	 * Keeps the underlying failure as the cause.
	 */
	public BindingException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
