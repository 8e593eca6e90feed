package com.fenrelia.gui.view;

import java.lang.reflect.Constructor;

public class ViewManagerFactory {

	/**
	 * Create a ViewManager bean by a view manager class name
	 * 
	 * @param viewManagerClassName
	 *            the class name of view manager
	 * @return the view manager instance
	 */
	public static ViewManager createViewManager(String viewManagerClassName) {
		try {
			Class<?> viewManagerClass = Class.forName(viewManagerClassName);
			// Needs a public no-argument constructor.
			Constructor<ViewManager> ctor = (Constructor<ViewManager>) viewManagerClass
					.getConstructor();
			return ctor.newInstance();
		} catch (Exception ex) {
			// A missing class, a wrong type or a failing constructor all surface here, with the
			// cause kept.
			throw new IllegalArgumentException("cannot use "
					+ viewManagerClassName + " to create " + "ViewManager"
					+ " instance because: " + ex.getMessage(), ex);
		}

	}

}
