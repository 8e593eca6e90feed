package com.fenrelia.gui.actions;

/**
 * Thrown when no action is found for a path, command or reference.
 */
public class ActionNotFoundException extends ActionException {

	private static final long serialVersionUID = -7441201446913021580L;

	/**
	 * Handlers for ActionException also catch this subclass.
	 */
	public ActionNotFoundException(String message) {
		super(message);
	}
}
