package com.fenrelia.hrms.it.adempimenti.f24;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The whole F24 model. Serializing it also serializes contribuente, pagamento and every section
 * row, so those types must be Serializable too.
 */
public class F24 implements Serializable {
	
	private static final long serialVersionUID = 3601333362883852398L;
	
	/**
	 * Contribuente and Pagamento are created eagerly, so a fresh F24 never has them null until a
	 * setter passes null.
	 */
	protected Contribuente contribuente = new Contribuente();
	protected Pagamento pagamento = new Pagamento();
	
	/**
	 * Section lists start empty, not null. Getters return the live list, so callers add rows by
	 * mutating it. Setters store the given reference as is, with no copy.
	 */
	protected List<Erario> erarioSection = new ArrayList<Erario>();
	protected List<Inps> inpsSection = new ArrayList<Inps>();
	protected List<Regione> regioneSection = new ArrayList<Regione>();
	protected List<TributiLocali> tributiLocaliSection = new ArrayList<TributiLocali>();
	protected List<Inail> inailSection = new ArrayList<Inail>();
	protected List<EntiPrevidenziali> entiPrevidenzialiSection = new ArrayList<EntiPrevidenziali>();
	
	/**
	 * erarioCodiceUfficio and previdezialiCodiceEnte start as null, and erarioCodiceAtto starts at
	 * 0.
	 */
	protected String erarioCodiceUfficio;
	protected Integer erarioCodiceAtto = 0;
	/**
	 * Starts at scale 2, matching the section amount defaults.
	 */
	protected BigDecimal iciDetrazioneAbitazionePrincipale = new BigDecimal("0.00");
	/**
	 * The accessors follow this exact spelling, so the bean property name is
	 * previdezialiCodiceEnte.
	 */
	protected String previdezialiCodiceEnte;
	
	public F24() {
		super();
	}

	/**
	 * @return Returns the erarioSection.
	 */
	public List<Erario> getErarioSection() {
		return erarioSection;
	}
	/**
	 * @param erarioSection The erarioSection to set.
	 */
	public void setErarioSection(List<Erario> erarioSection) {
		this.erarioSection = erarioSection;
	}
	/**
	 * @return Returns the inpsSection.
	 */
	public List<Inps> getInpsSection() {
		return inpsSection;
	}
	/**
	 * @param inpsSection The inpsSection to set.
	 */
	public void setInpsSection(List<Inps> inpsSection) {
		this.inpsSection = inpsSection;
	}
	/**
	 * @return Returns the regioneSection.
	 */
	public List<Regione> getRegioneSection() {
		return regioneSection;
	}
	/**
	 * @param regioneSection The regioneSection to set.
	 */
	public void setRegioneSection(List<Regione> regioneSection) {
		this.regioneSection = regioneSection;
	}
	/**
	 * @return Returns the contribuente.
	 */
	public Contribuente getContribuente() {
		return contribuente;
	}
	/**
	 * @param contribuente The contribuente to set.
	 */
	public void setContribuente(Contribuente contribuente) {
		this.contribuente = contribuente;
	}
	/**
	 * @return Returns the erarioCodiceUfficio.
	 */
	public String getErarioCodiceUfficio() {
		return erarioCodiceUfficio;
	}
	/**
	 * @param erarioCodiceUfficio The erarioCodiceUfficio to set.
	 */
	public void setErarioCodiceUfficio(String erarioCodiceUfficio) {
		this.erarioCodiceUfficio = erarioCodiceUfficio;
	}
	/**
	 * @return Returns the erarioCodiceAtto.
	 */
	public Integer getErarioCodiceAtto() {
		return erarioCodiceAtto;
	}
	/**
	 * @param erarioCodiceAtto The erarioCodiceAtto to set.
	 */
	public void setErarioCodiceAtto(Integer erarioCodiceAtto) {
		this.erarioCodiceAtto = erarioCodiceAtto;
	}
	/**
	 * @return Returns the tributiLocaliSection.
	 */
	public List<TributiLocali> getTributiLocaliSection() {
		return tributiLocaliSection;
	}
	/**
	 * @param tributiLocaliSection The tributiLocaliSection to set.
	 */
	public void setTributiLocaliSection(List<TributiLocali> tributiLocaliSection) {
		this.tributiLocaliSection = tributiLocaliSection;
	}
	/**
	 * @return Returns the iciDetrazioneAbitazionePrincipale.
	 */
	public BigDecimal getIciDetrazioneAbitazionePrincipale() {
		return iciDetrazioneAbitazionePrincipale;
	}
	/**
	 * @param iciDetrazioneAbitazionePricipale The iciDetrazioneAbitazionePrincipale to set.
	 */
	public void setIciDetrazioneAbitazionePrincipale(
			BigDecimal iciDetrazioneAbitazionePricipale) {
		this.iciDetrazioneAbitazionePrincipale = iciDetrazioneAbitazionePricipale;
	}
	/**
	 * @return Returns the inailSection.
	 */
	public List<Inail> getInailSection() {
		return inailSection;
	}
	/**
	 * @param inailSection The inailSection to set.
	 */
	public void setInailSection(List<Inail> inailSection) {
		this.inailSection = inailSection;
	}
	/**
	 * @return Returns the entiPrevidenzialiSection.
	 */
	public List<EntiPrevidenziali> getEntiPrevidenzialiSection() {
		return entiPrevidenzialiSection;
	}
	
	/**
	 * @param entiPrevidenzialiSection The entiPrevidenzialiSection to set.
	 */
	public void setEntiPrevidenzialiSection(
			List<EntiPrevidenziali> entiPrevidenzialiSection) {
		this.entiPrevidenzialiSection = entiPrevidenzialiSection;
	}

	/**
	 * @return Returns the pagamento.
	 */
	public Pagamento getPagamento() {
		return pagamento;
	}
	/**
	 * @param pagamento The pagamento to set.
	 */
	public void setPagamento(Pagamento pagamento) {
		this.pagamento = pagamento;
	}

	public String getPrevidezialiCodiceEnte() {
		return previdezialiCodiceEnte;
	}
	
	public void setPrevidezialiCodiceEnte(String previdezialiCodiceEnte) {
		this.previdezialiCodiceEnte = previdezialiCodiceEnte;
	}
}
