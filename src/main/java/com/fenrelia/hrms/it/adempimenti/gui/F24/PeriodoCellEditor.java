/*
 * Table cell editor for period values: a right-aligned text field whose document gets a
 * SimpleDocumentFilter built with a limit of 6 and the digit characters. Before each edit, the
 * cell value is loaded into one shared PeriodoEditor, and its text form is what the field starts
 * with.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import com.fenrelia.gui.swing.text.SimpleDocumentFilter;
import com.fenrelia.hrms.it.adempimenti.f24.PeriodoEditor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;

public class PeriodoCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 8781803256273228507L;
	
	private PeriodoEditor editor;
	
	public PeriodoCellEditor() {
		super(new JTextField());
		editor = new PeriodoEditor();
		JTextField tf = (JTextField) getComponent();
		tf.setHorizontalAlignment(JTextField.RIGHT);
		((AbstractDocument) tf.getDocument()).setDocumentFilter(
			new SimpleDocumentFilter(6, "0123456789")
		);
	}
	
	public Component getTableCellEditorComponent(
		JTable table, Object value, boolean isSelected, int row, int column
		) {
		// The field receives the string from getAsText, not the raw cell value.
		editor.setValue(value);
		return super.getTableCellEditorComponent(
			table, editor.getAsText(), isSelected, row, column
		);			
	}
	
}
