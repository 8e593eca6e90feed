/*
 * JCheckBox subclass whose constructors mirror JCheckBox's own but are protected. Outside this
 * package and its subclasses, instances come from GBuilder.buildCheckBox, which uses the
 * no-argument form and then applies text, icon and selection.
 */
package com.fenrelia.gui.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class GCheckBox extends JCheckBox {
	private static final long serialVersionUID = 4153878229257080366L;

	protected GCheckBox() {
	}
	
	protected GCheckBox(Action a) {
		super(a);
	}
	
	protected GCheckBox(Icon icon, boolean selected) {
		super(icon, selected);
	}
	
	protected GCheckBox(Icon icon) {
		super(icon);
	}
	
	protected GCheckBox(String text, boolean selected) {
		super(text, selected);
	}
	
	protected GCheckBox(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
	}
	
	protected GCheckBox(String text, Icon icon) {
		super(text, icon);
	}
	
	protected GCheckBox(String text) {
		super(text);
	}
}
