/*
 * JColorChooser subclass with protected constructors; GBuilder.buildColorChooser creates it and
 * installs any model or initial color afterwards.
 */
package com.fenrelia.gui.swing;

import java.awt.Color;

import javax.swing.JColorChooser;
import javax.swing.colorchooser.ColorSelectionModel;

public class GColorChooser extends JColorChooser {
	private static final long serialVersionUID = -7555912257207994134L;

	protected GColorChooser() {
	}
	
	protected GColorChooser(Color initialColor) {
		super(initialColor);
	}
	
	protected GColorChooser(ColorSelectionModel model) {
		super(model);
	}
}
