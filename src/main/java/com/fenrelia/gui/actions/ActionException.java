package com.fenrelia.gui.actions;

/**
 * Thrown when an action cannot be created or invoked.
 */
public class ActionException extends Exception {

	private static final long serialVersionUID = 2183316339224385012L;

	/**
	 * This is a checked exception, so callers must catch or declare it.
	 */
	public ActionException(String message) {
		super(message);
	}
}
