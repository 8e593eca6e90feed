package com.fenrelia.gui.forms.binding;

/**
 * Signals a form or the subscriber validation violation of the mandatory field property.
 * 
 *
 */
public class MandatoryFieldViolationException extends BindingException {

	private static final long serialVersionUID = 2101394836967615481L;

	/**
	 * source and fieldName identify the form and the field that broke the mandatory rule.
	 */
	private Object source;
	
	private String fieldName;
	
	public MandatoryFieldViolationException(
			Object source, 
			String fieldName, 
			String msg) {
		
		// Only the message reaches the superclass, and no cause is attached.
		super(msg);
		this.fieldName = fieldName; 
		this.source = source;
	}
	
	public Object getSource() {
		
		return this.source;
	}
	
	public String getFieldName() {
		
		return this.fieldName;
	}
}
