/*
 * One check box is reused for every cell; it shows each Boolean cell using the table's normal or
 * selection colors.
 */
package com.fenrelia.gui.swing.table.renderers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a Boolean cell as a check box; a null value as an unchecked one.
 */
public class BooleanCellRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = -3263702425766346614L;

	public BooleanCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(false);
		// Opaque so that the background set for each cell is actually filled.
		setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		// Boolean.TRUE.equals is false for null and for any non-Boolean value, so such cells show
		// unchecked.
		setSelected(Boolean.TRUE.equals(value));
		return this;
	}
}
