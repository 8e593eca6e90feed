/*
 * Carries an array of objects through Swing data transfer under the single flavor given at
 * construction.
 */
package com.fenrelia.gui.swing.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Transferable of the beans selected in a bean table, under a JVM-local flavor.
 */
public class BeansTransferable implements Transferable {

	private DataFlavor flavor;

	private Object[] beans;

	public BeansTransferable(DataFlavor flavor, Object[] beans) {
		this.flavor = flavor;
		this.beans = beans;
	}

	public DataFlavor[] getTransferDataFlavors() {
		// A new one-element array on each call, so a caller can't change the flavor held.
		return new DataFlavor[] { flavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return this.flavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		// Returns the array held, not a copy, so the receiver sees the same elements.
		return beans;
	}
}
