/*
 * One row of the regioni section, holding its codes, reference text, anno, and the debit and
 * credit amounts that SezioneComputabile reads.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Riga della sezione regioni.
 */
public class Regione implements SezioneComputabile, Serializable {

	private static final long serialVersionUID = 386424969671146756L;

	/**
	 * Integer codes that are null until set.
	 */
	protected Integer codiceRegione;
	protected Integer codiceTributo;
	/**
	 * riferimentiTributo is free text, stored as given.
	 */
	protected String riferimentiTributo;
	protected Integer anno;
	/**
	 * Amounts start at 0.00 with scale 2, so an untouched row reports zero debit and credit rather
	 * than null.
	 */
	protected BigDecimal debito = new BigDecimal("0.00");
	protected BigDecimal credito = new BigDecimal("0.00");

	/**
	 * The constructor sets nothing; every field other than the two amounts is null.
	 */
	public Regione() {
		super();
	}

	public Integer getCodiceRegione() {
		return codiceRegione;
	}

	public void setCodiceRegione(Integer codiceRegione) {
		this.codiceRegione = codiceRegione;
	}

	public Integer getCodiceTributo() {
		return codiceTributo;
	}

	public void setCodiceTributo(Integer codiceTributo) {
		this.codiceTributo = codiceTributo;
	}

	public String getRiferimentiTributo() {
		return riferimentiTributo;
	}

	public void setRiferimentiTributo(String riferimentiTributo) {
		this.riferimentiTributo = riferimentiTributo;
	}

	public Integer getAnno() {
		return anno;
	}

	public void setAnno(Integer anno) {
		this.anno = anno;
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
