/*
 * Registry of the form metadata, keyed by form class and shared by all threads through
 * synchronized static methods.
 */
package com.fenrelia.gui.forms.meta;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the metadata of the form classes collected so far.
 */
public class MetaManager {

	private static final Map<Class, FormMeta> forms = new HashMap<Class, FormMeta>();

	public static synchronized boolean hasFormMeta(Class formClass) {
		return forms.containsKey(formClass);
	}

	public static synchronized void register(FormMeta formMeta) {
		// A second FormMeta for the same class replaces the first.
		forms.put(formMeta.getFormClass(), formMeta);
	}

	public static synchronized FormMeta getFormMeta(Class formClass) {
		return forms.get(formClass);
	}
}
