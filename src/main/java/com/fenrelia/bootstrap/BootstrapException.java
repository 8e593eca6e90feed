package com.fenrelia.bootstrap;

/**
 * Thrown when the application bootstrap must stop.
 */
public class BootstrapException extends Exception {

	private static final long serialVersionUID = 6022498327290683125L;

	public BootstrapException(String message) {
		super(message);
	}

	/**
	 * Wraps a failure so bootstrap stops with the original cause kept.
	 */
	public BootstrapException(Throwable cause) {
		super(cause);
	}
}
