package com.fenrelia.gui.view;

/**
 * Thrown when no view of the given name is defined.
 */
public class ViewNotFoundException extends ViewException {

	private static final long serialVersionUID = 6613520883130735541L;

	/**
	 * A subclass, so code catching ViewException also sees unknown view names.
	 */
	public ViewNotFoundException(String message) {
		super(message);
	}
}
