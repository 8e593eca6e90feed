package com.fenrelia.gui.swing.table;

import javax.swing.tree.TreeModel;

/**
 * TreeTableModel defines the requirements for the model used by a
 * <code>JTreeTable</code>. It extends TreeModel adding new methods for obtaining
 * column information.
 *
 */
public interface TreeTableModel extends TreeModel {

	/**
	 * Returns the number of columns.
	 *
	 * @return the number of columns as integer
	 */
	int getColumnCount();

	/**
	 * Returns the name of the column.
	 *
	 * @param column the index number of the column
	 * @return the name of the column as string
	 */
	String getColumnName(int column);

	/**
	 * Returns the type of the column.
	 *
	 * @param column the index number of the column
	 * @return the Class of the column
	 */
	Class<?> getColumnClass(int column);

	/**
	 * Returns the value of the column of the node.
	 *
	 * @param node the TreeNode is the node whose value is to be queried
	 * @param column the index number of the column
	 * @return the value of the table cell as object
	 */
	Object getValueAt(Object node, int column);

	/**
	 * Sets a new value to a cell of a table.
	 *
	 * @param aValue the new value as object
	 * @param node the node whose value is to be set
	 * @param column the column of the value to be set
	 */
	void setValueAt(Object aValue, Object node, int column);

	/**
	 * Returns true if the table cell is editable.
	 *
	 * @param node the node whose value is to be queried
     * @param column the column of the value to be queried
	 * @return boolean true if the cell is editable
	 */
	boolean isCellEditable(Object node, int column);
}
