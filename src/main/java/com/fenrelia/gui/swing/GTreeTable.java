/*
 * Wraps the program's own TreeTableModel in an anonymous SwingX tree table model so that
 * JXTreeTable can show it. Every call the table makes, listener registration included, is passed
 * unchanged to the wrapped model, so the adapter keeps no state of its own. Its one addition is
 * the fixed choice of column 0 as the tree column.
 */
package com.fenrelia.gui.swing;

import com.fenrelia.gui.swing.table.TreeTableModel;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Tree table over a {@code TreeTableModel}; the first column holds the tree.
 */
public class GTreeTable extends JXTreeTable {

	private static final long serialVersionUID = -5240939771052734614L;

	public GTreeTable(final TreeTableModel model) {
		// The model parameter is final so the anonymous adapter can capture it; the adapter is
		// built as the argument to super and holds no fields.
		super(new org.jdesktop.swingx.treetable.TreeTableModel() {
			// Column 0 is always the hierarchical column, so whatever the wrapped model returns
			// for column 0 is drawn with the tree handles.
			public int getHierarchicalColumn() {
				return 0;
			}
			public int getColumnCount() {
				return model.getColumnCount();
			}
			public String getColumnName(int column) {
				return model.getColumnName(column);
			}
			public Class<?> getColumnClass(int column) {
				return model.getColumnClass(column);
			}
			public Object getValueAt(Object node, int column) {
				return model.getValueAt(node, column);
			}
			public void setValueAt(Object value, Object node, int column) {
				model.setValueAt(value, node, column);
			}
			public boolean isCellEditable(Object node, int column) {
				return model.isCellEditable(node, column);
			}
			public Object getRoot() {
				return model.getRoot();
			}
			public Object getChild(Object parent, int index) {
				return model.getChild(parent, index);
			}
			public int getChildCount(Object parent) {
				return model.getChildCount(parent);
			}
			public boolean isLeaf(Object node) {
				return model.isLeaf(node);
			}
			public void valueForPathChanged(TreePath path, Object newValue) {
				model.valueForPathChanged(path, newValue);
			}
			public int getIndexOfChild(Object parent, Object child) {
				return model.getIndexOfChild(parent, child);
			}
			// Listeners go straight onto the wrapped model, so tree events it fires reach the
			// JXTreeTable without the adapter relaying them.
			public void addTreeModelListener(TreeModelListener l) {
				model.addTreeModelListener(l);
			}
			public void removeTreeModelListener(TreeModelListener l) {
				model.removeTreeModelListener(l);
			}
		});
	}
}
