package com.fenrelia.reflect;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection data of a class: the fields it and its own superclasses declare, made accessible.
 * The walk stops at JDK classes, whose fields are not open to reflection.
 */
public class ClassInfo {

	private final Field[] fields;

	ClassInfo(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		// Subclass fields come first. A field hidden by a same-named subclass field appears twice,
		// and static fields are included.
		for (Class<?> c = clazz; c != null && !isJdkClass(c); c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		fields = list.toArray(new Field[list.size()]);
	}

	private static boolean isJdkClass(Class<?> c) {
		String name = c.getName();
		return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("sun.");
	}

	/**
	 * This is the internal array itself, shared by every caller through ClassManager.
	 */
	public Field[] getFields() {
		return fields;
	}
}
