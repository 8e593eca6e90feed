package com.fenrelia.beans;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

/**
 * Property descriptor with a display order and a modifiable flag, as tables show it.
 */
public class ExtendedPropertyDescriptor extends PropertyDescriptor {

	/**
	 * -1 means no display order has been assigned.
	 */
	private int order = -1;

	/**
	 * Properties are modifiable unless this is switched off.
	 */
	private boolean modifiable = true;

	public ExtendedPropertyDescriptor(String propertyName, Class<?> beanClass) throws IntrospectionException {
		super(propertyName, beanClass);
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public boolean isModifiable() {
		return modifiable;
	}

	public void setModifiable(boolean modifiable) {
		this.modifiable = modifiable;
	}
}
