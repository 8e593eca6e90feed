/*
 * Shows and edits the Erario rows of the f24 model in a bean-backed table. Its footer holds the
 * codice ufficio and codice atto inputs and read-only debit, credit and saldo totals.
 * populateComponents copies the f24 rows into the data Vector behind the table model, and each
 * table change runs computeTotals, which updates the footer and calls fireOnSaldoChange.
 * updateModel writes the rows and both codes back, converting the codice atto text to an Integer
 * or null. Unchecking the include box clears the section in f24 and disables its editable
 * controls.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GCheckBox;
import com.fenrelia.gui.swing.GFormattedTextField;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.hrms.it.adempimenti.f24.Erario;
import com.fenrelia.hrms.it.adempimenti.f24.F24Formats;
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

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * ================================================================
 * ErarioSection
 * ================================================================
 */
public class ErarioSection extends Section {

	private static final long serialVersionUID = 6571961305501554236L;

	// utility components
	protected BeanTable table;
	protected BeanTableModel model;
	protected GToolBar toolbar;
	protected GPanel footerPanel;
	protected GCheckBox includeField;
	protected BeanTableControls tableControls;
	
	// table fields
	protected GTextField codiceUfficioField;
	protected GLabel codiceUfficioLabel;
	protected GTextField codiceAttoField;
	protected GLabel codiceAttoLabel;
	protected GFormattedTextField totaleDebitoField;
	protected GLabel totaleDebitoLabel;
	protected GFormattedTextField totaleCreditoField;
	protected GLabel totaleCreditoLabel;
	protected GFormattedTextField saldoField;
	protected GLabel saldoLabel;
	
	// other data
	protected Vector<Erario> data;
	/**
	 * Holds the debit total minus the credit total from the most recent computeTotals. getSaldo
	 * returns this cached value.
	 */
	protected BigDecimal saldo = new BigDecimal("0.00");
	
	/**
	 * Costruttore
	 * 
	 * @param gui Gui Component
	 */
	public ErarioSection(Gui gui) {
		super(gui);
	}
	
	// INITIALIZATION
	
	protected void initComponents() {
		setBorder(Borders.TABBED_DIALOG_BORDER);
		
		toolbar = GBuilder.buildToolBar();
		
		// model
		data = new Vector<Erario>();
		// Table columns map to these bean properties in order. Only debito and credito feed the
		// footer totals.
		model = new BeanTableModel(
				data,
				new String[] {
						"codiceTributo",
						"riferimentiTributo",
						"anno",
						"debito",
						"credito"
				},
				Erario.class);
		// Recomputing on every model event keeps the totals and the saldo in step with cell edits
		// and with added or removed rows.
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				computeTotals();
			}
		});
		
		// table creation
		table = new BeanTable(model);
		F24Panel.decorateTable(table);

		// other controls
		includeField = GBuilder.buildCheckBox("Includi sezione");
		// Unchecking calls includeSection(false), which immediately replaces this section in f24
		// with empty data.
		includeField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				includeSection(includeField.isSelected());
			}
		});
		includeField.setSelected(true);

		toolbar.add(includeField);
		toolbar.addSeparator();
		tableControls = new BeanTableControls(table, gui);
		toolbar.add(tableControls.getAddRowButton());
		toolbar.add(tableControls.getDelRowButton());
		toolbar.addSeparator();
		toolbar.add(tableControls.getMoveRowDownButton());
		toolbar.add(tableControls.getMoveRowUpButton());
		
		// footer panel
		footerPanel = GBuilder.buildPanel();
		codiceUfficioField = GBuilder.buildTextField(5);
		codiceUfficioLabel = GBuilder.buildLabel("Codice ufficio");
		codiceUfficioLabel.setLabelFor(codiceUfficioField);
		// Only digits pass the filter. If the 9 caps the length, the largest possible code is
		// 999999999, which is below Integer.MAX_VALUE, so Integer.valueOf in updateModel stays in
		// range.
		codiceAttoField = GBuilder.buildTextField(20);
		// the codice atto is a number (an Integer of the F24)
		GBuilder.filterTextComponent(codiceAttoField, 9, "0123456789");
		codiceAttoLabel = GBuilder.buildLabel("Codice atto");
		codiceAttoLabel.setLabelFor(codiceAttoField);
		
		// The totals are display-only and are filled solely by computeTotals. They must exist
		// before the computeTotals call at the end of this method writes into them.
		totaleDebitoField = GBuilder.buildFormattedTextField(F24Formats.amount());
		totaleDebitoField.setEditable(false);
		totaleDebitoField.setColumns(25);
		totaleDebitoField.setHorizontalAlignment(GTextField.RIGHT);
		totaleDebitoLabel = GBuilder.buildLabel("TOTALE A (debito)");
		totaleDebitoLabel.setHorizontalAlignment(GLabel.RIGHT);
		totaleDebitoLabel.setLabelFor(totaleDebitoField);
		totaleCreditoField = GBuilder.buildFormattedTextField(F24Formats.amount());
		totaleCreditoField.setEditable(false);
		totaleCreditoField.setColumns(25);
		totaleCreditoField.setHorizontalAlignment(GTextField.RIGHT);
		totaleCreditoLabel = GBuilder.buildLabel("TOTALE B (credito)");
		totaleCreditoLabel.setHorizontalAlignment(GLabel.RIGHT);
		totaleCreditoLabel.setLabelFor(totaleCreditoField);
		saldoField = GBuilder.buildFormattedTextField(F24Formats.amount());
		saldoField.setEditable(false);
		saldoField.setColumns(25);
		saldoField.setHorizontalAlignment(GTextField.RIGHT);
		saldoLabel = GBuilder.buildLabel("SALDO (A-B)");
		saldoLabel.setHorizontalAlignment(GLabel.RIGHT);
		saldoLabel.setFont(saldoLabel.getFont().deriveFont(Font.BOLD));
		saldoLabel.setForeground(Color.RED);
		saldoLabel.setLabelFor(saldoField);
		
		// initialize footer data
		computeTotals();
		
	}
	
	protected void localizeComponents() {
		
	}
	
	protected void layoutComponents() {
		setLayout(new BorderLayout());

		// add components to the interface
		add(toolbar, BorderLayout.NORTH);
		add(GBuilder.buildScrollPane(table), BorderLayout.CENTER);
		add(footerPanel, BorderLayout.SOUTH);

		// footer
		FormLayout layout = new FormLayout(
				"3dlu, pref, 3dlu, pref, 0:grow, pref, 3dlu, pref, 3dlu",
				"3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu");
		// The columns are a gap, codice ufficio, a gap, codice atto, a 0:grow filler that pushes
		// the totals right, the label column, a gap, the value column and a gap. Components use
		// only the even pref columns and rows.
		CellConstraints cc = new CellConstraints();
		PanelBuilder pb = new PanelBuilder(layout, footerPanel);
		
		// Tracing y: the two code labels go on row 2, the two code fields and the debit pair on
		// row 4, the credit pair on row 6 and the saldo pair on row 8.
		int y = 0;
		pb.add(codiceUfficioLabel, cc.xy(2, y+=2));
		pb.add(codiceAttoLabel, cc.xy(4, y));
		pb.add(codiceUfficioField, cc.xy(2, y+=2));
		pb.add(codiceAttoField, cc.xy(4, y));
		pb.add(totaleDebitoLabel, cc.xy(6, y));
		pb.add(totaleDebitoField, cc.xy(8, y));
		pb.add(totaleCreditoLabel, cc.xy(6, y+=2));
		pb.add(totaleCreditoField, cc.xy(8, y));
		pb.add(saldoLabel, cc.xy(6, y+=2));
		pb.add(saldoField, cc.xy(8, y));
	
	}
	
	// MODEL
	
	protected void resetComponents() {
		// include the section by default
		includeField.setSelected(true);
		// The section is re-enabled before the data is cleared, so a reset always leaves it
		// included and editable.
		includeSection(true);

		// clear table data
		model.setData(data = new Vector<Erario>());
		
		// recompute table footer data
		computeTotals();
		
		// set forms fields to null
		codiceUfficioField.setText(null);
		// setText(null) empties both code fields, which updateModel later reads as an empty codice
		// ufficio and a null codice atto.
		codiceAttoField.setText(null);
	}
	
	protected void populateComponents() {
		// The rows are copied into a fresh Vector, so the table edits this copy and f24 sees the
		// changes only through updateModel.
		data = new Vector<Erario>(f24.getErarioSection());
		model.setData(data);
		
		// compute table footer data
		computeTotals();
		
		// init layout components
		codiceUfficioField.setText(f24.getErarioCodiceUfficio());
		// A stored Integer is shown as decimal text, and null leaves the field empty, so an unset
		// code stays null after a round trip through updateModel.
		codiceAttoField.setText(f24.getErarioCodiceAtto() == null ? null : f24.getErarioCodiceAtto().toString());
	}

	protected void clearData() {
		// Resets the rows and both codes in f24, so the populateComponents call that follows in
		// includeSection shows an empty section.
		f24.setErarioSection(new ArrayList<Erario>());
		f24.setErarioCodiceUfficio(null);
		f24.setErarioCodiceAtto(null);
	}
	
	protected void updateModel() {
		f24.setErarioSection(data);
		f24.setErarioCodiceUfficio(codiceUfficioField.getText());
		// an empty field means no codice atto
		String codiceAtto = codiceAttoField.getText();
		// Blank or whitespace-only text becomes null, and anything else is trimmed and parsed. For
		// example, " 0042 " is stored as 42, so leading zeros do not survive a reload.
		f24.setErarioCodiceAtto(codiceAtto == null || codiceAtto.trim().isEmpty() ? null : Integer.valueOf(codiceAtto.trim()));
	}

	// COMPONENT STATE MANAGEMENT
	
	protected void includeSection(boolean include) {
		// Enabling does not bring back rows or codes that an earlier exclusion cleared from f24.
		if (include) {
			
			// enable utility components
			table.setEnabled(true);
			codiceUfficioField.setEnabled(true);
			codiceAttoField.setEnabled(true);
			tableControls.getAddRowAction().setEnabled(true);
			tableControls.getDelRowAction().setEnabled(true);
				
		} else {

			// if user decided to exclude the section, then reset any
			// section data and remove the data from the model
			clearData();
			// clearData must run before populateComponents, so that the reload picks up the
			// emptied f24 state for the table, the totals and both code fields.
			populateComponents();
			
			// disable utility components
			table.setEnabled(false);
			codiceUfficioField.setEnabled(false);
			codiceAttoField.setEnabled(false);
			tableControls.getAddRowAction().setEnabled(false);
			tableControls.getDelRowAction().setEnabled(false);
				
		}
	}

	/**
	 * Adds up debito and credito across all rows, counting a null bean or a null amount as 0.00.
	 * For example, rows (250.00, null) and (50.00, 400.00) give totals of 300.00 and 400.00 and a
	 * saldo of -100.00.
	 */
	protected void computeTotals() {
		BigDecimal totaleDebito = new BigDecimal("0.00");
		BigDecimal totaleCredito = new BigDecimal("0.00");
		
		saldo = new BigDecimal("0.00");
		
		for (int i=0; i<model.getRowCount(); i++) {
			Erario erario = (Erario) model.getBeanAt(i);
			
			// getting the value of the current field
			BigDecimal debito = new BigDecimal("0.00");
			BigDecimal credito = new BigDecimal("0.00");
			
			if (erario != null) {
				if (erario.getDebito() != null) {
					debito = erario.getDebito();
				}
				if (erario.getCredito() != null) {
					credito = erario.getCredito();
				}
			}
			
			// update subtotal
			totaleDebito = totaleDebito.add(debito);
			totaleCredito = totaleCredito.add(credito);
		}
		
		// compute saldo
		saldo = totaleDebito.subtract(totaleCredito);
		// saldo is already updated when listeners are notified, so they read the new value through
		// getSaldo before the footer fields change.
		fireOnSaldoChange();
		
		// update totals in the footer
		totaleDebitoField.setValue(totaleDebito);
		totaleCreditoField.setValue(totaleCredito);
		saldoField.setValue(saldo);
	}
	
	/**
	 * Reports that this section always provides a saldo, which is 0.00 when it has no rows.
	 */
	protected boolean hasSaldo() {
		return true;
	}
	
	/**
	 * Returns the cached result of the last computeTotals without recomputing it.
	 */
	protected BigDecimal getSaldo() {
		return saldo;
	}
	
}
