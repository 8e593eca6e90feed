/*
 * JComboBox subclass whose constructors, unlike those of GCheckBox and GColorChooser, are public,
 * mirroring JComboBox's model, array and vector forms.
 */
package com.fenrelia.gui.swing;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class GComboBox extends JComboBox {
	private static final long serialVersionUID = -7071902784737242235L;

	public GComboBox() {
	}
	
	public GComboBox(ComboBoxModel model) {
		super(model);
	}
	
	public GComboBox(Object[] items) {
		super(items);
	}
	
	public GComboBox(Vector<?> items) {
		super(items);
	}
}
