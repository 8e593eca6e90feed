package com.fenrelia.gui.swing.table;

import java.beans.PropertyDescriptor;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.table.AbstractTableModel;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * <p>
 * BeanTableModel is an AbstractTableModel implementation that is based on a Java Bean data model.
 *
 */
public abstract class BeanTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -6090680162459856263L;

	private static final Logger logger = Logger.getLogger(BeanTableModel.class.getName());

	/** the bean wrapper */
	private BeanWrapper wrapper;
	/** the property descriptor of the bean */
	private Vector<PropertyDescriptor> propertyDescriptors;
	/** the list of the names of the properties which should be editable */
	private Vector<String> editablePropertyNames;

	/**
	 * 
	 * @param beanClass The bean class
	 * @param propertyNames The names of the properties that should be shown.
	 * If the array is null or empty, then it displays all properites.
	 * @param editablePropertyNames The names of all properties with can be edited
	 * @param showHiddenProperties shows also hidden properties
	 * @param showExpertProperties shows also expert properties
	 */
	public BeanTableModel(Class<?> beanClass, String[] propertyNames, String[] editablePropertyNames, boolean showHiddenProperties, boolean showExpertProperties) {
		wrapper = new BeanWrapperImpl(beanClass);
		this.editablePropertyNames = new Vector<String>();
		if( editablePropertyNames!=null ) {
			for(int i=0;i<editablePropertyNames.length; i++) {
				this.editablePropertyNames.add(editablePropertyNames[i]);
			}
		}
		// Editable names are stored first; columns follow propertyNames order when given, else the
		// bean introspection order.
		createColumns(propertyNames, showHiddenProperties, showExpertProperties);
	}

	/**
	 * @see #BeanTableModel(Class, String[], String[], boolean, boolean)
	 * @param beanClass
	 */
	public BeanTableModel(Class<?> beanClass) {
		this(beanClass, null, null, false, false);
	}

	/**
	 * @see #BeanTableModel(Class, String[], String[], boolean, boolean)
	 * @param beanClass
	 * @param propertyNames
	 */
	public BeanTableModel(Class<?> beanClass, String[] propertyNames) {
		this(beanClass, propertyNames, null, false, false);
	}


	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
		return propertyDescriptors.size();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object bean = getBeanAt(rowIndex);
		wrapper = new BeanWrapperImpl(bean);
		try {
			// Any read error is logged and the cell shows null instead of breaking the paint.
			return wrapper.getPropertyValue(propertyDescriptors.get(columnIndex).getName());
		} catch (Exception e) {
			logger.log(Level.WARNING, e.getLocalizedMessage(), e);
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		Object bean = getBeanAt(rowIndex);
		wrapper = new BeanWrapperImpl(bean);
		// Conversion or write errors are not caught here and reach the caller.
		wrapper.setPropertyValue(propertyDescriptors.get(columnIndex).getName(), value);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
        PropertyDescriptor pd = propertyDescriptors.get(columnIndex);
        // Editability goes by property name, so it follows the property whatever its column
        // position.
        return editablePropertyNames.contains(pd.getName());
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int column) {
        // The header is the descriptor's display name, which defaults to the property name.
        return propertyDescriptors.get(column).getDisplayName();
	}

	/**
	 * Returns the bean at a specified row index. The row index can be the real index
	 * in an arraylist for example.
	 * 
	 * @param rowIndex >= 0 
	 * @return the bean or null
	 */
	public abstract Object getBeanAt(int rowIndex);

	/**
	 * Returns the row index of this bean
	 * 
	 * @param bean
	 * @return the row index, or a negative value if the bean is not in the model
	 */
	public abstract int getRowIndexOf(Object bean);

	/**
	 * Adds a bean to the bean model
	 * 
	 * @param rowIndex
	 * @param bean
	 */
	public abstract void insertBeanAt(int rowIndex, Object bean);

	/**
	 * Removes a bean from the bean model at the row index 
	 * 
	 * @param rowIndex
	 * @return
	 */
	public abstract Object removeBeanAt(int rowIndex);


	/**
	 * Creates the internal columns (consisting of property descriptors) of the table
	 * based on the data of the bean wrapper and the propertyNames.
	 *
	 * @param propertyNames The names of the properties
	 */
	private void createColumns(String[] propertyNames, boolean showHiddenProperties,  boolean showExpertProperties) {
		propertyDescriptors = new Vector<PropertyDescriptor>();

		// add the configured properties (propertyNames)
		if( propertyNames!=null && propertyNames.length>0 ) {

			for (int i = 0; i < propertyNames.length; i++) {

				// An unknown name fails here with an exception instead of being skipped.
				PropertyDescriptor pd = wrapper.getPropertyDescriptor(propertyNames[i]);

				// Named properties still have to pass the readable, hidden and expert checks.
				if (canAddProperty(pd, showHiddenProperties, showExpertProperties)) {
					propertyDescriptors.add(pd);
				} 

			}

		}

		// add all properties
		else {
			PropertyDescriptor[] propertyDescriptors = wrapper.getPropertyDescriptors();
			for (int i = 0; i < propertyDescriptors.length; i++) {
				PropertyDescriptor pd = propertyDescriptors[i];
				if (canAddProperty(pd, showHiddenProperties, showExpertProperties)) {
					this.propertyDescriptors.add(pd);
				}
			}
		}
	}

	/**
	 * Return true if the property can be added to the property descriptor list
	 * 
	 * @param pd
	 * @param hidden
	 * @param expert
	 * @return
	 */
	private boolean canAddProperty(PropertyDescriptor pd, boolean hidden, boolean expert) {
		// Only readable properties become columns; hidden or expert ones also need the matching
		// flag. Writability does not matter.
		boolean readable = true;

		try {
			readable = pd.getReadMethod() != null;
		} catch (Exception e) {
			e.printStackTrace();
			readable = false;
		}

		try {
			pd.getWriteMethod();
		} catch (Exception e) {
		}

		if (readable) {
			// For example, with hidden false a readable but hidden property is dropped.
			return (expert || !pd.isExpert()) && (hidden || !pd.isHidden());
		} else {
			return false;
		}
	}
}
