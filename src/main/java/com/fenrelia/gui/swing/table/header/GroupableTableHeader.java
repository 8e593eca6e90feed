/*
 * Table header that stacks column group captions above the ordinary column headers. The header
 * adds one row per level of group nesting, with the depth taken from the column model. Columns are
 * painted left to right, and each group is drawn once, at the first of its columns reached, across
 * the summed width of its columns. Reordering is switched off permanently because that drawing
 * assumes a group's columns sit side by side.
 */
package com.fenrelia.gui.swing.table.header;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Table header that shows, above the column headers, one cell for each column group.
 */
public class GroupableTableHeader extends JTableHeader {

	private static final long serialVersionUID = 2187591839512766014L;

	public GroupableTableHeader(GroupableTableColumnModel model) {
		super(model);
		setReorderingAllowed(false);
	}

	@Override
	public void updateUI() {
		setUI(new GroupableTableHeaderUI());
	}

	@Override
	public void setReorderingAllowed(boolean b) {
		// Ignores the argument: if columns were moved, a group drawn from its first column's x
		// over its members' summed width would cover the wrong cells.
		super.setReorderingAllowed(false);
	}

	private class GroupableTableHeaderUI extends BasicTableHeaderUI {

		private int rowHeight() {
			TableCellRenderer renderer = getDefaultRenderer();
			// One group row is as tall as the default renderer's preferred height for a sample
			// text.
			Component c = renderer.getTableCellRendererComponent(getTable(), "X", false, false, -1, 0);
			return c.getPreferredSize().height;
		}

		@Override
		public Dimension getPreferredSize(JComponent c) {
			Dimension d = super.getPreferredSize(c);
			// Example: with a row height of 18 and columns nested two groups deep, 36 pixels are
			// added above the plain header.
			d.height += rowHeight() * ((GroupableTableColumnModel) getColumnModel()).getGroupDepth();
			return d;
		}

		@Override
		public void paint(Graphics g, JComponent c) {
			GroupableTableColumnModel model = (GroupableTableColumnModel) getColumnModel();
			int groupHeight = rowHeight();
			Set<ColumnGroup> painted = new HashSet<ColumnGroup>();
			int x = 0;
			for (int i = 0; i < model.getColumnCount(); i++) {
				TableColumn column = model.getColumn(i);
				List<ColumnGroup> groups = model.getColumnGroups(column);
				int y = 0;
				for (ColumnGroup group : groups) {
					// Set.add returns false for a group already drawn, so a group spanning three
					// columns is painted once, yet y still steps past its row for each of them.
					if (painted.add(group)) {
						int width = 0;
						for (TableColumn member : group.getColumns()) {
							width += member.getWidth();
						}
						paintCell(g, new Rectangle(x, y, width, groupHeight), group.getText(), -1);
					}
					y += groupHeight;
				}
				// The column header takes whatever height is left, so a column in one group out of
				// a depth of two gets the base height plus one group row.
				paintCell(g, new Rectangle(x, y, column.getWidth(), c.getHeight() - y), column.getHeaderValue(), i);
				x += column.getWidth();
			}
		}

		private void paintCell(Graphics g, Rectangle r, Object value, int column) {
			TableCellRenderer renderer = getDefaultRenderer();
			Component comp = renderer.getTableCellRendererComponent(getTable(), value, false, false, -1, column);
			rendererPane.paintComponent(g, comp, header, r.x, r.y, r.width, r.height, true);
		}
	}
}
