package com.fenrelia.gui.forms.binding;

/**
 * Facade to create instances of bindings.
 * 
 *
 */
public class BindingManager {
	/**
	 * Creates an instance of Binding facade.
	 * 
	 * @param form
	 * @return
	 * @throws BindingException
	 */
	public static Binding createBinding(Class form) throws BindingException {
		
		// Returns a new unbound binding. Throws BindingException unless form carries Form.
		return new BindingImpl(form);
	}
}
