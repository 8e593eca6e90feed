/*
 * Serializable bean with the taxpayer's identity and birth data, plus a domicile held as an
 * Indirizzo. All values are plain stored fields with no checks. Only annoImpostaNonSolare and
 * domicilio start non-null.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import java.io.Serializable;
import java.util.Date;

/**
 * Dati anagrafici del contribuente della delega.
 */
public class Contribuente implements Serializable {

	private static final long serialVersionUID = 586481847626818989L;

	protected String codiceFiscale;
	/**
	 * Starts as Boolean.FALSE, and the primitive setter below can't store null, so both readers
	 * return a value unless a subclass writes the field.
	 */
	protected Boolean annoImpostaNonSolare = Boolean.FALSE;
	protected String cognome;
	protected String nome;
	protected Date dataNascita;
	protected String sesso;
	protected String comuneNascita;
	protected String provinciaNascita;
	/**
	 * Created with the object so that getDomicilio is non-null and its fields can be filled in
	 * place; setDomicilio replaces the instance and accepts null.
	 */
	protected Indirizzo domicilio = new Indirizzo();
	protected String codiceFiscaleAlternativo;
	protected String codiceIdentificativo;

	public Contribuente() {
		super();
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	/**
	 * This method and getAnnoImpostaNonSolare return the same boxed field.
	 */
	public Boolean isAnnoImpostaNonSolare() {
		return annoImpostaNonSolare;
	}

	public Boolean getAnnoImpostaNonSolare() {
		return annoImpostaNonSolare;
	}

	/**
	 * Takes a primitive boolean that autoboxes into the field, unlike TributiLocali's flag
	 * setters, which accept a Boolean and so also accept null.
	 */
	public void setAnnoImpostaNonSolare(boolean annoImpostaNonSolare) {
		this.annoImpostaNonSolare = annoImpostaNonSolare;
	}

	public String getCognome() {
		return cognome;
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Date getDataNascita() {
		return dataNascita;
	}

	public void setDataNascita(Date dataNascita) {
		this.dataNascita = dataNascita;
	}

	public String getSesso() {
		return sesso;
	}

	public void setSesso(String sesso) {
		this.sesso = sesso;
	}

	public String getComuneNascita() {
		return comuneNascita;
	}

	public void setComuneNascita(String comuneNascita) {
		this.comuneNascita = comuneNascita;
	}

	public String getProvinciaNascita() {
		return provinciaNascita;
	}

	public void setProvinciaNascita(String provinciaNascita) {
		this.provinciaNascita = provinciaNascita;
	}

	public Indirizzo getDomicilio() {
		return domicilio;
	}

	public void setDomicilio(Indirizzo domicilio) {
		this.domicilio = domicilio;
	}

	public String getCodiceFiscaleAlternativo() {
		return codiceFiscaleAlternativo;
	}

	public void setCodiceFiscaleAlternativo(String codiceFiscaleAlternativo) {
		this.codiceFiscaleAlternativo = codiceFiscaleAlternativo;
	}

	public String getCodiceIdentificativo() {
		return codiceIdentificativo;
	}

	public void setCodiceIdentificativo(String codiceIdentificativo) {
		this.codiceIdentificativo = codiceIdentificativo;
	}
}
