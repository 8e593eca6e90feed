/*
 * Renders BigDecimal cells as right-aligned text through the supplied NumberFormat, shows Not set
 * for null, and switches to the table's selection colours on selected rows.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CurrencyCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 7503586502827184121L;

    protected NumberFormat currencyFormat;

    public CurrencyCellRenderer(NumberFormat currencyFormat) {
        this.currencyFormat = currencyFormat;
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,int row, int column) {

        String text = "Not set";
        if (value != null) {
            // Any non-null value must be a BigDecimal, otherwise the cast throws
            // ClassCastException.
            text = currencyFormat.format((BigDecimal) value);
        }

        setText(text);
        
        if (isSelected) {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
            // One renderer instance draws every cell, so once set here the opacity stays in force
            // for all later cells.
            setOpaque(true);
        } else {
            // the renderer is shared between cells: restore the table colours
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }

        return this;
    }

}
