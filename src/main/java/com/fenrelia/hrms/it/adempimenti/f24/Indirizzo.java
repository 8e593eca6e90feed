/*
 * Serializable holder of five String parts of an address, each null until set.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import java.io.Serializable;

/**
 * Indirizzo di domicilio del contribuente.
 */
public class Indirizzo implements Serializable {

	private static final long serialVersionUID = 42676043205212845L;

	protected String comune;
	protected String provincia;
	protected String indirizzo;
	protected String civico;
	/**
	 * Kept as a String like the other parts, so digits with leading zeros stay exactly as entered.
	 */
	protected String cap;

	/**
	 * Leaves every field null; Contribuente creates one of these for its domicilio.
	 */
	public Indirizzo() {
		super();
	}

	public String getComune() {
		return comune;
	}

	public void setComune(String comune) {
		this.comune = comune;
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public String getCivico() {
		return civico;
	}

	public void setCivico(String civico) {
		this.civico = civico;
	}

	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}
}
