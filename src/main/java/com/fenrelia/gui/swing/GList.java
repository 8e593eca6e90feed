/*
 * Raw-typed JList subclass whose protected constructors forward to JList.
 */
package com.fenrelia.gui.swing;

import java.util.Vector;

import javax.swing.JList;
import javax.swing.ListModel;

public class GList extends JList {

	private static final long serialVersionUID = -2625350435622197495L;

	protected GList() {
		super();
	}

	protected GList(ListModel dataModel) {
		super(dataModel);
	}

	/**
	 * The array and Vector forms wrap the data in a read-only list model.
	 */
	protected GList(Object[] listData) {
		super(listData);
	}

	protected GList(Vector<?> listData) {
		super(listData);
	}

}
