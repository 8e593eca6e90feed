/*
 * Renders a table cell holding a period by passing the cell value through one PeriodoEditor and
 * showing the text it returns, right-aligned.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import com.fenrelia.hrms.it.adempimenti.f24.PeriodoEditor;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Mostra un periodo come AAAAMM.
 */
public class PeriodoCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 2604936813950398651L;

    private final PeriodoEditor editor = new PeriodoEditor();

    public PeriodoCellRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Runs first so the label takes the table's colours, font and border for the selection and
        // focus state; the text it sets is then replaced.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        editor.setValue(value);
        setText(editor.getAsText());
        return this;
    }
}
