/*
 * Draws month table cells. The seven time columns show their Integer minutes through
 * TimeUtils.showMinutes, and cells of disabled days are greyed through setEnabled. Outside
 * selection, red marks holidays in the first two columns and negative integers; blue marks weekend
 * days in the first two columns. Alignment comes from the column descriptor. The model is cast to
 * MonthTableModel, so the renderer only works with that model.
 */
package com.fenrelia.hrms.tm.easytime.gui;

import com.fenrelia.hrms.tm.api.util.TimeUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class MonthTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1890805268105867500L;

	private Font fontBold;

	private Font fontNormal = getFont();

	private Color defaultBackground;

	private Color defaultForeground;

	public MonthTableCellRenderer() {
		fontBold = fontNormal.deriveFont(Font.BOLD);

		// Captured once at construction, because the one label is reused for every cell and its
		// colours must be reset after any red cell.
		defaultBackground = getBackground();
		defaultForeground = getForeground();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int col) {
		MonthTableModel model = (MonthTableModel) table.getModel();
		JLabel label = (JLabel) super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, col);

		// The model's internal column name is compared here, not the translated header text.
		String columnName = model.getColumnName(col);
		if (value != null
				&& ("plannedHours".equals(columnName)
						|| "workedHours".equals(columnName)
						|| "ordinaryHours".equals(columnName)
						|| "1stCausalAmount".equals(columnName)
						|| "2ndCausalAmount".equals(columnName)
						|| "dailyOvertime".equals(columnName) || "nightlyOvertime"
							.equals(columnName))) {
			Integer ammount = (Integer) value;
			label.setText(TimeUtils.showMinutes(ammount));
		}

		// Establecemos las celdas deshabilitadas para poder renderizarlas en
		// gris
		label.setEnabled(model.getWorkedDayAt(row).isEnable());

		// col is the view index, so "col < 2" refers to the first two displayed columns.
		if (isSelected) {
			label.setBackground(table.getSelectionBackground());
			label.setForeground(table.getSelectionForeground());
		} else {
			if (model.getWorkedDayAt(row).isHoliday() && col < 2) {
				label.setForeground(Color.RED);
				label.setBackground(defaultBackground);
			} else if (value != null && value instanceof Integer
					&& (Integer) value < 0) {
				label.setForeground(Color.RED);
				label.setBackground(defaultBackground);
			} else {
				label.setBackground(defaultBackground);
				label.setForeground(defaultForeground);
			}
		}

		// Because this runs after the selection branch, weekend blue overrides both the holiday
		// red and the selection foreground in the first two columns.
		if ((model.getWorkedDayAt(row).getDayOfWeek() == Calendar.SATURDAY || model
				.getWorkedDayAt(row).getDayOfWeek() == Calendar.SUNDAY)
				&& col < 2) {
			label.setForeground(Color.BLUE);
		}

		label.setHorizontalAlignment(model.getColumnDescription(col)
				.getAlignment());

		return label;
	}
}
