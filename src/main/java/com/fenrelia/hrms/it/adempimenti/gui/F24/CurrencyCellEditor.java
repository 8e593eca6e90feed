/*
 * Table cell editor for money amounts: a right-aligned, borderless JFormattedTextField shows the
 * cell's BigDecimal through the supplied NumberFormat and hands back the parsed text when editing
 * stops. All the text is selected, so typing replaces the old amount.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CurrencyCellEditor extends DefaultCellEditor {
    private static final long serialVersionUID = -2305931378109560631L;

    private static final Log logger = LogFactory.getLog(CurrencyCellEditor.class);

    public CurrencyCellEditor(JFormattedTextField field, final NumberFormat currencyFormat) {
        super(field);
      
        // COMMIT keeps invalid text instead of reverting it when focus leaves, so
        // getCellEditorValue still sees what the user typed.
        field.setFocusLostBehavior(JFormattedTextField.COMMIT);
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        field.setBorder(null);

        // Replacing the inherited delegate sends value transfer through the currency format
        // instead of DefaultCellEditor's plain text handling.
        delegate = new DefaultCellEditor.EditorDelegate() {
            private static final long serialVersionUID = 1L;

            public void setValue(Object newValue) {
                BigDecimal value = (BigDecimal) newValue;
                if (value == null) {
                    // A null cell shows the format's rendering of 0 rather than empty text.
                    field.setValue(currencyFormat.format((double) 0));
                } else {
                    field.setValue(currencyFormat.format(value));
                }
            }

            public Object getCellEditorValue() {
                String value = field.getText();
                try {
                    // Returns whatever Number the format's parse produces, which is not
                    // necessarily a BigDecimal. Text that cannot be parsed from its start yields
                    // BigDecimal.ZERO.
                    return currencyFormat.parse(value);
                } catch (ParseException e) {
                    return BigDecimal.ZERO;
                }
            }

            public boolean shouldSelectCell(EventObject e) {
                field.selectAll();
                return super.shouldSelectCell(e);
            }
        };
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        JFormattedTextField field;

        // super calls the delegate's setValue first, so the selection has to follow it to cover
        // the newly formatted text.
        field = (JFormattedTextField) super.getTableCellEditorComponent(table, value, isSelected, row, column);
        field.selectAll(); // mostra il valore pronto per l'editing

        return field;
    }
}
