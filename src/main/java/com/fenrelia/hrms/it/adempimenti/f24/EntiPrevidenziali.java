package com.fenrelia.hrms.it.adempimenti.f24;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One row of the enti previdenziali section. It implements SezioneComputabile so its debito and
 * credito can be read alongside the other sections.
 */
public class EntiPrevidenziali implements SezioneComputabile, Serializable {
	
	private static final long serialVersionUID = -6557507095129416635L;
	
	protected String codiceSede;
	protected String causaleContributo;
	/**
	 * codicePosizione starts at 0 rather than null, while codiceSede and causaleContributo start
	 * as null.
	 */
	protected Integer codicePosizione = 0;
	/**
	 * Each instance gets its own Periodo objects, so both periods are non-null until a setter
	 * passes null.
	 */
	protected Periodo periodoDa = new Periodo();
	protected Periodo periodoA = new Periodo();
	/**
	 * Amounts start at scale 2. BigDecimal.equals treats 0.00 and 0 as different, while compareTo
	 * treats them as equal.
	 */
	protected BigDecimal debito = new BigDecimal("0.00");
	protected BigDecimal credito = new BigDecimal("0.00");

	public EntiPrevidenziali() {
		super();
	}
	/**
	 * @return Returns the codiceSede.
	 */
	public String getCodiceSede() {
		return codiceSede;
	}
	/**
	 * @param codiceSede The codiceSede to set.
	 */
	public void setCodiceSede(String codiceSede) {
		this.codiceSede = codiceSede;
	}	
	/**
	 * @return Returns the causaleContributo.
	 */
	public String getCausaleContributo() {
		return causaleContributo;
	}
	/**
	 * @param causaleContributo The causaleContributo to set.
	 */
	public void setCausaleContributo(String causaleContributo) {
		this.causaleContributo = causaleContributo;
	}	

	@SuppressWarnings("boxing")
	public Integer getCodicePosizione() {
		return codicePosizione;
	}
	
	public void setCodicePosizione(Integer codicePosizione) {
		this.codicePosizione = codicePosizione;
	}
	/**
	 * @return Returns the periodoDa.
	 */
	public Periodo getPeriodoDa() {
		return periodoDa;
	}
	/**
	 * @param periodoDa The periodo da
	 */
	public void setPeriodoDa(Periodo periodoDa) {
		this.periodoDa = periodoDa;
	}
	/**
	 * @return Returns the periodoA.
	 */
	public Periodo getPeriodoA() {
		return periodoA;
	}
	/**
	 * @param periodoA The periodo a
	 */
	public void setPeriodoA(Periodo periodoA) {
		this.periodoA = periodoA;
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



}
