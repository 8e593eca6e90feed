/*
 * Carries credit, debit and balance totals as long values for six F24 sections and for the delega
 * as a whole. Each figure is a protected field with a plain getter and setter, and it starts at
 * zero, so a section nobody fills reads as all zeros. No method computes anything: the class never
 * derives a balance from its credit and debit, nor the delega totals from the section figures. The
 * code that fills an instance must therefore set every figure itself and keep them consistent.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

/**
 * Protected fields give subclasses and classes in this package direct write access that bypasses
 * the setters.
 */
public class ComputoDelega {
	
	/**
	 * Erario totals; each section group below uses the same credit, debit and balance triple.
	 */
	protected long erarioCredito;
	protected long erarioDebito;
	protected long erarioSaldo;

	protected long inpsCredito;
	protected long inpsDebito;
	protected long inpsSaldo;

	protected long regioneCredito;
	protected long regioneDebito;
	protected long regioneSaldo;
	
	protected long tributiLocaliCredito;
	protected long tributiLocaliDebito;
	protected long tributiLocaliSaldo;
	
	protected long inailCredito;
	protected long inailDebito;
	protected long inailSaldo;
	
	protected long entiPrevidenzialiCredito;
	protected long entiPrevidenzialiDebito;
	protected long entiPrevidenzialiSaldo;
	
	/**
	 * Totals for the whole delega, stored on their own rather than summed from the section triples
	 * when read.
	 */
	protected long delegaCredito;
	protected long delegaDebito;
	protected long delegaSaldo;
	
	/**
	 * The six section balance accessors come first, then the credit and debit accessors, with the
	 * delega triple last; each one returns or stores its field unchanged.
	 */
	public long getErarioSaldo() {
		return erarioSaldo;
	}

	public void setErarioSaldo(long erarioSaldo) {
		this.erarioSaldo = erarioSaldo;
	}

	public long getInpsSaldo() {
		return inpsSaldo;
	}

	public void setInpsSaldo(long inpsSaldo) {
		this.inpsSaldo = inpsSaldo;
	}

	public long getRegioneSaldo() {
		return regioneSaldo;
	}

	public void setRegioneSaldo(long regioneSaldo) {
		this.regioneSaldo = regioneSaldo;
	}

	public long getTributiLocaliSaldo() {
		return tributiLocaliSaldo;
	}

	public void setTributiLocaliSaldo(long tributiLocaliSaldo) {
		this.tributiLocaliSaldo = tributiLocaliSaldo;
	}

	public long getInailSaldo() {
		return inailSaldo;
	}

	public void setInailSaldo(long inailSaldo) {
		this.inailSaldo = inailSaldo;
	}

	public long getEntiPrevidenzialiSaldo() {
		return entiPrevidenzialiSaldo;
	}

	public void setEntiPrevidenzialiSaldo(long entiPrevidenzialiSaldo) {
		this.entiPrevidenzialiSaldo = entiPrevidenzialiSaldo;
	}

	public long getErarioCredito() {
		return erarioCredito;
	}

	public void setErarioCredito(long erarioCredito) {
		this.erarioCredito = erarioCredito;
	}

	public long getErarioDebito() {
		return erarioDebito;
	}

	public void setErarioDebito(long erarioDebito) {
		this.erarioDebito = erarioDebito;
	}

	public long getInpsCredito() {
		return inpsCredito;
	}

	public void setInpsCredito(long inpsCredito) {
		this.inpsCredito = inpsCredito;
	}

	public long getInpsDebito() {
		return inpsDebito;
	}

	public void setInpsDebito(long inpsDebito) {
		this.inpsDebito = inpsDebito;
	}

	public long getRegioneCredito() {
		return regioneCredito;
	}

	public void setRegioneCredito(long regioneCredito) {
		this.regioneCredito = regioneCredito;
	}

	public long getRegioneDebito() {
		return regioneDebito;
	}

	public void setRegioneDebito(long regioneDebito) {
		this.regioneDebito = regioneDebito;
	}

	public long getTributiLocaliCredito() {
		return tributiLocaliCredito;
	}

	public void setTributiLocaliCredito(long tributiLocaliCredito) {
		this.tributiLocaliCredito = tributiLocaliCredito;
	}

	public long getTributiLocaliDebito() {
		return tributiLocaliDebito;
	}

	public void setTributiLocaliDebito(long tributiLocaliDebito) {
		this.tributiLocaliDebito = tributiLocaliDebito;
	}

	public long getInailCredito() {
		return inailCredito;
	}

	public void setInailCredito(long inailCredito) {
		this.inailCredito = inailCredito;
	}

	public long getInailDebito() {
		return inailDebito;
	}

	public void setInailDebito(long inailDebito) {
		this.inailDebito = inailDebito;
	}

	public long getEntiPrevidenzialiCredito() {
		return entiPrevidenzialiCredito;
	}

	public void setEntiPrevidenzialiCredito(long entiPrevidenzialiCredito) {
		this.entiPrevidenzialiCredito = entiPrevidenzialiCredito;
	}

	public long getEntiPrevidenzialiDebito() {
		return entiPrevidenzialiDebito;
	}

	public void setEntiPrevidenzialiDebito(long entiPrevidenzialiDebito) {
		this.entiPrevidenzialiDebito = entiPrevidenzialiDebito;
	}

	/**
	 * The delega accessors store whatever the caller passes; setting a section figure never
	 * updates them.
	 */
	public long getDelegaCredito() {
		return delegaCredito;
	}

	public void setDelegaCredito(long delegaCredito) {
		this.delegaCredito = delegaCredito;
	}

	public long getDelegaDebito() {
		return delegaDebito;
	}

	public void setDelegaDebito(long delegaDebito) {
		this.delegaDebito = delegaDebito;
	}

	/**
	 * Returns the stored figure, not a combination of delegaCredito and delegaDebito.
	 */
	public long getDelegaSaldo() {
		return delegaSaldo;
	}

	public void setDelegaSaldo(long delegaSaldo) {
		this.delegaSaldo = delegaSaldo;
	}

}
