/*
 * Builds four editing actions for a BeanTable: insert, delete, move up and move down. Each action
 * is offered both as an icon-only button and as an item in one shared right-click popup menu. Each
 * action changes the rows through the table's BeanTableModel and then moves the selection to
 * follow the affected row. A selection listener enables the delete and move actions only while a
 * row is selected; the insert action is never disabled. The move actions refuse to run while a
 * column is sorted, since they pass the view row index straight to the model.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.actions.BaseAction;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GPopupMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdesktop.swingx.JXErrorPane;
import org.jdesktop.swingx.error.ErrorInfo;

public class BeanTableControls {
	private static final Log logger = LogFactory
			.getLog(BeanTableControls.class);

	protected Action addRowAction;

	protected Action delRowAction;

	protected Action moveRowUpAction;

	protected Action moveRowDownAction;

	protected GButton addRowButton;

	protected GButton delRowButton;

	protected GButton moveRowUpButton;

	protected GButton moveRowDownButton;

	public BeanTableControls(final BeanTable table, Gui gui) {

		//
		// Popup menu
		//
		final GPopupMenu popup = GBuilder.buildPopupMenu();

		//
		// Add a new row
		//

		Icon addRowIcon = gui.getGraphicResources().getSmallIcon(
				"table-insert-row");
		// The new bean is appended at the end of the model, so its model index is rowcount - 1.
		// That index is converted to a view index, because sorting may display the row elsewhere,
		// before it is selected and scrolled into view.
		addRowAction = new BaseAction(gui, "Inserisci una riga", addRowIcon) {
			private static final long serialVersionUID = 5749322154771547464L;

			public void doActionPerformed(ActionEvent e) {

				// Add a new row
				((BeanTableModel) table.getModel()).addRow();

				// select the new row

				int rowcount = table.getModel().getRowCount();
				// rowcount stays 0 only when the model could not create a bean for an empty table,
				// since no row is then added.
				if (rowcount > 0) {
					int srow = table.convertRowIndexToView(rowcount - 1);
					table.changeSelection(srow, 0, true, false);
					table.scrollRowToVisible(srow);
				}
			}
		};
		addRowButton = GBuilder.buildButton(addRowAction);
		addRowButton.setHideActionText(true);
		popup.add(GBuilder.buildMenuItem(addRowAction));

		//
		// Delete a row
		//

		Icon delRowIcon = gui.getGraphicResources().getSmallIcon(
				"table-delete-row");
		delRowAction = new BaseAction(gui, "Elimina la riga selezionata",
				delRowIcon) {

			private static final long serialVersionUID = 4612138575431999576L;

			protected void doActionPerformed(ActionEvent e) {
				// This is a view index; it is converted to a model index below so the right bean
				// is removed even when the table is sorted.
				int srow = table.getSelectedRow();

				// Nothing selected
				if (srow == -1)
					return;

				// Remove the row
				int mrow = table.convertRowIndexToModel(srow);
				((BeanTableModel) table.getModel()).delRow(mrow);

				// Select the nearest row
				int rowcount = table.getModel().getRowCount();
				// Keeps the selection at the same view position, which now holds the row that
				// followed the deleted one. When the last row is deleted (5 rows, srow 4, so
				// rowcount becomes 4), the selection falls back to row 3, the new last row. On an
				// empty table nothing is selected, so the listener disables the actions.
				if (rowcount > 0) {
					if (srow < rowcount) {
						table.changeSelection(srow, 0, true, false);
					} else {
						table.changeSelection(rowcount - 1, 0, true, false);
					}
				}
			}

		};
		// No row is selected when the controls are built. The move actions are not disabled here;
		// they take their state from the first selection change.
		delRowAction.setEnabled(false);
		delRowButton = GBuilder.buildButton(delRowAction);
		delRowButton.setHideActionText(true);
		popup.add(GBuilder.buildMenuItem(delRowAction));

		popup.addSeparator();

		//
		// Move a row up
		//

		Icon moveRowUpIcon = gui.getGraphicResources().getSmallIcon(
				"go-up");
		moveRowUpAction = new BaseAction(gui, "Sposta la riga selezionata in alto",
				moveRowUpIcon) {

			private static final long serialVersionUID = -7457501429946123717L;

			protected void doActionPerformed(ActionEvent e) {

				// Check if the column is sorted
				if (table.getSortedColumn() != null) {
					// The swap uses the view index as the model index, and the two match only
					// while no column is sorted. In that case the user is shown how to restore the
					// natural order instead.
					showMoveErrorMessage(table.getParent());
					return;
				}

				// Get the selected row index
				int srow = table.getSelectedRow();
				// -1 means nothing is selected; row 0 has no row above it to swap with.
				if (srow == -1 || srow == 0) {
					return;
				}

				// Move up
				((BeanTableModel) table.getModel()).moveRowUp(srow);

				// Select row up
				table.changeSelection(srow - 1, 0, true, false);
			}
		};
		moveRowUpButton = GBuilder.buildButton(moveRowUpAction);
		moveRowUpButton.setHideActionText(true);
		popup.add(GBuilder.buildMenuItem(moveRowUpAction));

		//
		// Move a row down
		//

		Icon moveRowDownIcon = gui.getGraphicResources().getSmallIcon(
				"go-down");
		moveRowDownAction = new BaseAction(gui, "Sposta la riga selezionata in basso",
				moveRowDownIcon) {

			private static final long serialVersionUID = 777022540215519412L;

			protected void doActionPerformed(ActionEvent e) {

				// Check if the column is sorted
				if (table.getSortedColumn() != null) {
					showMoveErrorMessage(table.getParent());
					return;
				}

				// Get the selected row index
				int srow = table.getSelectedRow();
				// The last view row has no row below it: with 5 rows, srow 4 returns here.
				if (srow == -1 || srow >= table.getRowCount() - 1) {
					return;
				}

				// Move down
				((BeanTableModel) table.getModel()).moveRowDown(srow);

				// Select row down
				table.changeSelection(srow + 1, 0, true, false);
			}
		};
		moveRowDownButton = GBuilder.buildButton(moveRowDownAction);
		moveRowDownButton.setHideActionText(true);
		popup.add(GBuilder.buildMenuItem(moveRowDownAction));

		//
		// Add a mouse lister in order to show the popup
		//
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}

			// Some platforms raise the popup trigger on press and others on release, so both
			// handlers route here and only the trigger event opens the menu at the click point.
			private void showPopup(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popup.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});

		//
		// Add a listener to disable the table button when no row is selected
		//
		table.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						// Intermediate events while the user drags a selection are skipped; the
						// buttons are updated once, on the final event.
						if (e.getValueIsAdjusting()) {
							return;
						}
						// Enable buttons
						if (table.getSelectedRowCount() > 0) {
							delRowAction.setEnabled(true);
							moveRowUpAction.setEnabled(true);
							moveRowDownAction.setEnabled(true);
						}
						// Disable buttons
						else {
							delRowAction.setEnabled(false);
							moveRowUpAction.setEnabled(false);
							moveRowDownAction.setEnabled(false);
						}
					}
				});
	}

	/**
	 * Opens an error dialog over the given component, carrying the title and the message that
	 * explains how to clear the sorting; no exception is attached.
	 */
	private void showMoveErrorMessage(Component parent) {
		JXErrorPane.showDialog(parent, new ErrorInfo(
				"Impossibile spostare la cella",
				"Attenzione, non è possibile spostare la cella selzionata\n"
						+ "in quanto la tabella è stata riordinata.\n"
						+ "Ripristinare l'ordine naturale cliccando sul nome della colonna\n"
						+ "riordinata tenendo contemporaneamente premuto il tasto shift.",
				null, "ERROR", null, null, null));
	}

	public Action getAddRowAction() {
		return addRowAction;
	}

	public Action getDelRowAction() {
		return delRowAction;
	}

	public JButton getAddRowButton() {
		return addRowButton;
	}

	public JButton getDelRowButton() {
		return delRowButton;
	}

	/**
	 * The move actions are reachable only through these buttons and the popup menu; no getter
	 * exposes them.
	 */
	public GButton getMoveRowUpButton() {
		return moveRowUpButton;
	}

	public GButton getMoveRowDownButton() {
		return moveRowDownButton;
	}
}
