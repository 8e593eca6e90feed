package com.fenrelia.gui.forms.binding;

import com.fenrelia.gui.forms.validation.ValidationHandler;

/**
 * The core of the framework. Its purpose is to bind/unbind form (GUI) elements to/from a Java bean.
 * A simple facade.
 * 
 *
 */
public interface Binding {
	/**
	 * Binds a form ({@link com.fenrelia.gui.forms.annotations.Form}) to a form container object (java bean).
	 * The container instance has to be class marked as {@link com.fenrelia.gui.forms.annotations.Form}.
	 * Already defined bindings remain in effect until the {@link #unbind()} if the form
	 * is rebound to another {@link com.fenrelia.gui.forms.annotations.Form}
	 * 
	 * @param container marked as {@link com.fenrelia.gui.forms.annotations.Form} java bean.
	 * 
	 * @throws BindingException
	 */
	public void bind(Object container) throws BindingException;
	
	/**
	 * Erase the internally stored reference to any connected components. 
	 * After unbinding this instance does not contain any references to previously
	 * connected components or models (bridged with them).
	 * 
	 * After unbinding you can bind a different container object to this instance.
	 * 
	 * Form:
	 * Mandatory: false
	 * Enabled: true 
	 * Visible: true
	 * 
	 * When unbound the form has a default state 
	 * a the form will not be mandatory and all of its elements will be visible and enabled
	 * (no mandatory components + all components visible + all components enabled). 
	 * 
	 * Bindings:
	 * Undefined
	 *  
	 * @throws BindingException
	 */
	public void unbind() throws BindingException;
	
	/**
	 * Returns if this binding instance is bound or not.
	 * 
	 * @return true if a value(s) is bound to it, otherwise - false
	 */
	boolean isBound();
	
	/**
	 * Listeners receive the BindingEvents that component handlers report, including failed
	 * updates.
	 */
	public void addBindingListener(BindingListener l);
	
	/**
	 * Removes a listener added with addBindingListener.
	 */
	public void removeBindingListener(BindingListener l);
	
	/**
	 * Updates all models in case the model update policy for every binding is not {@link com.fenrelia.gui.forms.meta.ModelUpdatePolicyType#AUTO}.
	 *
	 *@throws BindingException
	 */
	public void updateModel();
	
	/**
	 * Updates form based on the model values.
	 * 
	 * @throws BindingException
	 */
	public void updateForm();
	
	/**
	 * Returns the handler of the model with id "[default]", or null if no such model is bound.
	 */
	public ValidationHandler getValidationHandler();
	
	/**
	 * Returns null when no model with that id is bound.
	 */
	public ValidationHandler getValidationHandler(String modelId);
	
	/**
	 * Sets the form mandatory state based on {@link com.fenrelia.gui.forms.annotations.Form} or one of its fields'
	 * annotation where the profiles have been defined.
	 * 
	 * @param profileId
	 * 
	 * @throws BindingException
	 * @throws IllegalArgumentException if the profile is not defined
	 */
	public void setProfile(String profileId);
	
	/**
	 * Clears all form contents.
	 * 
	 * @throws BindingException
	 */
	public void clear();
	
	/**
	 * Revalidates all bindings and corresponding models. After this
	 * method is called all mandatory components are guaranteed to have empty error properties. 
	 * This method should be use to update error messages etc.
	 * 
	 * @throws BindingException
	 */
	public void revalidate();
}
