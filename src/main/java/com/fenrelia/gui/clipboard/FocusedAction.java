/*
 * Abstract Swing action base shared by the cut/copy and paste actions, adding no members of its
 * own.
 */
package com.fenrelia.gui.clipboard;

import javax.swing.AbstractAction;

public abstract class FocusedAction extends AbstractAction {

	private static final long serialVersionUID = -5556380313433127668L;

}
