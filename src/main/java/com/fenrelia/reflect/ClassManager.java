package com.fenrelia.reflect;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the {@code ClassInfo} of each class asked for.
 */
public class ClassManager {

	/**
	 * Entries are never removed, so every class asked for stays referenced.
	 */
	private static final Map<Class<?>, ClassInfo> infos = new HashMap<Class<?>, ClassInfo>();

	/**
	 * Synchronized so that each class gets exactly one ClassInfo even with concurrent callers.
	 */
	public static synchronized ClassInfo getClassInfo(Class<?> clazz) {
		ClassInfo info = infos.get(clazz);
		if (info == null) {
			info = new ClassInfo(clazz);
			infos.put(clazz, info);
		}
		return info;
	}
}
