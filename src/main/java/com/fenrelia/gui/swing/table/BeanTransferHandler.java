/*
 * Copies or moves the beans of the selected rows of a JTable whose model is a BeanTableModel,
 * passing them as JVM-local object references. createTransferable collects the selected beans,
 * importData inserts them into the target model, and exportDone removes them from the source model
 * only when the finished action was a move. Every method finds its JTable through getTable, so the
 * handler may sit on the table, its header or an enclosing scroll pane.
 */
package com.fenrelia.gui.swing.table;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.table.JTableHeader;

/**
 * <p>
 * BeanTransferHandler is a transfer handler which fits the needs
 * of a BeanTableModel. It can transfer selected beans from a jtable.
 * </p>
 *
 */
public class BeanTransferHandler extends TransferHandler {

	private static final long serialVersionUID = -1659933014459826288L;

	private static final Logger logger = Logger.getLogger(BeanTransferHandler.class.getName());

	/**
	 * Shared by every transfer method here; if building it fails, the error is only logged and the
	 * field stays null.
	 */
	public static DataFlavor beansFlavor;

	/**
	 * Initialize the BeansFlavor - a local JVM reference.
	 */
	static {
	    try {
			// The JVM-local object-reference MIME type hands the bean array over by reference
			// inside one JVM, without serialization.
			beansFlavor = new DataFlavor("application/x-java-jvm-local-objectref;class=" + Object.class.getName());
		} catch (ClassNotFoundException e) {
			logger.log(Level.WARNING, e.getLocalizedMessage(), e);
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean canImport(JComponent comp, DataFlavor[] transferFlavors) {
		for( int i = 0; i < transferFlavors.length; i++ ) {
			if( transferFlavors[i].equals(beansFlavor) ) {
				return true;
			}
		}
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public boolean importData(JComponent comp, Transferable t) {
		if( !canImport(comp, t.getTransferDataFlavors()) ) {
			return false;
		}
		try {
			JTable table = getTable(comp);
			BeanTableModel targetModel = (BeanTableModel)table.getModel();

			// The data is expected to be the Object array built by createTransferable; a different
			// type, or a model that is not a BeanTableModel, ends in the catch below and a false
			// result.
			Object[] beans = (Object[])t.getTransferData(beansFlavor);
			for( int i=0; i<beans.length; i++ ) {
				// Each bean is inserted at row 0, so the dropped order is reversed: beans a, b, c
				// end up as rows c, b, a.
				targetModel.insertBeanAt(0, beans[i]);
			}

			return true;

		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getLocalizedMessage(), e);
		}

		return false;
	}

	/**
	 * Removes the selected items.
	 * {@inheritDoc}
	 */
	@Override
	protected void exportDone(JComponent source, Transferable data, int action) {
		if (action == MOVE) {
			try {
				JTable table = getTable(source);
				BeanTableModel model = (BeanTableModel)table.getModel();

				Object [] beans = (Object[])data.getTransferData(beansFlavor);
				for(int i=0; i<beans.length; i++ ) {
					// The row is looked up per bean instead of reusing the old selection, because
					// each removal shifts the indices of later rows; a bean no longer in the model
					// gives a negative index and is skipped.
					int rowIndex = model.getRowIndexOf(beans[i]);
					if( rowIndex>-1 ) {
						model.removeBeanAt(rowIndex);
					}
				}

			} catch (Exception ufe) {
				logger.log(Level.SEVERE, ufe.getLocalizedMessage(), ufe);
			}
		}
	}

	/**
	 * Creates a transferable with the beans of all selected rows.
	 *
	 * {@inheritDoc}
	 */
	@Override
	protected Transferable createTransferable(JComponent c) {
		JTable table = getTable(c);
		BeanTableModel model = (BeanTableModel)table.getModel();

		int[] rows = table.getSelectedRows();
		Object [] beans = new Object[rows.length];
		for (int i=0; i<rows.length; i++ ) {
			beans[i] = model.getBeanAt(rows[i]);
		}

		return new BeansTransferable(beansFlavor, beans);
	}

	/** {@inheritDoc} */
	@Override
	public int getSourceActions(JComponent c) {
		return COPY_OR_MOVE;
	}

	/**
	 * Returns the JTable of the working JComponent.
	 *
	 * @param c
	 * @return
	 */
	private JTable getTable(JComponent c) {
		JTable table = null;
		if (c instanceof JTable) {
			table = (JTable)c;
		} else {
			if (c instanceof JTableHeader) {
				table = ((JTableHeader) c).getTable();
			}  else {
				if (c instanceof JScrollPane) {
					// The viewport's view is cast to JTable; for a component of any other type
					// getTable returns null.
					table = (JTable) ((JScrollPane) c).getViewport().getView();
				}
			}
		}
		return table;
	}

}
