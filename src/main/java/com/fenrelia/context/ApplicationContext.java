package com.fenrelia.context;

import com.fenrelia.annotations.AnnotationCollector;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Application context for unified access in user defined action.
 * 
 */
public class ApplicationContext implements Serializable {

	/**
	 * @uml.property  name="paramMap"
	 * @uml.associationEnd  qualifier="name:java.lang.String java.lang.Object"
	 */
	private Map<String, Object> paramMap = new HashMap<String, Object>();

	/**
	 * Creates an instance of ApplicationContext and initialize parameter map.
	 */
	public ApplicationContext() {
		super();
		paramMap = new HashMap<String, Object>();
	}

	/**
	 * Return the annotation collecor.
	 * 
	 * @return the annotation collector object
	 */
	public AnnotationCollector getAnnotationCollector() {
		// The collector comes from a shared instance and is not a field, so it is not serialized
		// with this context.
		return AnnotationCollector.getInstance();
	}

	/**
	 * Set a parameter in application context.
	 * 
	 * @param name the parameter name
	 * @param value the parameter value
	 */
	public void setParameter(String name, Object value) {
		// Serializing this context requires every stored value to be serializable.
		paramMap.put(name, value);
	}

	/**
	 * Check if a parameter is stored into context.
	 * 
	 * @param name the parameter name
	 * @return true if a parameter exist, false otherwise
	 */
	public boolean hasParameter(String name) {
		return paramMap.containsKey(name);
	}

	/**
	 * Return a parameter.
	 * 
	 * @param name the parameter name
	 * @return the parameter value
	 */
	public Object getParameter(String name) {
		return paramMap.get(name);
	}

	/**
	 * Return a parameter of a default value if not found.
	 * 
	 * @param name the parameter name
	 * @param defaultValue the default value
	 * @return the parameter value
	 */
	public Object getParameter(String name, Object defaultValue) {
		// containsKey is used, so a parameter that was explicitly set to null returns null rather
		// than the default.
		if (hasParameter(name)) {
			return getParameter(name);
		}
		return defaultValue;
	}

	/**
	 * Return a list of all parameter name.
	 * 
	 * @return an array of all parameter name
	 */
	public String[] getParameterNames() {
		// This returns a new array, and its order follows the HashMap, which is unspecified.
		return paramMap.keySet().toArray(new String[0]);
	}
}
