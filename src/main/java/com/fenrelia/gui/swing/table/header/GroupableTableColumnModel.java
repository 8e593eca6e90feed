package com.fenrelia.gui.swing.table.header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Column model that also holds the column groups shown by a {@code GroupableTableHeader}.
 */
public class GroupableTableColumnModel extends DefaultTableColumnModel {

	private static final long serialVersionUID = -6406245064453011380L;

	private List<ColumnGroup> columnGroups = new ArrayList<ColumnGroup>();

	public void addColumnGroup(ColumnGroup group) {
		columnGroups.add(group);
	}

	/**
	 * The groups a column belongs to, outermost first; empty when it is in none.
	 */
	public List<ColumnGroup> getColumnGroups(TableColumn column) {
		// The first top-level group holding the column wins.
		for (ColumnGroup group : columnGroups) {
			List<ColumnGroup> path = group.getPath(column);
			if (path != null)
				return path;
		}
		return Collections.emptyList();
	}

	/**
	 * Deepest nesting over all columns; the header adds one row of height per level, so groups
	 * nested two deep give 2.
	 */
	int getGroupDepth() {
		int depth = 0;
		for (int i = 0; i < getColumnCount(); i++) {
			depth = Math.max(depth, getColumnGroups(getColumn(i)).size());
		}
		return depth;
	}
}
