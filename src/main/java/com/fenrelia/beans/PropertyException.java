package com.fenrelia.beans;

/**
 * Thrown when a bean property cannot be read or written.
 */
public class PropertyException extends Exception {

	private static final long serialVersionUID = -3590443720744337291L;

	public PropertyException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, such as an editor or conversion failure.
	 */
	public PropertyException(String message, Throwable cause) {
		super(message, cause);
	}
}
