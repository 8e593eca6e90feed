/*
 * Adds to a column description the name of the bean property whose value fills the column, kept
 * apart from the column's display name.
 */
package com.fenrelia.gui.swing.table;

import javax.swing.SwingConstants;

public class EntityColumnDescriptor extends ColumnDescriptor {

	private static final long serialVersionUID = 82778039944000020L;

	private String propertyName;

	/**
	 * Uses the same defaults as the short ColumnDescriptor constructor: left alignment, editable,
	 * no width limits.
	 */
	public EntityColumnDescriptor(String propertyName, String columnName, Class<?> columnClass) {
		this(propertyName, columnName, columnClass, SwingConstants.LEFT, true, null, null, null, null);
	}

	public EntityColumnDescriptor(String propertyName, String columnName, Class<?> columnClass, int alignment, boolean editable, Integer width, Integer preferredWidth, Integer minWidth, Integer maxWidth) {
		super(columnName, columnClass, alignment, editable, width, preferredWidth, minWidth, maxWidth);
		setPropertyName(propertyName);
	}

	/**
	 * @return the propertyName
	 */
	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * @param propertyName the propertyName to set
	 */
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

}
