/*
 * Base panel for one part of an F24 form, building its UI at construction in a fixed init,
 * localize, layout order. setF24 switches the bound F24 by resetting, binding and then populating.
 * fireOnSaldoChange reports getSaldo to every registered SectionListener.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.hrms.it.adempimenti.f24.F24;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class Section extends GPanel {
	protected F24 f24;
	protected Gui gui;
	protected List<SectionListener> listeners = new ArrayList<SectionListener>();
	
	/**
	 * These hooks run before subclass constructor bodies and field initializers, so subclass
	 * fields set in initComponents must not have initializers of their own.
	 */
	public Section (Gui gui) {
		this.gui = gui;
		initComponents();
		localizeComponents();
		layoutComponents();
	}

	protected void initComponents() {}
	
	protected void localizeComponents() {}
	
	protected void layoutComponents() {}
	
	protected void resetComponents() {}
	
	protected void populateComponents() {}

	protected void updateModel() {}
	
	public void addSectionListener(SectionListener sl) {
		listeners.add(sl);
	}
	
	public void removeSectionListener(SectionListener sl) {
		listeners.remove(sl);
	}
	
	protected void fireOnSaldoChange() {
		for (int i=0; i<listeners.size(); i++)
			listeners.get(i).saldoChanged(this, getSaldo());
	}

	protected abstract boolean hasSaldo();
	
	protected BigDecimal getSaldo() {
		return new BigDecimal("0.00");
	}

	protected void setF24(F24 f24) {
		resetComponents();//sciolgo vecchio modello
		this.f24 = f24;//lego
		populateComponents();//carico nuovo modello
	}
	
}
