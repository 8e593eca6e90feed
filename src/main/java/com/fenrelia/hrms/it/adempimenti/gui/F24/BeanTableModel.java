/*
 * Adapts a Vector of JavaBeans to a Swing table: each element is one row and each given property
 * name is one column. The constructor introspects the bean class once to fix each column's title,
 * tooltip and value class, and it fails at once on a property name the class lacks. Cell reads and
 * writes go through a Spring BeanWrapper built for the row in question. Every mutating method
 * fires the matching table event so attached views stay in step. All row indexes taken here are
 * model indexes.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

// A simple table model which is backed by a vector
public class BeanTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 3029673201241882425L;

	/**
	 * getData returns this same Vector, so changes made through it fire no table events.
	 */
	protected Vector data;

	/**
	 * Replaced on each getValueAt and setValueAt call, so after construction it only wraps the
	 * last row touched.
	 */
	protected BeanWrapper beanWrapper;

	protected String[] propertyNames;

	protected String[] columnNames;

	protected String[] columnTooltips;

	protected Class<?>[] columnClasses;

	protected Class<?> beanClass;

	public BeanTableModel(Vector data, String[] propertyNames,
			Class<?> beanClass) {

		this.data = data;
		this.propertyNames = propertyNames;
		this.beanClass = beanClass;

		beanWrapper = new BeanWrapperImpl(beanClass);

		Map<String, PropertyDescriptor> propertyDescriptors = new HashMap<String, PropertyDescriptor>();
		try {
			BeanInfo beanInfo = Introspector.getBeanInfo(beanClass);
			for (PropertyDescriptor pd : beanInfo.getPropertyDescriptors()) {
				propertyDescriptors.put(pd.getName(), pd);
			}

		} catch (IntrospectionException ie) {
			// The checked introspection failure is rethrown unchecked, so the constructor declares
			// no exception.
			throw new RuntimeException(ie);
		}

		columnNames = new String[propertyNames.length];
		columnTooltips = new String[propertyNames.length];
		columnClasses = new Class[propertyNames.length];
		for (int i = 0; i < propertyNames.length; i++) {
			PropertyDescriptor pd = propertyDescriptors.get(propertyNames[i]);
			if (pd == null) {
				throw new RuntimeException("Property " + propertyNames[i]
						+ " not found for class " + beanClass);
			}
			// With plain introspection, the display name and the short description fall back to
			// the property name unless a BeanInfo sets them.
			columnNames[i] = pd.getDisplayName();
			columnClasses[i] = pd.getPropertyType();
			columnTooltips[i] = pd.getShortDescription();
		}

	}

	public Class<?> getBeanClass() {
		return beanClass;
	}

	public Class<?> getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];
	}

	public int getColumnCount() {
		return propertyNames.length;
	}

	public int getRowCount() {
		return data.size();
	}

	public String getColumnName(int columnIndex) {
		return columnNames[columnIndex];
	}

	public String getColumnPropertyName(int columnIndex) {
		return propertyNames[columnIndex];
	}

	public String getColumnTooltip(int columnIndex) {
		return columnTooltips[columnIndex];
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		beanWrapper = new BeanWrapperImpl(data.get(rowIndex));
		return beanWrapper.getPropertyValue(propertyNames[columnIndex]);
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		beanWrapper = new BeanWrapperImpl(data.get(rowIndex));
		beanWrapper.setPropertyValue(propertyNames[columnIndex], value);
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	public boolean isCellEditable(int row, int column) {
		return true;
	}

	public void addRow(Object bean) {
		data.add(bean);
		// The bean goes to the end, so the first and last inserted index are both the new last
		// index.
		fireTableRowsInserted(data.size() - 1, data.size() - 1);
	}

	public void setData(Vector data) {
		this.data = data;
		// A whole-table change is fired because the new vector may differ in size and content.
		fireTableDataChanged();
	}

	public Vector getData() {
		return data;
	}

	@SuppressWarnings("unchecked")
	public void addRow() {
		try {
			// newInstance needs an accessible no-argument constructor; if creation fails, the
			// exception is dropped, no row is added and no event fires.
			addRow(beanClass.newInstance());
		} catch (Exception e) {
		}
	}

	public void delRow(int row) {
		data.remove(row);
		fireTableRowsDeleted(row, row);
	}

	/**
	 * Swaps the row with the one above it, so row must be between 1 and size - 1. For example, row
	 * 3 swaps indexes 2 and 3 and fires an update for rows 2 to 3; the row count does not change.
	 */
	public void moveRowUp(int row) {
		Object src = data.get(row - 1);
		Object dst = data.get(row);
		data.set(row - 1, dst);
		data.set(row, src);
		fireTableRowsUpdated(row - 1, row);
	}

	/**
	 * Mirror of moveRowUp: row must be between 0 and size - 2. For example, row 2 swaps indexes 2
	 * and 3.
	 */
	public void moveRowDown(int row) {
		Object src = data.get(row);
		Object dst = data.get(row + 1);
		data.set(row + 1, src);
		data.set(row, dst);
		fireTableRowsUpdated(row, row + 1);
	}

	public Object getBeanAt(int row) {
		return data.get(row);
	}
}
