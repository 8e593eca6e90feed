package com.fenrelia.gui.forms.binding;

import java.util.EventListener;

/**
 * Receives binding (model update) events. Used for various functional purposes by the upper layers of the application.
 * Comes handy when you need to propagate any kind of information (including errors) of model operations,
 * to the GUI layer.
 * 
 * 
 */
public interface BindingListener extends EventListener{
	
	/**
	 * Called by the framework, when a model update request occurs and a
	 * corresponding model update event is triggered (success or failed).
	 * 
	 * @param e
	 */
	void onBindingEvent(BindingEvent e);
}
