/*
 * Swing action class used for paste; its handler body is empty, so firing it changes nothing.
 */
package com.fenrelia.gui.clipboard;

import java.awt.event.ActionEvent;

public class PasteAction extends FocusedAction {

	private static final long serialVersionUID = -3606138413720227944L;

	@Override
	public void actionPerformed(ActionEvent e) {
	}

}
