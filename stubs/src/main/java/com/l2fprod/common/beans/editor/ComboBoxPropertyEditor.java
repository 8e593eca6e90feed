/*
 * STAND-IN for the L2FProd property sheet library (com.l2fprod.common), which no
 * registry reachable here serves. Only what 001's windows/editors call: a property
 * editor that offers a fixed list of values in a combo box.
 */
package com.l2fprod.common.beans.editor;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JComboBox;

public class ComboBoxPropertyEditor extends PropertyEditorSupport {

	private final JComboBox combo = new JComboBox();

	public void setAvailableValues(Object[] values) {
		combo.removeAllItems();
		for (Object value : values) {
			combo.addItem(value);
		}
	}

	@Override
	public void setValue(Object value) {
		super.setValue(value);
		combo.setSelectedItem(value);
	}

	@Override
	public Object getValue() {
		return combo.getSelectedItem();
	}

	@Override
	public boolean supportsCustomEditor() {
		return true;
	}

	@Override
	public Component getCustomEditor() {
		return combo;
	}
}
