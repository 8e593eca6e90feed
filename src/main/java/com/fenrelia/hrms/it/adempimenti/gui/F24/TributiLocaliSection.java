/*
 * Table of TributiLocali beans bound to an F24, plus one editable deduction amount, with a footer
 * of summed debits, summed credits and their difference. populateComponents copies the F24's list
 * into a working Vector and loads the deduction field; updateModel writes both back. Any table
 * model event reruns computeTotals, which refreshes the footer and notifies SectionListeners; the
 * deduction amount is not part of the totals. The include checkbox unlocks editing, or clears both
 * values in the F24, reloads, and locks the table, the deduction field and the add and delete
 * actions.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GCheckBox;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.hrms.it.adempimenti.f24.F24Formats;
import com.fenrelia.hrms.it.adempimenti.f24.TributiLocali;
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

import javax.swing.JFormattedTextField;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TributiLocaliSection extends Section {

	private static final long serialVersionUID = -3260672423847826041L;
	
	private static final Log logger = LogFactory.getLog(TributiLocaliSection.class);

	protected BeanTable table;
	protected BeanTableModel model;
	protected GToolBar toolbar;
	protected GPanel footerPanel;
	protected GCheckBox includeField;
	protected BeanTableControls tableControls;
	protected JFormattedTextField detrazioneIciField;
	protected GLabel detrazioneIciLabel;
	protected JFormattedTextField totaleDebitoField;
	protected GLabel totaleDebitoLabel;
	protected JFormattedTextField totaleCreditoField;
	protected GLabel totaleCreditoLabel;
	protected JFormattedTextField saldoField;
	protected GLabel saldoLabel;
	
	/**
	 * Rows shown by the table model; a new Vector replaces it on each reset and populate.
	 */
	protected Vector<TributiLocali> data;
	
	/**
	 * Last computed debit total minus credit total.
	 */
	protected BigDecimal saldo;

    public TributiLocaliSection(Gui gui) {
		super(gui);
		// This is the same 0.00 that computeTotals already set while super ran initComponents on
		// the empty table.
		saldo = new BigDecimal("0.00");
	}

	protected void initComponents() {
		setBorder(Borders.TABBED_DIALOG_BORDER);
		
		toolbar = GBuilder.buildToolBar();
		
		data = new Vector<TributiLocali>();
		
		// Eleven columns in this property order; debito and credito feed computeTotals.
		model = new BeanTableModel(
			data,
			new String[] {
				"codiceEnte",
				"ravvedimento",
				"immobiliVariati",
				"acconto",
				"saldo",
				"immobili",
				"codiceTributo",
				"riferimentiTributo",
				"anno",
				"debito",
				"credito",
			},
			TributiLocali.class
		);
		// Each model event, including cell edits, recomputes the footer and notifies listeners.
		model.addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				computeTotals();
			}
		});
		table = new BeanTable(model);
		F24Panel.decorateTable(table);

		includeField = GBuilder.buildCheckBox("Includi sezione");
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
		
		footerPanel = GBuilder.buildPanel();
		
		// Unlike the totals, this field stays editable and feeds only updateModel.
		detrazioneIciField = GBuilder.buildFormattedTextField(F24Formats.amount());
		detrazioneIciField.setColumns(15);
		detrazioneIciField.setHorizontalAlignment(SwingConstants.RIGHT);
		detrazioneIciLabel = GBuilder.buildLabel("Detrazione ICI abit. princ.");
		detrazioneIciLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		detrazioneIciLabel.setLabelFor(detrazioneIciField);
		
		// Read-only totals, filled only by computeTotals.
		totaleDebitoField = GBuilder.buildFormattedTextField(F24Formats.amount());
		totaleDebitoField.setEditable(false);
		totaleDebitoField.setColumns(25);
		totaleDebitoField.setHorizontalAlignment(SwingConstants.RIGHT);
		totaleDebitoLabel = GBuilder.buildLabel("TOTALE G (debito)");
		totaleDebitoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		totaleDebitoLabel.setLabelFor(totaleDebitoField);
		
		totaleCreditoField = GBuilder.buildFormattedTextField(F24Formats.amount());
		totaleCreditoField.setEditable(false);
		totaleCreditoField.setColumns(25);
		totaleCreditoField.setHorizontalAlignment(SwingConstants.RIGHT);
		totaleCreditoLabel = GBuilder.buildLabel("TOTALE H (credito)");
		totaleCreditoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		totaleCreditoLabel.setLabelFor(totaleCreditoField);
		
		saldoField = GBuilder.buildFormattedTextField(F24Formats.amount());
		saldoField.setEditable(false);
		saldoField.setColumns(25);
		saldoField.setHorizontalAlignment(SwingConstants.RIGHT);
		saldoLabel = GBuilder.buildLabel("SALDO (G-H)");
		saldoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		saldoLabel.setFont(saldoLabel.getFont().deriveFont(Font.BOLD));
		saldoLabel.setForeground(Color.RED);
		saldoLabel.setLabelFor(saldoField);
		
		// The footer shows zeros from the start; Section's listener list already exists at this
		// point.
		computeTotals();
	}

	protected void localizeComponents() {}

	protected void layoutComponents() {
		setLayout(new BorderLayout());
		
		add(toolbar								, BorderLayout.NORTH	);
		add(GBuilder.buildScrollPane(table)	, BorderLayout.CENTER	);
		add(footerPanel							, BorderLayout.SOUTH	);
		
		// Nine columns: the detrazione pair sits in columns 2 and 4, and a growing column 5 pushes
		// the totals pairs into columns 6 and 8 at the right edge.
		FormLayout layout = new FormLayout(
			  "3dlu"
			+ ", pref"
				+ ", 3dlu"
				+ ", pref"
			+ ", 0:grow"
			+ ", pref"
				+ ", 3dlu"
				+ ", pref"
			+ ", 3dlu",
			
			  "3dlu"
			+ ", pref"
			+ ", 3dlu"
			+ ", pref"
			+ ", 3dlu"
			+ ", pref"
			+ ", 3dlu"
			+ ", pref"
			+ ", 3dlu"
		);
		CellConstraints cc = new CellConstraints();
		PanelBuilder pb = new PanelBuilder(layout, footerPanel);
		
		// Rows advance by 2 from 0: row 2 holds the detrazione pair beside the debit total, and
		// rows 4 and 6 hold the credit and saldo pairs.
		int y = 0;
		pb.add(detrazioneIciLabel		, cc.xy(2,	y += 2));
		pb.add(detrazioneIciField			, cc.xy(4,	y));
		pb.add(totaleDebitoLabel			, cc.xy(6,	y));
		pb.add(totaleDebitoField			, cc.xy(8,	y));
		pb.add(totaleCreditoLabel			, cc.xy(6,	y += 2));
		pb.add(totaleCreditoField			, cc.xy(8,	y));
		pb.add(saldoLabel				, cc.xy(6,	y += 2));
		pb.add(saldoField					, cc.xy(8,	y));

	}

	/**
	 * Detaches from the old F24 without changing it, re-enables everything, and blanks the rows,
	 * totals and deduction.
	 */
	protected void resetComponents() {
		includeField.setSelected(true);
		includeSection(true);
		
		model.setData(data = new Vector<TributiLocali>());
		computeTotals();
		detrazioneIciField.setValue(null);
	}
	
	@SuppressWarnings("unchecked")
	protected void populateComponents() {
		
		// Needs f24 set; the copy keeps table edits off the F24's own list object until
		// updateModel.
		data = new Vector<TributiLocali>(f24.getTributiLocaliSection());//copio
		model.setData(data);
		computeTotals();
		
		detrazioneIciField.setValue(f24.getIciDetrazioneAbitazionePrincipale());
	}
	
	/**
	 * The list becomes empty and the deduction null.
	 */
	protected void clearData() {
		f24.setTributiLocaliSection(new ArrayList<TributiLocali>());
		f24.setIciDetrazioneAbitazionePrincipale(null);
	}

	protected void updateModel() {
		f24.setTributiLocaliSection(data);
		// The cast requires the field's value to be a BigDecimal or null.
		f24.setIciDetrazioneAbitazionePrincipale(
			(BigDecimal)detrazioneIciField.getValue()
		);
	}

	/**
	 * Excluding wipes the F24's values and reloads through populateComponents, leaving an empty
	 * table, zero totals and a blank deduction; including only unlocks, so cleared data does not
	 * come back.
	 */
	protected void includeSection(boolean include) {
		if (include) {
			table.setEnabled(true);
			detrazioneIciField.setEnabled(true);
			tableControls.getAddRowAction().setEnabled(true);
			tableControls.getDelRowAction().setEnabled(true);
		} else {
			clearData();
			populateComponents();
			table.setEnabled(false);
			detrazioneIciField.setEnabled(false);
			tableControls.getAddRowAction().setEnabled(false);
			tableControls.getDelRowAction().setEnabled(false);
		}
	}
	
	/**
	 * Worked case: rows with debito 80.00 and 40.00 and credito null and 15.00 give totals of
	 * 120.00 and 15.00, so saldo is 105.00.
	 */
	protected void computeTotals() {
		BigDecimal totaleDebito = new BigDecimal("0.00");
		BigDecimal totaleCredito = new BigDecimal("0.00");
		saldo = new BigDecimal("0.00");
		for (int i = 0; i < model.getRowCount(); i++) {
			TributiLocali tributiLocali = (TributiLocali) model.getBeanAt(i);
			BigDecimal debito = new BigDecimal("0.00");
			BigDecimal credito = new BigDecimal("0.00");
			// Null beans or null amounts add 0.00.
			if (tributiLocali != null) {
				if (tributiLocali.getDebito() != null)
					debito = tributiLocali.getDebito();
				if (tributiLocali.getCredito() != null)
					credito = tributiLocali.getCredito();
			}
			totaleDebito = totaleDebito.add(debito);
			totaleCredito = totaleCredito.add(credito);
		}
		saldo = totaleDebito.subtract(totaleCredito);
		// Listeners are told before the fields show the new totals.
		fireOnSaldoChange();
		totaleDebitoField.setValue(totaleDebito);
		totaleCreditoField.setValue(totaleCredito);
		saldoField.setValue(saldo);
	}
	

	@Override
	protected boolean hasSaldo() {
		return true;
	}

	@Override
	protected BigDecimal getSaldo() {
		return saldo;
	}
	
}
