package com.fenrelia.gui.forms;

/**
 * An unchecked exception which is thrown whenever the framework
 * encounters an undesirable state.
 *
 */
public class FormException extends RuntimeException{
		
	private static final long serialVersionUID = -5862304496171901543L;

	/**
	 * Wraps a lower-level failure so it propagates unchecked, without being declared in throws
	 * clauses.
	 */
	public FormException(Throwable cause){
		super(cause);
	}
	
	public FormException(String msg, Throwable cause){
		super(msg, cause);
	}
	
	public FormException(String msg){
		super(msg);
	}
	
	public FormException(){
		super();
	}
}
