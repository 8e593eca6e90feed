package com.fenrelia.gui.swing.table;

import com.fenrelia.beans.ExtendedPropertyDescriptor;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * <p>
 * BeanTableModelAdapter is an adapter class for models based on a Java Bean.
 * </p>
 *
 */
public class BeanTableModelAdapter {

	private Class<?> beanClass;

	private BeanInfo beanInfo;
	private ExtendedPropertyDescriptor[] propertyDescriptors;

	/**
	 * Introspection runs once here, so the column set and order are fixed for the lifetime of this
	 * adapter.
	 */
	public BeanTableModelAdapter(Class<?> beanClass) {
		this.beanClass = beanClass;
		intropect();
	}

	/**
	 * Collects the extended property descriptors of the bean class, sorted by their order.
	 */
	private void intropect() {
		// introspect
		try {
			beanInfo = Introspector.getBeanInfo(beanClass);
			Vector<ExtendedPropertyDescriptor> epds = new Vector<ExtendedPropertyDescriptor>();
			int order = 0;
			// Descriptors with a negative order are numbered 0, 1, 2... in introspection order.
			// These numbers can equal explicit orders, and the stable sort then keeps
			// introspection order for the ties.
			for (int i = 0; i < beanInfo.getPropertyDescriptors().length; i++) {
				PropertyDescriptor pd = beanInfo.getPropertyDescriptors()[i];
				// Plain PropertyDescriptors are skipped, so only ExtendedPropertyDescriptors
				// become columns.
				if( pd instanceof ExtendedPropertyDescriptor ) {
					ExtendedPropertyDescriptor epd = (ExtendedPropertyDescriptor) pd;
					if( epd.getOrder()<0 ) {
						epd.setOrder(order++);
					}
					epds.add((ExtendedPropertyDescriptor) pd);
				}
			}
			Collections.sort(epds, new Comparator<ExtendedPropertyDescriptor>() {
				@Override
				public int compare(ExtendedPropertyDescriptor o1,
						ExtendedPropertyDescriptor o2) {
					if (o1.getOrder() < o2.getOrder())
						return -1;
					if (o1.getOrder() == o2.getOrder())
						return 0;
					return 1;
				}
			});
			// A column index is the position in this sorted array.
			propertyDescriptors = epds.toArray(new ExtendedPropertyDescriptor[0]);
		} catch (IntrospectionException e) {
			// Wrapped unchecked, so the constructor throws RuntimeException for a class that
			// cannot be introspected.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns the number of columns.
	 * @return count of columns
	 */
	public int getColumnCount() {
		return propertyDescriptors.length;
	}

	/**
	 * Returns the class of a column (e.g. java.lang.String should be returned for a text type).
	 * @param index index of the column
	 * @return the class of the column
	 */
	public Class<?> getColumnClass(int index) {
		return propertyDescriptors[getRealIndex(index)].getPropertyType();
	}

	/**
	 * Returns the property name of column.
	 * @param index index of the column 
	 * @return property name of the column
	 */
	public String getPropertyName(int index) {
		return propertyDescriptors[getRealIndex(index)].getName();
	}

	/**
	 * Returns the name of column.
	 * @param index index of the column 
	 * @return name of the column
	 */
	public String getColumnName(int index) {
		return propertyDescriptors[getRealIndex(index)].getDisplayName();
	}


	/**
	 * Returns the value of the field specified by the index of the column.
	 *
	 * @param index index of the column
	 * @param obj the object to inspect
	 * @return the value of the field
	 */
	public Object getValueAt(int index, Object obj) {
		PropertyDescriptor pd = propertyDescriptors[getRealIndex(index)];
		try {
			// Any failure, including a property without a read method, is printed and yields null.
			// So a null cell may mean either a null value or an error.
			return pd.getReadMethod().invoke(obj);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sets the value of the field specified by the index of the column.
	 *
	 * @param index index of the column
	 * @param obj the object to inspect
	 * @param value the new value
	 */
	public void setValueAt(int index, Object obj, Object value) {
		PropertyDescriptor pd = propertyDescriptors[getRealIndex(index)];
		try {
			// Failures are only printed; the caller cannot tell that the value was not set.
			pd.getWriteMethod().invoke(obj, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true if the field specified by the index is modifieable.
	 */
	public boolean isEditable(int index) {
		return propertyDescriptors[getRealIndex(index)].isModifiable();
	}

	/**
	 * Returns the real index.
	 *
     * @param index the index of the column
	 * @return the real index
	 */
	private int getRealIndex(int index) {
		// Identity mapping: a view column index is used directly as the descriptor position.
		return index;
	}
}
