/*
 * Dialog subclass whose constructors all forward unchanged to the matching JDialog constructor,
 * with no behaviour of its own.
 */
package com.fenrelia.gui.swing;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;

import javax.swing.JDialog;

/**
 * All constructors are protected, so a GDialog can be created only from this package or from a
 * subclass.
 */
public class GDialog extends JDialog {

	private static final long serialVersionUID = -1571903668496405230L;

	/**
	 * With no owner, Swing gives the dialog its shared hidden frame as owner.
	 */
	protected GDialog() {
		super();
	}

	protected GDialog(Dialog owner, boolean modal) {
		super(owner, modal);
	}

	protected GDialog(Dialog owner, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
	}

	protected GDialog(Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	protected GDialog(Dialog owner, String title) {
		super(owner, title);
	}

	protected GDialog(Dialog owner) {
		super(owner);
	}

	protected GDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}

	protected GDialog(Frame owner, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
	}

	protected GDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
	}

	protected GDialog(Frame owner, String title) {
		super(owner, title);
	}

	protected GDialog(Frame owner) {
		super(owner);
	}

	/**
	 * The Window-owned forms take a Dialog.ModalityType instead of a boolean modal flag, and
	 * accept any window type as owner.
	 */
	protected GDialog(Window owner, ModalityType modalityType) {
		super(owner, modalityType);
	}

	protected GDialog(Window owner, String title, ModalityType modalityType,
			GraphicsConfiguration gc) {
		super(owner, title, modalityType, gc);
	}

	protected GDialog(Window owner, String title, ModalityType modalityType) {
		super(owner, title, modalityType);
	}

	protected GDialog(Window owner, String title) {
		super(owner, title);
	}

	protected GDialog(Window owner) {
		super(owner);
	}

}
