package com.fenrelia.gui.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

/**
 * Permette la generazione di finestre di dialogo standard da un contenitore.
 */
public class GDialogSupport {

	/**
	 * Rappresentazione "al centro" di un <code>Component</code> generico.<br>
	 * L'<code>internalComponent</code> viene posizionato <i>"al centro"</i> della <code>GDialog</code> generata internamente.
	 * 
	 * @return La <code>GDialog</code> generata.
	 */
	public static GDialog showCustomizableDialog(Component parentComponent, Component internalComponent, String title, int width, int height) {
		GDialog dialog;
		
		// The owner is taken only when the parent is itself a window. A component inside a window
		// gets an ownerless dialog.
		if (parentComponent instanceof Dialog) {
			dialog = GBuilder.buildDialog((Dialog) parentComponent);
		} else if (parentComponent instanceof Frame) {
			dialog = GBuilder.buildDialog((Frame) parentComponent);
		} else if (parentComponent instanceof Window) {
			dialog = GBuilder.buildDialog((Window) parentComponent);
		} else {
			dialog = GBuilder.buildDialog();
		}
		
		// Built modeless, then made modal here.
		dialog.setModal(true);
		dialog.setTitle(title);
		dialog.setSize(width, height);
		dialog.setLocationRelativeTo(parentComponent);
		dialog.setLayout(new BorderLayout());
		
		dialog.add(internalComponent, BorderLayout.CENTER);
		
		// A modal dialog's setVisible(true) blocks until it is hidden, so the returned dialog is
		// already closed.
		dialog.setVisible(true);
		
		return dialog;
	}
}
