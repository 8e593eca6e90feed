/*
 * Edits the INPS rows of an F24 in a table of Inps beans. A toolbar lets the user include the
 * section and add, delete or move rows, and a footer shows total debit, total credit and the
 * resulting balance. populateComponents copies the F24's INPS list into the Vector behind the
 * table; edits act on that Vector until updateModel stores it back in the F24. Each table model
 * change reruns computeTotals, which updates the footer and calls fireOnSaldoChange. Clearing the
 * include box empties the F24's INPS list and disables the table.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GCheckBox;
import com.fenrelia.gui.swing.GFormattedTextField;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.hrms.it.adempimenti.f24.F24Formats;
import com.fenrelia.hrms.it.adempimenti.f24.Inps;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.Borders;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class InpsSection extends Section {
  private static final long serialVersionUID = -3260672423847826041L;
  protected BeanTable table;
  protected BeanTableModel model;
  protected GToolBar toolbar;
  protected GPanel footerPanel;
  protected GCheckBox includeField;
  protected BeanTableControls tableControls;
  protected GFormattedTextField totaleDebitoField;
  protected GLabel totaleDebitoLabel;
  protected GFormattedTextField totaleCreditoField;
  protected GLabel totaleCreditoLabel;
  protected GFormattedTextField saldoField;
  protected GLabel saldoLabel;
  /**
   * The Vector behind the table model. It is replaced on reset and on populate, and this same
   * field is what updateModel passes to the F24.
   */
  protected Vector<Inps> data;
  /**
   * Total debit minus total credit from the last run of computeTotals, at scale 2.
   */
  protected BigDecimal saldo = new BigDecimal("0.00");
  
  public InpsSection(Gui gui) {
    super(gui);
  }
  protected void initComponents() {
    setBorder(Borders.TABBED_DIALOG_BORDER);
    toolbar = GBuilder.buildToolBar();
    data = new Vector<Inps>();
    // The property names of Inps give the seven columns in display order, from codiceSede to
    // credito.
    model = new BeanTableModel(
        data,
        new String[] {"codiceSede", "causaleContributo", "matricola", "periodoDa", "periodoA", "debito", "credito"},
        Inps.class);
    // Any change to the model, including added, deleted or moved rows, refreshes the totals.
    model.addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent e) { computeTotals(); }
    });
    table = new BeanTable(model);
    F24Panel.decorateTable(table);
    includeField = GBuilder.buildCheckBox("Includi sezione");
    includeField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { includeSection(includeField.isSelected()); }
    });
    // No action event follows a programmatic setSelected, so includeSection does not run at
    // construction.
    includeField.setSelected(true);
    toolbar.add(includeField);
    toolbar.addSeparator();
    tableControls = new BeanTableControls(table, gui);
    toolbar.add(tableControls.getAddRowButton());
    toolbar.add(tableControls.getDelRowButton());
    toolbar.addSeparator();
    toolbar.add(tableControls.getMoveRowDownButton());
    toolbar.add(tableControls.getMoveRowUpButton());
    footerPanel = GBuilder.buildPanel();
    totaleDebitoField = GBuilder.buildFormattedTextField(F24Formats.amount());
    totaleDebitoField.setEditable(false);
    totaleDebitoField.setColumns(25);
    totaleDebitoField.setHorizontalAlignment(SwingConstants.RIGHT);
    totaleDebitoLabel = GBuilder.buildLabel("TOTALE C (debito)");
    totaleDebitoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    totaleDebitoLabel.setLabelFor(totaleDebitoField);
    totaleCreditoField = GBuilder.buildFormattedTextField(F24Formats.amount());
    totaleCreditoField.setEditable(false);
    totaleCreditoField.setColumns(25);
    totaleCreditoField.setHorizontalAlignment(SwingConstants.RIGHT);
    totaleCreditoLabel = GBuilder.buildLabel("TOTALE D (credito)");
    totaleCreditoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    totaleCreditoLabel.setLabelFor(totaleCreditoField);
    saldoField = GBuilder.buildFormattedTextField(F24Formats.amount());
    saldoField.setEditable(false);
    saldoField.setColumns(25);
    saldoField.setHorizontalAlignment(SwingConstants.RIGHT);
    saldoLabel = GBuilder.buildLabel("SALDO (C-D)");
    saldoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    saldoLabel.setFont(saldoLabel.getFont().deriveFont(Font.BOLD));
    saldoLabel.setForeground(Color.RED);
    saldoLabel.setLabelFor(saldoField);
    // With no rows yet, all three totals show 0.00.
    computeTotals();
  }
  protected void localizeComponents() {
  }
  protected void layoutComponents() {
    setLayout(new BorderLayout());
    add(toolbar, BorderLayout.NORTH);
    add(GBuilder.buildScrollPane(table), BorderLayout.CENTER);
    add(footerPanel, BorderLayout.SOUTH);
    // Column 1 absorbs the free width, so the label and amount columns sit at the right edge. The
    // totals fill rows 2, 4 and 6.
    FormLayout layout = new FormLayout("0:grow, pref, 3dlu, pref, 3dlu", "3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu");
    CellConstraints cc = new CellConstraints();
    PanelBuilder pb = new PanelBuilder(layout, footerPanel);
    int y = 0;
    pb.add(totaleDebitoLabel, cc.xy(2, y += 2));
    pb.add(totaleDebitoField, cc.xy(4, y));
    pb.add(totaleCreditoLabel, cc.xy(2, y += 2));
    pb.add(totaleCreditoField, cc.xy(4, y));
    pb.add(saldoLabel, cc.xy(2, y += 2));
    pb.add(saldoField, cc.xy(4, y));
  }
  protected void resetComponents() {
    includeField.setSelected(true);
    // Needed alongside setSelected(true), which does not fire the checkbox listener, to re-enable
    // a table that had been excluded.
    includeSection(true);
    model.setData(data = new Vector<Inps>());
    computeTotals();
  }
  protected void populateComponents() {
    // A copy of the F24's list, so changes made in the table stay local until updateModel runs.
    data = new Vector<Inps>(f24.getInpsSection());
    model.setData(data);
    computeTotals();
  }
  protected void clearData() {
    // Leaves data and the table untouched; includeSection reloads them through populateComponents.
    f24.setInpsSection(new ArrayList<Inps>());
  }
  protected void updateModel() {
    f24.setInpsSection(data);
  }
  protected void includeSection(boolean include) {
    if(include) {
      table.setEnabled(true);
      tableControls.getAddRowAction().setEnabled(true);
      tableControls.getDelRowAction().setEnabled(true);
    }
    else {
      // The table is emptied and the totals reset to zero before editing is disabled.
      clearData();
      populateComponents();
      table.setEnabled(false);
      tableControls.getAddRowAction().setEnabled(false);
      tableControls.getDelRowAction().setEnabled(false);
    }
  }
  protected void computeTotals() {
    // A null row or a missing amount adds 0.00. For example, one row with debit 250.00 and credit
    // 40.00 plus a row with only credit 10.00 give totals of 250.00 and 50.00 and a balance of
    // 200.00.
    BigDecimal totaleDebito = new BigDecimal("0.00");
    BigDecimal totaleCredito = new BigDecimal("0.00");
    saldo = new BigDecimal("0.00");
    for(int i=0; i<model.getRowCount(); i++) {
      Inps inps = (Inps) model.getBeanAt(i);
      BigDecimal debito = new BigDecimal("0.00");
      BigDecimal credito = new BigDecimal("0.00");
      if(inps != null) {
        if(inps.getDebito() != null) {
          debito = inps.getDebito();
        }
        if(inps.getCredito() != null) {
          credito = inps.getCredito();
        }
      }
      totaleDebito = totaleDebito.add(debito);
      totaleCredito = totaleCredito.add(credito);
    }
    saldo = totaleDebito.subtract(totaleCredito);
    // The new saldo is stored before listeners are notified, so getSaldo returns it during the
    // callback.
    fireOnSaldoChange();
    totaleDebitoField.setValue(totaleDebito);
    totaleCreditoField.setValue(totaleCredito);
    saldoField.setValue(saldo);
  }
  protected boolean hasSaldo() {
    // Always true: this section reports a balance.
    return true;
  }
  protected BigDecimal getSaldo() {
    return saldo;
  }
}
