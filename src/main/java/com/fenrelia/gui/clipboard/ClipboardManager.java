/*
 * Holds one clipboard and three Swing actions in static fields that are set once when the class
 * loads. Every instance's getters therefore return the same shared objects.
 */
package com.fenrelia.gui.clipboard;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.util.logging.Logger;

import javax.swing.Action;

public class ClipboardManager {

	private static final long serialVersionUID = 5102857103276386434L;

	private static final Logger logger = Logger.getLogger(ClipboardManager.class.getName());

	private static final Clipboard CLIPBOARD;

	private static final Action CUT_ACTION;

	private static final Action COPY_ACTION;

	private static final Action PASTE_ACTION;

	static {
		Clipboard clipboard;
		try {
			clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		} catch (SecurityException se) {
			// getSystemClipboard throws SecurityException when a security manager denies access.
			// This local clipboard keeps the getters non-null in that case, but its contents stay
			// inside this JVM.
			clipboard = new Clipboard("Sandboxed clipboard");
		}
		CLIPBOARD = clipboard;

		// Cut and copy are two separate CutCopyAction instances, so enabling or disabling one
		// leaves the other unchanged.
		CUT_ACTION = new CutCopyAction();
		COPY_ACTION = new CutCopyAction();
		PASTE_ACTION = new PasteAction();
	}

	public Clipboard getClipboard() {
		return CLIPBOARD;
	}

	public Action getCutAction() {
		return CUT_ACTION;
	}

	public Action getCopyAction() {
		return COPY_ACTION;
	}

	public Action getPasteAction() {
		return PASTE_ACTION;
	}

}
