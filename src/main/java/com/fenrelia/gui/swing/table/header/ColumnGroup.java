package com.fenrelia.gui.swing.table.header;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/**
 * A header cell spanning a group of columns (or of nested groups).
 */
public class ColumnGroup {

	private String text;

	/**
	 * Holds only TableColumn and ColumnGroup objects; getColumns casts anything else to
	 * TableColumn.
	 */
	private List<Object> members = new ArrayList<Object>();

	public ColumnGroup(String text) {
		this.text = text;
	}

	/**
	 * Adds a {@code TableColumn} or a nested {@code ColumnGroup}.
	 */
	public void add(Object member) {
		members.add(member);
	}

	public String getText() {
		return text;
	}

	/**
	 * The groups from this one down to the one holding the column, or null when the column is not in it.
	 */
	List<ColumnGroup> getPath(TableColumn column) {
		for (Object member : members) {
			List<ColumnGroup> path = null;
			// Identity comparison: the very TableColumn instance in the model must have been
			// added.
			if (member == column) {
				path = new ArrayList<ColumnGroup>();
			} else if (member instanceof ColumnGroup) {
				path = ((ColumnGroup) member).getPath(column);
			}
			if (path != null) {
				// Prepending while the recursion unwinds puts the outermost group first.
				path.add(0, this);
				return path;
			}
		}
		return null;
	}

	/**
	 * The columns of this group and of its nested groups.
	 */
	List<TableColumn> getColumns() {
		List<TableColumn> columns = new ArrayList<TableColumn>();
		for (Object member : members) {
			if (member instanceof ColumnGroup)
				columns.addAll(((ColumnGroup) member).getColumns());
			else
				columns.add((TableColumn) member);
		}
		return columns;
	}
}
