package com.fenrelia.hrms.it.adempimenti.f24;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One row of the erario section, read through SezioneComputabile like the other sections.
 */
public class Erario implements SezioneComputabile, Serializable {

	private static final long serialVersionUID = -5881067745368793011L;
	
	protected String codiceTributo;
	protected String riferimentiTributo;
	/**
	 * anno starts at 0 rather than null, while both strings start as null.
	 */
	protected Integer anno = 0;
	/**
	 * new BigDecimal(0) has scale 0, unlike the "0.00" defaults elsewhere. It prints as "0", and
	 * equals does not match it against 0.00.
	 */
	protected BigDecimal debito = new BigDecimal(0);
	protected BigDecimal credito = new BigDecimal(0);

	public Erario() {
		super();
	}
	/**
	 * @return Returns the codiceTributo.
	 */
	public String getCodiceTributo() {
		return codiceTributo;
	}
	/**
	 * @param codiceTributo The codiceTributo to set.
	 */
	public void setCodiceTributo(String codiceTributo) {
		this.codiceTributo = codiceTributo;
	}

	/**
	 * @return Returns the anno.
	 */
	public Integer getAnno() {
		return anno;
	}
	/**
	 * @param anno The anno to set.
	 */
	public void setAnno(Integer anno) {
		this.anno = anno;
	}
	/* (non-Javadoc)
	 * @see com.fenrelia.hrms.it.adempimenti.f24.SezioneComputabile#getDebito()
	 */
	public BigDecimal getDebito() {
		return debito;
	}
	/**
	 * @param debito The debito to set.
	 */
	public void setDebito(BigDecimal debito) {
		this.debito = debito;
	}
	/* (non-Javadoc)
	 * @see com.fenrelia.hrms.it.adempimenti.f24.SezioneComputabile#getCredito()
	 */
	public BigDecimal getCredito() {
		return credito;
	}
	/**
	 * @param credito The credito to set.
	 */
	public void setCredito(BigDecimal credito) {
		this.credito = credito;
	}
	/**
	 * @return Returns the riferimentiTributo.
	 */
	public String getRiferimentiTributo() {
		return riferimentiTributo;
	}
	/**
	 * @param riferimentoTributo The riferimentiTributo to set.
	 */
	public void setRiferimentiTributo(String riferimentoTributo) {
		this.riferimentiTributo = riferimentoTributo;
	}
	
	/**
	 * Test method.
	 * @param args
	 */
	public static void main(String[] args) {
		BigDecimal v1 = new BigDecimal("546.13");
		BigDecimal v2 = new BigDecimal("345.12");
		
		BigDecimal sum = v1.add(v2);
		
		System.out.println("V1    = " + v1);
		System.out.println("V2    = " + v2);
		System.out.println("SUM   = " + sum);
		System.out.println("CENTS = " + sum.unscaledValue().longValue());
	}

	
}
