/*
 * Adapts the NavigatorItem tree to a SwingX tree table with two columns: the item itself and its
 * command. The whole tree is built when the constructor creates the root item.
 */
package com.fenrelia.gui.navigator;

import com.fenrelia.actions.ActionDescriptor;
import com.fenrelia.gui.Gui;
import com.fenrelia.util.PathException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

public class NavigatorModel extends AbstractTreeTableModel {
	
	private static final Log logger = LogFactory.getLog(NavigatorModel.class);	
	
	private Gui gui;

	/**
	 * Static, so each new model overwrites the localized names that all instances share.
	 */
	private static String[] COLUMN_NAMES;

	public NavigatorModel(ActionDescriptor root, Gui gui) throws PathException {
		super(new NavigatorItem(root, gui));
		
		this.gui = gui;		
		
		NavigatorModel.COLUMN_NAMES = new String[] {
	        gui.getMessage("com.fenrelia.gui.navigator.path", null),
	        gui.getMessage("com.fenrelia.gui.navigator.command", null)
		};
	}	

	public String getColumnName(int index) {
		return NavigatorModel.COLUMN_NAMES[index];
	}

	public int getColumnCount() {
		return 2;
	}

	public Object getValueAt(Object obj, int column) {
		NavigatorItem item = (NavigatorItem) obj;

		if (column == 0) {
			// Column 0 returns the item itself rather than a string, so the table receives the
			// whole item for that column.
			return item;
		}

		return item.getCommand();
	}

	public Object getChild(Object parent, int index) {
		return ((NavigatorItem) parent).getChild(index);
	}

	public int getChildCount(Object parent) {
		return ((NavigatorItem) parent).getChildCount();
	}

	public int getIndexOfChild(Object parent, Object child) {
		return ((NavigatorItem) parent).getIndexOf((NavigatorItem) child);
	}
}
