package com.fenrelia.gui.view;

/**
 * Thrown when a view cannot be created or shown.
 */
public class ViewException extends RuntimeException {

	private static final long serialVersionUID = -4187345093745460221L;

	/**
	 * Unchecked, so createView and showView callers need not declare it.
	 */
	public ViewException(String message) {
		super(message);
	}
}
