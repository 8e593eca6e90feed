/*
 * A SecurityException raised when managing users, roles or groups fails; each of the four
 * constructors passes its message and cause unchanged to the superclass.
 */
package com.fenrelia.sx;

public class SecurityManagementException extends SecurityException {

	private static final long serialVersionUID = 7235318122462460199L;

	public SecurityManagementException() {
		super();
	}

	/**
	 * @param message
	 * @param cause
	 */
	public SecurityManagementException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message
	 */
	public SecurityManagementException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public SecurityManagementException(Throwable cause) {
		super(cause);
	}
}
