package com.fenrelia.util;

/**
 * Thrown when a path is malformed or cannot be resolved.
 */
public class PathException extends Exception {

	private static final long serialVersionUID = -1480313547407513291L;

	/**
	 * Carries a message only; no cause is attached.
	 */
	public PathException(String message) {
		super(message);
	}
}
