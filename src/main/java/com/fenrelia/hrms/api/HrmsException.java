/*
 * Checked base exception for the application, whose constructors hand message and cause straight
 * to Exception.
 */
package com.fenrelia.hrms.api;

public class HrmsException extends Exception {

	private static final long serialVersionUID = 8821763269742232069L;

	/**
	 * Leaves both message and cause null.
	 */
	public HrmsException() {

	}

	public HrmsException(String message, Throwable cause) {
		super(message, cause);

	}

	public HrmsException(String message) {
		super(message);

	}

	public HrmsException(Throwable cause) {
		super(cause);

	}

}
