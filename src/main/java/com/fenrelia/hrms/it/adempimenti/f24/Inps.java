/*
 * One row of the INPS section, holding its codes, matricola, two Periodo bounds, and the debit and
 * credit amounts that SezioneComputabile reads.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Riga della sezione INPS.
 */
public class Inps implements SezioneComputabile, Serializable {

	private static final long serialVersionUID = 726566097376941171L;

	/**
	 * An Integer, so it stays null until set and keeps no zero padding of its own.
	 */
	protected Integer codiceSede;
	protected String causaleContributo;
	/**
	 * Starts as an empty string rather than null.
	 */
	protected String matricola = "";
	/**
	 * Both bounds start as empty Periodo objects, so the getters return an object whose anno and
	 * mese are null; PeriodoEditor shows such a period as empty text.
	 */
	protected Periodo periodoDa = new Periodo();
	protected Periodo periodoA = new Periodo();
	/**
	 * Amounts start at 0.00 with scale 2, so getDebito and getCredito return a value unless a
	 * setter stores null.
	 */
	protected BigDecimal debito = new BigDecimal("0.00");
	protected BigDecimal credito = new BigDecimal("0.00");

	public Inps() {
		super();
	}

	public Integer getCodiceSede() {
		return codiceSede;
	}

	public void setCodiceSede(Integer codiceSede) {
		this.codiceSede = codiceSede;
	}

	public String getCausaleContributo() {
		return causaleContributo;
	}

	public void setCausaleContributo(String causaleContributo) {
		this.causaleContributo = causaleContributo;
	}

	public String getMatricola() {
		return matricola;
	}

	public void setMatricola(String matricola) {
		this.matricola = matricola;
	}

	public Periodo getPeriodoDa() {
		return periodoDa;
	}

	public void setPeriodoDa(Periodo periodoDa) {
		this.periodoDa = periodoDa;
	}

	public Periodo getPeriodoA() {
		return periodoA;
	}

	public void setPeriodoA(Periodo periodoA) {
		this.periodoA = periodoA;
	}

	public BigDecimal getDebito() {
		return debito;
	}

	public void setDebito(BigDecimal debito) {
		this.debito = debito;
	}

	public BigDecimal getCredito() {
		return credito;
	}

	public void setCredito(BigDecimal credito) {
		this.credito = credito;
	}
}
