/*
 * Collects property descriptors that subclasses add one at a time, and gives them to bean
 * introspection in the order they were added instead of the results of reflection.
 */
package com.fenrelia.beans;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Bean info whose subclasses add the property descriptors of their bean one by one.
 */
public class BaseBeanInfo extends SimpleBeanInfo {

	private final Class<?> type;

	/**
	 * Keeps the order of addition, and a descriptor added twice appears twice.
	 */
	private final List<PropertyDescriptor> propertyDescriptors = new ArrayList<PropertyDescriptor>();

	public BaseBeanInfo(Class<?> type) {
		this.type = type;
	}

	public Class<?> getType() {
		return type;
	}

	public void addPropertyDescriptor(PropertyDescriptor pd) {
		propertyDescriptors.add(pd);
	}

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Builds a new array on each call, which is empty rather than null when nothing was added.
		return propertyDescriptors.toArray(new PropertyDescriptor[propertyDescriptors.size()]);
	}
}
