/*
 * Checked subtype of HrmsException that callers can catch on its own or through its base type.
 */
package com.fenrelia.hrms.api;

public class HrmsPersistenceException extends HrmsException {


	private static final long serialVersionUID = 5266650453275958870L;

	/**
	 * Implicitly calls the base no-argument constructor.
	 */
	public HrmsPersistenceException() {
		
	}

	public HrmsPersistenceException(String message, Throwable cause) {
		super(message, cause);
	
	}

	public HrmsPersistenceException(String message) {
	super(message);
	
	}

	public HrmsPersistenceException(Throwable cause) {
		super(cause);
		
	}


	

}
