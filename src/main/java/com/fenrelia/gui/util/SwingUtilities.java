package com.fenrelia.gui.util;

import java.awt.Component;
import java.awt.Container;

/**
 * Swing helpers.
 */
public class SwingUtilities {

	/**
	 * The nearest container of the given type that holds the component, or null.
	 */
	public static Container findContainerByType(Class<?> type, Component component) {
		// The search starts at the parent, so the component itself is never returned, even if it
		// is of the type.
		for (Container c = component.getParent(); c != null; c = c.getParent()) {
			if (type.isInstance(c))
				return c;
		}
		return null;
	}
}
