/*
 * Serializable bean for the payment part of the delega. It holds the payer's codice fiscale, bank
 * codes and account, the saldo, and a second set of codes with the MittenteFlusso suffix. Every
 * field starts null and is stored as given. Nothing here checks or computes any of them.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Dati del versamento: banca, conto e saldo finale della delega.
 */
public class Pagamento implements Serializable {

	private static final long serialVersionUID = 157422559093984906L;

	protected String codiceFiscale;
	protected String codiceSIA;
	protected String codiceClienteBancario;
	/**
	 * abi and cab are Integers, so a code with leading zeros is stored without them: 03069 becomes
	 * 3069, and printing it back needs padding to its width.
	 */
	protected Integer abi;
	protected Integer cab;
	/**
	 * contoCorrente and cin stay Strings and keep their characters as given.
	 */
	protected String contoCorrente;
	protected String cin;
	protected String codicePaese;
	/**
	 * An Integer that is null until set; this class does not derive it from the other bank fields.
	 */
	protected Integer checkDigit;
	/**
	 * An Integer, not a Date; its layout is left to the caller.
	 */
	protected Integer data;
	/**
	 * Has no default: unlike the row classes' 0.00 amounts, saldo is null until setSaldo, and this
	 * class does not total the rows.
	 */
	protected BigDecimal saldo;
	protected String codiceMittenteFlusso;
	protected String codiceClienteBancarioMittenteFlusso;
	/**
	 * Integers like abi and cab, so they lose leading zeros in the same way.
	 */
	protected Integer abiMittenteFlusso;
	protected Integer cabMittenteFlusso;

	public Pagamento() {
		super();
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	public String getCodiceSIA() {
		return codiceSIA;
	}

	public void setCodiceSIA(String codiceSIA) {
		this.codiceSIA = codiceSIA;
	}

	public String getCodiceClienteBancario() {
		return codiceClienteBancario;
	}

	public void setCodiceClienteBancario(String codiceClienteBancario) {
		this.codiceClienteBancario = codiceClienteBancario;
	}

	public Integer getAbi() {
		return abi;
	}

	public void setAbi(Integer abi) {
		this.abi = abi;
	}

	public Integer getCab() {
		return cab;
	}

	public void setCab(Integer cab) {
		this.cab = cab;
	}

	public String getContoCorrente() {
		return contoCorrente;
	}

	public void setContoCorrente(String contoCorrente) {
		this.contoCorrente = contoCorrente;
	}

	public String getCin() {
		return cin;
	}

	public void setCin(String cin) {
		this.cin = cin;
	}

	public String getCodicePaese() {
		return codicePaese;
	}

	public void setCodicePaese(String codicePaese) {
		this.codicePaese = codicePaese;
	}

	public Integer getCheckDigit() {
		return checkDigit;
	}

	public void setCheckDigit(Integer checkDigit) {
		this.checkDigit = checkDigit;
	}

	public Integer getData() {
		return data;
	}

	public void setData(Integer data) {
		this.data = data;
	}

	public BigDecimal getSaldo() {
		return saldo;
	}

	public void setSaldo(BigDecimal saldo) {
		this.saldo = saldo;
	}

	public String getCodiceMittenteFlusso() {
		return codiceMittenteFlusso;
	}

	public void setCodiceMittenteFlusso(String codiceMittenteFlusso) {
		this.codiceMittenteFlusso = codiceMittenteFlusso;
	}

	public String getCodiceClienteBancarioMittenteFlusso() {
		return codiceClienteBancarioMittenteFlusso;
	}

	public void setCodiceClienteBancarioMittenteFlusso(String codiceClienteBancarioMittenteFlusso) {
		this.codiceClienteBancarioMittenteFlusso = codiceClienteBancarioMittenteFlusso;
	}

	public Integer getAbiMittenteFlusso() {
		return abiMittenteFlusso;
	}

	public void setAbiMittenteFlusso(Integer abiMittenteFlusso) {
		this.abiMittenteFlusso = abiMittenteFlusso;
	}

	public Integer getCabMittenteFlusso() {
		return cabMittenteFlusso;
	}

	public void setCabMittenteFlusso(Integer cabMittenteFlusso) {
		this.cabMittenteFlusso = cabMittenteFlusso;
	}
}
