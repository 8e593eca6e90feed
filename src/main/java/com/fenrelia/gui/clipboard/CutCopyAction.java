/*
 * Swing action class instantiated for both cut and copy; its handler body is empty.
 */
package com.fenrelia.gui.clipboard;

import java.awt.event.ActionEvent;

public class CutCopyAction extends FocusedAction {

	private static final long serialVersionUID = 1168088936672108682L;

	@Override
	public void actionPerformed(ActionEvent event) {
	}

}
