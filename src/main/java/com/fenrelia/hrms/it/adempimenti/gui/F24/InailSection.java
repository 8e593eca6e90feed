/*
 * Edits the INAIL rows of an F24 as a table of Inail beans. A toolbar lets the user include the
 * section and add, delete or move rows, and a footer shows total debit, total credit and their
 * difference. populateComponents copies the F24's INAIL list into the data Vector shown by the
 * table, edits change that Vector, and updateModel writes it back to the F24. Every table change
 * recomputes the totals, which also signals a balance change through fireOnSaldoChange. Unticking
 * the include box empties the F24's INAIL list and locks the table.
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
import com.fenrelia.hrms.it.adempimenti.f24.Inail;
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

public class InailSection extends Section {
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
   * The Vector given to the table model. It is replaced on reset and on populate, and updateModel
   * hands this same field to the F24.
   */
  protected Vector<Inail> data;
  /**
   * The last computed total debit minus total credit, kept at scale 2 and returned by getSaldo.
   */
  protected BigDecimal saldo = new BigDecimal("0.00");
  
  public InailSection(Gui gui) {
    super(gui);
  }
  protected void initComponents() {
    setBorder(Borders.TABBED_DIALOG_BORDER);
    toolbar = GBuilder.buildToolBar();
    data = new Vector<Inail>();
    // The column names are Inail bean properties, in the order they appear in the table.
    model = new BeanTableModel(
        data,
        new String[] {"codiceSede", "posizioneAssicurativa", "codiceControlloPosizioneAssicurativa", "numeroRiferimento", "causale", "debito", "credito"},
        Inail.class);
    // Keeps the footer totals and the balance in step with every row edit, insertion or removal.
    model.addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent e) { computeTotals(); }
    });
    table = new BeanTable(model);
    F24Panel.decorateTable(table);
    includeField = GBuilder.buildCheckBox("Includi sezione");
    includeField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { includeSection(includeField.isSelected()); }
    });
    // setSelected does not fire action events, so includeSection does not run here; the section
    // simply starts included with the table enabled.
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
    totaleDebitoLabel = GBuilder.buildLabel("TOTALE I (debito)");
    totaleDebitoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    totaleDebitoLabel.setLabelFor(totaleDebitoField);
    totaleCreditoField = GBuilder.buildFormattedTextField(F24Formats.amount());
    totaleCreditoField.setEditable(false);
    totaleCreditoField.setColumns(25);
    totaleCreditoField.setHorizontalAlignment(SwingConstants.RIGHT);
    totaleCreditoLabel = GBuilder.buildLabel("TOTALE L (credito)");
    totaleCreditoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    totaleCreditoLabel.setLabelFor(totaleCreditoField);
    saldoField = GBuilder.buildFormattedTextField(F24Formats.amount());
    saldoField.setEditable(false);
    saldoField.setColumns(25);
    saldoField.setHorizontalAlignment(SwingConstants.RIGHT);
    saldoLabel = GBuilder.buildLabel("SALDO (I-L)");
    saldoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    saldoLabel.setFont(saldoLabel.getFont().deriveFont(Font.BOLD));
    saldoLabel.setForeground(Color.RED);
    saldoLabel.setLabelFor(saldoField);
    // The table is still empty here, so all three fields start at 0.00.
    computeTotals();
  }
  protected void localizeComponents() {
  }
  protected void layoutComponents() {
    setLayout(new BorderLayout());
    add(toolbar, BorderLayout.NORTH);
    add(GBuilder.buildScrollPane(table), BorderLayout.CENTER);
    add(footerPanel, BorderLayout.SOUTH);
    // The first column takes all spare width, which pushes the labels and amounts to the right.
    // Rows 2, 4 and 6 hold the three totals.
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
    // includeSection is called directly because setSelected alone does not run the checkbox
    // listener; this re-enables a section that had been excluded.
    includeField.setSelected(true);
    includeSection(true);
    model.setData(data = new Vector<Inail>());
    computeTotals();
  }
  protected void populateComponents() {
    // The F24 list is copied into a new Vector, so table edits reach the F24 only when updateModel
    // runs.
    data = new Vector<Inail>(f24.getInailSection());
    model.setData(data);
    computeTotals();
  }
  protected void updateModel() {
    f24.setInailSection(data);
  }
  protected void clearData() {
    // Changes only the F24. The table keeps showing the old rows until populateComponents reloads
    // them.
    f24.setInailSection(new ArrayList<Inail>());
  }
  protected void includeSection(boolean include) {
    if(include) {
      table.setEnabled(true);
      tableControls.getAddRowAction().setEnabled(true);
      tableControls.getDelRowAction().setEnabled(true);
    }
    else {
      // Clearing and then repopulating empties the table and drops the totals to zero before
      // editing is locked.
      clearData();
      populateComponents();
      table.setEnabled(false);
      tableControls.getAddRowAction().setEnabled(false);
      tableControls.getDelRowAction().setEnabled(false);
    }
  }
  protected void computeTotals() {
    // Rows that are null or lack an amount count as 0.00. For example, one row with debit 100.00
    // and no credit plus one row with no debit and credit 30.50 give totals of 100.00 and 30.50
    // and a balance of 69.50.
    BigDecimal totaleDebito = new BigDecimal("0.00");
    BigDecimal totaleCredito = new BigDecimal("0.00");
    saldo = new BigDecimal("0.00");
    for(int i=0; i<model.getRowCount(); i++) {
      Inail inail = (Inail) model.getBeanAt(i);
      BigDecimal debito = new BigDecimal("0.00");
      BigDecimal credito = new BigDecimal("0.00");
      if(inail != null) {
        if(inail.getDebito() != null) {
          debito = inail.getDebito();
        }
        if(inail.getCredito() != null) {
          credito = inail.getCredito();
        }
      }
      totaleDebito = totaleDebito.add(debito);
      totaleCredito = totaleCredito.add(credito);
    }
    saldo = totaleDebito.subtract(totaleCredito);
    // saldo is assigned before the notification, so anything that calls getSaldo during it sees
    // the new value.
    fireOnSaldoChange();
    totaleDebitoField.setValue(totaleDebito);
    totaleCreditoField.setValue(totaleCredito);
    saldoField.setValue(saldo);
  }
  protected boolean hasSaldo() {
    // Always true, which marks this section as one that contributes a balance.
    return true;
  }
  protected BigDecimal getSaldo() {
    return saldo;
  }
}
