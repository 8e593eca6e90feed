/*
 * One row of the ICI and local taxes section. It holds an ente code, four Boolean flags, an
 * immobili count, a tributo code and references, anno, and the debit and credit amounts that
 * SezioneComputabile reads.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Riga della sezione ICI e altri tributi locali.
 */
public class TributiLocali implements SezioneComputabile, Serializable {

	private static final long serialVersionUID = 497727546863969130L;

	protected String codiceEnte;
	/**
	 * The four flags start as Boolean.FALSE; their setters take a Boolean, so null can be stored,
	 * and then both isX and getX return null.
	 */
	protected Boolean ravvedimento = Boolean.FALSE;
	protected Boolean immobiliVariati = Boolean.FALSE;
	protected Boolean acconto = Boolean.FALSE;
	protected Boolean saldo = Boolean.FALSE;
	/**
	 * immobili is an Integer and is null until set.
	 */
	protected Integer immobili;
	/**
	 * codiceTributo is a String here, while Regione keeps its codiceTributo as an Integer.
	 */
	protected String codiceTributo;
	protected String riferimentiTributo;
	protected Integer anno;
	/**
	 * Amounts start at 0.00 with scale 2, so an untouched row reports zero rather than null.
	 */
	protected BigDecimal debito = new BigDecimal("0.00");
	protected BigDecimal credito = new BigDecimal("0.00");

	public TributiLocali() {
		super();
	}

	public String getCodiceEnte() {
		return codiceEnte;
	}

	public void setCodiceEnte(String codiceEnte) {
		this.codiceEnte = codiceEnte;
	}

	/**
	 * isRavvedimento and getRavvedimento return the same boxed field; the other three flags follow
	 * the same pattern.
	 */
	public Boolean isRavvedimento() {
		return ravvedimento;
	}

	public Boolean getRavvedimento() {
		return ravvedimento;
	}

	public void setRavvedimento(Boolean ravvedimento) {
		this.ravvedimento = ravvedimento;
	}

	public Boolean isImmobiliVariati() {
		return immobiliVariati;
	}

	public Boolean getImmobiliVariati() {
		return immobiliVariati;
	}

	public void setImmobiliVariati(Boolean immobiliVariati) {
		this.immobiliVariati = immobiliVariati;
	}

	public Boolean isAcconto() {
		return acconto;
	}

	public Boolean getAcconto() {
		return acconto;
	}

	public void setAcconto(Boolean acconto) {
		this.acconto = acconto;
	}

	public Boolean isSaldo() {
		return saldo;
	}

	public Boolean getSaldo() {
		return saldo;
	}

	public void setSaldo(Boolean saldo) {
		this.saldo = saldo;
	}

	public Integer getImmobili() {
		return immobili;
	}

	public void setImmobili(Integer immobili) {
		this.immobili = immobili;
	}

	public String getCodiceTributo() {
		return codiceTributo;
	}

	public void setCodiceTributo(String codiceTributo) {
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
