package com.fenrelia.hrms.it.adempimenti.f24;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One row of the INAIL section, read through SezioneComputabile like the other sections.
 */
public class Inail implements SezioneComputabile, Serializable {
	
	private static final long serialVersionUID = 558830512168304056L;
	
	/**
	 * These identifiers are Integers starting at 0, so leading zeros in a code cannot be kept.
	 * causale starts as null.
	 */
	protected Integer codiceSede = 0;
	protected Integer posizioneAssicurativa = 0;
	protected Integer codiceControlloPosizioneAssicurativa = 0;
	protected Integer numeroRiferimento = 0;
	protected String causale;
	/**
	 * Amounts start at scale 2. BigDecimal.equals treats 0.00 and 0 as different, while compareTo
	 * treats them as equal.
	 */
	protected BigDecimal debito = new BigDecimal("0.00");
	protected BigDecimal credito = new BigDecimal("0.00");

	public Inail() {
		super();
	}

	/**
	 * @return Returns the codiceSede.
	 */
	public Integer getCodiceSede() {
		return codiceSede;
	}
	/**
	 * @param codiceSede The codiceSede to set.
	 */
	public void setCodiceSede(Integer codiceSede) {
		this.codiceSede = codiceSede;
	}
	
	/**
	 * @return Returns the posizioneAssicurativa.
	 */
	public Integer getPosizioneAssicurativa() {
		return posizioneAssicurativa;
	}
	/**
	 * @param posizioneAssicurativa The posizioneAssicurativa to set.
	 */
	public void setPosizioneAssicurativa(Integer posizioneAssicurativa) {
		this.posizioneAssicurativa = posizioneAssicurativa;
	}
	/**
	 * @return Returns the codiceControlloPosizioneAssicurativa.
	 */
	public Integer getCodiceControlloPosizioneAssicurativa() {
		return codiceControlloPosizioneAssicurativa;
	}
	/**
	 * @param codiceControlloPosizioneAssicurativa The codiceControlloPosizioneAssicurativa to set.
	 */
	public void setCodiceControlloPosizioneAssicurativa(
			Integer codiceControlloPosizioneAssicurativa) {
		this.codiceControlloPosizioneAssicurativa = codiceControlloPosizioneAssicurativa;
	}
	/**
	 * @return Returns the numeroRiferimento.
	 */
	public Integer getNumeroRiferimento() {
		return numeroRiferimento;
	}
	
	/**
	 * @param numeroRiferimento The numeroRiferimento to set.
	 */
	public void setNumeroRiferimento(Integer numeroRiferimento) {
		this.numeroRiferimento = numeroRiferimento;
	}

	/**
	 * @return Returns the causale.
	 */
	public String getCausale() {
		return causale;
	}
	/**
	 * @param causale The causale to set.
	 */
	public void setCausale(String causale) {
		this.causale = causale;
	}
	/* (non-Javadoc)
	 * @see com.fenrelia.hrms.it.adempimenti.f24.SezioneComputabile#getDebito()
	 */
	public BigDecimal getDebito() {
		return debito;
	}
	
	/**
	 * @param debito
	 *            The debito to set.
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
