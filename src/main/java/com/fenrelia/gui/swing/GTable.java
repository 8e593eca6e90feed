/*
 * Thin JTable subclass whose constructors pass their arguments straight to the matching JTable
 * constructor. Because they are protected, only subclasses or classes in this package can create
 * one.
 */
package com.fenrelia.gui.swing;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class GTable extends JTable {
  private static final long serialVersionUID = -3698450043711679755L;

  protected GTable() {
    super();
  }

  protected GTable(int numRows, int numColumns) {
    super(numRows, numColumns);
  }

  protected GTable(Object[][] rowData, Object[] columnNames) {
    super(rowData, columnNames);
  }

  protected GTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
    super(dm, cm, sm);
  }

  protected GTable(TableModel dm, TableColumnModel cm) {
    super(dm, cm);
  }

  protected GTable(TableModel dm) {
    super(dm);
  }

  /**
   * The raw Vector cast lets a wildcard-typed row vector fit JTable's row-data parameter. Each
   * element must still be a Vector holding one row.
   */
  protected GTable(Vector<?> rowData, Vector<?> columnNames) {
    super((Vector) rowData, columnNames);
  }
}
