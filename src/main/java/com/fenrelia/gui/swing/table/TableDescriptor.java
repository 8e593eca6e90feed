/*
 * Describes a fixed set of table columns and maps each column name to its position. The
 * constructor builds parallel arrays of names and classes plus a name-to-index map, which the
 * lookups by name use.
 */
package com.fenrelia.gui.swing.table;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TableDescriptor implements Serializable {

	private static final long serialVersionUID = 3960962721885660450L;

	private ColumnDescriptor[] columnDescriptions;
	private String[] columnNames;
	private Class<?>[] columnClasses;

	private Map<String, Integer> names2index;

	public TableDescriptor(final ColumnDescriptor... columnDescriptions) {
		this.columnDescriptions = columnDescriptions;

		names2index = new HashMap<String, Integer>();
		columnNames = new String[columnDescriptions.length];
		columnClasses = new Class[columnDescriptions.length];
		for (int i = 0; i < columnDescriptions.length; i++) {
			columnNames[i] = columnDescriptions[i].getColumnName();
			columnClasses[i] = columnDescriptions[i].getColumnClass();
			// With duplicate names the later column's index overwrites the earlier one in the map.
			names2index.put(columnNames[i], Integer.valueOf(i));
		}
	}

	public int getColumnIndex(String columnName) {
		// An unknown name makes get return null, so intValue throws a NullPointerException.
		return names2index.get(columnName).intValue();
	}
	
	public ColumnDescriptor getColumnDescription(int index) {
		return columnDescriptions[index];
	}
	
	public ColumnDescriptor getColumnDescription(String columnName) {
		return columnDescriptions[names2index.get(columnName).intValue()];
	}

	public int getColumnCount() {
		return columnDescriptions.length;
	}

	public String[] getColumnNames() {
		// Returns the internal array itself, so changes by the caller show up in this descriptor.
		return columnNames;
	}

	public Class<?>[] getColumnClasses() {
		return columnClasses;
	}

}
