/*
 * Maps Swing component classes to their handler classes, and builds a handler instance for a
 * component class.
 */
package com.fenrelia.gui.forms.swing;

import javax.swing.JList;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.text.JTextComponent;

/**
 * Chooses the component handler of a component class.
 */
public class ComponentHandlerFactory {

	/**
	 * The first matching test wins, and subclasses match too: a JCheckBox is a JToggleButton and
	 * gets ToggleComponentHandler.
	 */
	public static Class getComponentHandlerClass(Class componentClass) {
		if (JTextComponent.class.isAssignableFrom(componentClass))
			return TextComponentHandler.class;
		if (JToggleButton.class.isAssignableFrom(componentClass))
			return ToggleComponentHandler.class;
		if (JList.class.isAssignableFrom(componentClass))
			return JListComponentHandler.class;
		if (JSpinner.class.isAssignableFrom(componentClass))
			return JSpinnerComponentHandler.class;
		if (JSlider.class.isAssignableFrom(componentClass))
			return JSliderComponentHandler.class;
		// Any other class, for example JComboBox, gets null.
		return null;
	}

	public static ComponentHandler getComponentHandler(Class componentClass) {
		Class handlerClass = getComponentHandlerClass(componentClass);
		if (handlerClass == null)
			throw new IllegalArgumentException("No component handler for " + componentClass.getName());
		try {
			// Needs a public no-argument constructor, and any failure to build is rethrown as
			// IllegalStateException with the same message.
			return (ComponentHandler) handlerClass.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}
}
