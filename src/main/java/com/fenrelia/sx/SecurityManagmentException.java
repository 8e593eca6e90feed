package com.fenrelia.sx;

public class SecurityManagmentException extends SecurityException {

	private static final long serialVersionUID = 7235318122462460199L;

	public SecurityManagmentException() {
		super();
	}

	/**
	 * @param message
	 * @param cause
	 */
	public SecurityManagmentException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @param message
	 */
	public SecurityManagmentException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public SecurityManagmentException(Throwable cause) {
		super(cause);
	}
}
