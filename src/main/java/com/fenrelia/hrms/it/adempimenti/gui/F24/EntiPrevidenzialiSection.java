/*
 * Shows and edits the EntiPrevidenziali rows of the f24 model in a bean-backed table, with a
 * footer that holds a code ente field and read-only debit, credit and saldo totals.
 * populateComponents copies the rows from f24 into the data Vector that the table model displays.
 * Every table change runs computeTotals, which refreshes the footer and announces the new saldo
 * through fireOnSaldoChange. updateModel writes the rows and code back to f24. Unchecking the
 * include box wipes the section in f24 and disables editing.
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
import com.fenrelia.hrms.it.adempimenti.f24.EntiPrevidenziali;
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
 * EntiPrevidenzialiSection
 * ================================================================
 */
public class EntiPrevidenzialiSection extends Section {

	private static final long serialVersionUID = -3260672423847826041L;

	// utility components
	protected BeanTable table;
	protected BeanTableModel model;
	protected GToolBar toolbar;
	protected GPanel footerPanel;
	protected GCheckBox includeField;
	protected BeanTableControls tableControls;
	
	// table fields
	protected GTextField codiceEnteField;
	protected GLabel codiceEnteLabel;
	protected GFormattedTextField totaleDebitoField;
	protected GLabel totaleDebitoLabel;
	protected GFormattedTextField totaleCreditoField;
	protected GLabel totaleCreditoLabel;
	protected GFormattedTextField saldoField;
	protected GLabel saldoLabel;
	
	// other data
	protected Vector<EntiPrevidenziali> data;
	/**
	 * Debit total minus credit total from the last computeTotals run. getSaldo returns it, so it
	 * stays unchanged until the next recomputation.
	 */
	protected BigDecimal saldo = new BigDecimal("0.00");
	
	/**
	 * Costruttore
	 * 
	 * @param gui Gui Component
	 */
	public EntiPrevidenzialiSection(Gui gui) {
		super(gui);
	}
	
	// INITIALIZATION
	
	protected void initComponents() {
		setBorder(Borders.TABBED_DIALOG_BORDER);
		
		toolbar = GBuilder.buildToolBar();
		
		// model
		data = new Vector<EntiPrevidenziali>();
		// Table columns follow this property list. computeTotals reads only the debito and credito
		// properties of each row bean, whatever their column position.
		model = new BeanTableModel(
				data,
				new String[] {
						"codiceSede",
						"causaleContributo",
						"codicePosizione",
						"periodoDa",
						"periodoA",
						"debito",
						"credito"
				},
				EntiPrevidenziali.class);
		// Any table change recomputes the footer and the saldo, so editing, adding or deleting a
		// row updates the totals at once.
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
		// Unchecking writes to the f24 model right away through clearData, not only when
		// updateModel runs.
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
		codiceEnteField = GBuilder.buildTextField(4);
		GBuilder.filterTextComponent(codiceEnteField, 4);
		codiceEnteLabel = GBuilder.buildLabel("Codice ente");
		codiceEnteLabel.setLabelFor(codiceEnteField);
		
		// The three total fields are read-only and are written only by computeTotals. They must be
		// built before the computeTotals call that ends this method.
		totaleDebitoField = GBuilder.buildFormattedTextField(F24Formats.amount());
		totaleDebitoField.setEditable(false);
		totaleDebitoField.setColumns(25);
		totaleDebitoField.setHorizontalAlignment(GTextField.RIGHT);
		totaleDebitoLabel = GBuilder.buildLabel("TOTALE M (debito)");
		totaleDebitoLabel.setHorizontalAlignment(GLabel.RIGHT);
		totaleDebitoLabel.setLabelFor(totaleDebitoField);
		totaleCreditoField = GBuilder.buildFormattedTextField(F24Formats.amount());
		totaleCreditoField.setEditable(false);
		totaleCreditoField.setColumns(25);
		totaleCreditoField.setHorizontalAlignment(GTextField.RIGHT);
		totaleCreditoLabel = GBuilder.buildLabel("TOTALE N (credito)");
		totaleCreditoLabel.setHorizontalAlignment(GLabel.RIGHT);
		totaleCreditoLabel.setLabelFor(totaleCreditoField);
		saldoField = GBuilder.buildFormattedTextField(F24Formats.amount());
		saldoField.setEditable(false);
		saldoField.setColumns(25);
		saldoField.setHorizontalAlignment(GTextField.RIGHT);
		saldoLabel = GBuilder.buildLabel("SALDO (M-N)");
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
				"3dlu, pref, 0:grow, pref, 3dlu, pref, 3dlu",
				"3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu");
		// The columns are a gap, the code column, a 0:grow filler that pushes the totals to the
		// right edge, a label column, a gap, a field column and a gap. The rows alternate 3dlu
		// gaps with pref rows.
		CellConstraints cc = new CellConstraints();
		PanelBuilder pb = new PanelBuilder(layout, footerPanel);
		
		// Each y+=2 skips a gap row. The code label and the debit pair sit on row 2, the code
		// field and the credit pair on row 4, and the saldo pair on row 6.
		int y = 0;
		pb.add(codiceEnteLabel, cc.xy(2, y+=2));
		pb.add(totaleDebitoLabel, cc.xy(4, y));
		pb.add(totaleDebitoField, cc.xy(6, y));
		pb.add(codiceEnteField, cc.xy(2, y+=2));
		pb.add(totaleCreditoLabel, cc.xy(4, y));
		pb.add(totaleCreditoField, cc.xy(6, y));
		pb.add(saldoLabel, cc.xy(4, y+=2));
		pb.add(saldoField, cc.xy(6, y));
	}
	
	// MODEL
	
	protected void resetComponents() {
		// The section is re-included before the table is emptied, so a section that was excluded
		// earlier becomes editable again after a reset.
		includeField.setSelected(true);
		includeSection(true);

		// clear table data
		model.setData(data = new Vector<EntiPrevidenziali>());
		
		// recompute table footer data
		computeTotals();
	}
	
	protected void populateComponents() {
		// The f24 rows are copied into a new Vector, so table edits act on this copy until
		// updateModel passes it back.
		data = new Vector<EntiPrevidenziali>(f24.getEntiPrevidenzialiSection());
		// Totals are recomputed explicitly below, so the footer matches the new rows whether or
		// not setData raises a table event.
		model.setData(data);
		
		// compute table footer data
		computeTotals();

		// init layout components
		codiceEnteField.setText(f24.getPrevidezialiCodiceEnte());
	}
	
	protected void updateModel() {
		f24.setEntiPrevidenzialiSection(data);
		f24.setPrevidezialiCodiceEnte(codiceEnteField.getText());
	}
	
	protected void clearData() {
		// Stores an empty list and a null code, so a following populateComponents shows an empty
		// table and a blank code field.
		f24.setEntiPrevidenzialiSection(new ArrayList<EntiPrevidenziali>());
		f24.setPrevidezialiCodiceEnte(null);
	}

	// COMPONENT STATE MANAGEMENT
	
	protected void includeSection(boolean include) {
		// Including only re-enables editing. Rows removed by an earlier exclusion are not
		// restored.
		if (include) {

			// enable utility components
			table.setEnabled(true);
			codiceEnteField.setEnabled(true);
			tableControls.getAddRowAction().setEnabled(true);
			tableControls.getDelRowAction().setEnabled(true);
				
		} else {

			// if user decided to exclude the section, then reset any
			// section data and remove the data from the model
			clearData();
			// The order matters here. clearData empties the f24 section first, and
			// populateComponents then loads that empty state into the table, the totals and the
			// code field.
			populateComponents();
			
			// disable utility components
			table.setEnabled(false);
			codiceEnteField.setEnabled(false);
			tableControls.getAddRowAction().setEnabled(false);
			tableControls.getDelRowAction().setEnabled(false);
				
		}
	}

	/**
	 * Sums debito and credito over every row and counts a null row or a null amount as 0.00. For
	 * example, rows (100.00, 30.00) and (null, 20.00) give a debit of 100.00, a credit of 50.00
	 * and a saldo of 50.00. A larger credit gives a negative saldo.
	 */
	protected void computeTotals() {
		BigDecimal totaleDebito = new BigDecimal("0.00");
		BigDecimal totaleCredito = new BigDecimal("0.00");
		
		saldo = new BigDecimal("0.00");
		
		for (int i=0; i<model.getRowCount(); i++) {
			EntiPrevidenziali entiPrevidenziali = (EntiPrevidenziali) model.getBeanAt(i);
			
			// getting the value of the current field
			BigDecimal debito = new BigDecimal("0.00");
			BigDecimal credito = new BigDecimal("0.00");
			
			if (entiPrevidenziali != null) {
				if (entiPrevidenziali.getDebito() != null) {
					debito = entiPrevidenziali.getDebito();
				}
				if (entiPrevidenziali.getCredito() != null) {
					credito = entiPrevidenziali.getCredito();
				}
			}
			
			// update subtotal
			totaleDebito = totaleDebito.add(debito);
			totaleCredito = totaleCredito.add(credito);
		}
		
		// compute saldo
		saldo = totaleDebito.subtract(totaleCredito);
		// Listeners are notified after saldo is assigned, so getSaldo already returns the new
		// value. The footer fields are refreshed only after the notification.
		fireOnSaldoChange();
		
		// update totals in the footer
		totaleDebitoField.setValue(totaleDebito);
		totaleCreditoField.setValue(totaleCredito);
		saldoField.setValue(saldo);
	}
	
	/**
	 * Always true, so this section counts toward the overall balance, even with a saldo of 0.00
	 * when it is empty or excluded.
	 */
	protected boolean hasSaldo() {
		return true;
	}
	
	protected BigDecimal getSaldo() {
		return saldo;
	}
	
}
