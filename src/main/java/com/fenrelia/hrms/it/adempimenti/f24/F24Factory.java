/*
 * Reads and writes an F24 payment-form model as XML through XStream, totals its six payment
 * sections, splits one oversized form into several forms, and writes a batch of forms as CBI
 * fixed-layout text records. fromXML, split and toCBI chain together, as main shows: read one
 * form, cut it into forms whose sections fit the per-form row limits, then export them all in one
 * stream. Amounts are handled as long counts of hundredths, taken from BigDecimal values scaled to
 * two decimals. Each CBI record is built by filling a shared name-to-value map and passing it to
 * StringUtils.record with one of the layout arrays declared at the bottom of the class.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import com.fenrelia.util.StringUtils;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.basic.DoubleConverter;
import com.thoughtworks.xstream.converters.basic.IntConverter;
import com.thoughtworks.xstream.converters.reflection.PureJavaReflectionProvider;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * F24 business logic.
 */
public class F24Factory {

	/**
	 * Shared by all the static methods; debug output is guarded by isDebugEnabled where it
	 * concatenates many values.
	 */
	private static final Log logger = LogFactory.getLog(F24Factory.class);


	/**
	 * @param f24
	 * @param out
	 * @throws IOException
	 */
	public static void toXML(F24 f24, OutputStream out)
			throws IOException {    
		// Output needs only the aliases from configureXStream; the type allow-list in
		// configureTypePermissions is applied only on the reading side.
		XStream xstream = new XStream(new PureJavaReflectionProvider());
		configureXStream(xstream);
		xstream.toXML(f24, out);
		// The caller's stream is closed here, so nothing more can be written to it after the call.
		out.close();
	}


	/**
	 * @param in
	 * @return la delega letta dall'XML
	 * @throws IOException
	 */
	public static F24 fromXML(InputStream in) throws IOException{    
		// Aliases must match those used by toXML, so both sides share configureXStream and XML
		// written by toXML reads back into the same fields.
		XStream xstream = new XStream(new PureJavaReflectionProvider());
		configureXStream(xstream);
		// Registered after the aliases, this allow-list limits which classes the XML may
		// instantiate; any other type named in the input makes XStream reject it.
		configureTypePermissions(xstream);
		// The root element must map to F24 (alias "f24"); another root type would fail this cast
		// with ClassCastException.
		F24 f24 = (F24)xstream.fromXML(in);
		in.close();
		return f24;
	}


	/**
	 * Calcola i totali di ogni sezione di pagamento.
	 *
	 * @param sezioni
	 * @return un array di 3 elementi v[0] = totale credito, v[1] = totale debito, v[2] = saldo
	 */
	private static long[] calcolaSezioni(List<?> sezioni) {
		// setScale(2) with no rounding mode throws ArithmeticException if an amount has more than
		// two decimals, so input such as 10.005 is rejected rather than rounded.
		final int DECIMAL_SCALE = 2;
		
		long totaleDebito = 0;
		long totaleCredito = 0;
		long saldo = 0;
		
		// calcolo totale debito e credito
		for (Iterator it = sezioni.iterator(); it.hasNext(); ) {
			// Every element must implement SezioneComputabile, otherwise the cast throws
			// ClassCastException; an empty list leaves all three totals at zero.
			SezioneComputabile sezione = (SezioneComputabile)it.next();
			
			long debito = 0;
			long credito = 0;

			// A null debit or credit counts as zero. Example: debit 12.5 becomes 12.50, unscaled
			// 1250.
			if (sezione.getDebito() != null)
				debito = sezione.getDebito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
			if (sezione.getCredito() != null)
				credito = sezione.getCredito().setScale(DECIMAL_SCALE).unscaledValue().longValue();

			totaleDebito += debito;
			totaleCredito += credito;
		}

		// The balance is debit minus credit, so a negative result means more credit than debit.
		// Example: debit 1250, credit 2000 gives -750.
		saldo = totaleDebito - totaleCredito;

		// Order is credit, debit, balance, which is the order computaDelega reads with indices 0,
		// 1, 2.
		return new long[]{totaleCredito, totaleDebito, saldo};
	}






	/**
	 * @param delega
	 * @return un oggetto ComputoDelega
	 */
	public static ComputoDelega computaDelega(F24 delega) {
		// Builds the totals for one form by running calcolaSezioni on each of the six sections in
		// turn and then adding the six results into form-wide credit, debit and balance.
		ComputoDelega computoDelega = new ComputoDelega();
		long[] totali;

		// erario
		logger.debug("Computa erario ...");
		// All values stored here are long hundredths, not BigDecimal; 1250 means 12.50.
		totali = calcolaSezioni(delega.getErarioSection());
		computoDelega.setErarioCredito(totali[0]);
		computoDelega.setErarioDebito(totali[1]);
		computoDelega.setErarioSaldo(totali[2]);

		// inps
		logger.debug("Computa INPS ...");
		totali = calcolaSezioni(delega.getInpsSection());
		computoDelega.setInpsCredito(totali[0]);
		computoDelega.setInpsDebito(totali[1]);
		computoDelega.setInpsSaldo(totali[2]);

		// regioni
		logger.debug("Computa regione ...");
		totali = calcolaSezioni(delega.getRegioneSection());
		computoDelega.setRegioneCredito(totali[0]);
		computoDelega.setRegioneDebito(totali[1]);
		computoDelega.setRegioneSaldo(totali[2]);


		// tributi locali
		logger.debug("Computa tributi locali ...");
		totali = calcolaSezioni(delega.getTributiLocaliSection());
		computoDelega.setTributiLocaliCredito(totali[0]);
		computoDelega.setTributiLocaliDebito(totali[1]);
		computoDelega.setTributiLocaliSaldo(totali[2]);

		// inail
		logger.debug("Computa INAIL ...");
		totali = calcolaSezioni(delega.getInailSection());
		computoDelega.setInailCredito(totali[0]);
		computoDelega.setInailDebito(totali[1]);
		computoDelega.setInailSaldo(totali[2]);

		// enti previdenziali
		logger.debug("Computa enti previdenziali ...");
		totali = calcolaSezioni(delega.getEntiPrevidenzialiSection());
		computoDelega.setEntiPrevidenzialiCredito(totali[0]);
		computoDelega.setEntiPrevidenzialiDebito(totali[1]);
		computoDelega.setEntiPrevidenzialiSaldo(totali[2]);

		// calcolo i saldi della delega
		logger.debug("Computa saldi ...");
		// credito
		computoDelega.setDelegaCredito(
				computoDelega.getErarioCredito() +
				computoDelega.getInpsCredito() +
				computoDelega.getRegioneCredito() +
				computoDelega.getTributiLocaliCredito() +
				computoDelega.getInailCredito() +
				computoDelega.getEntiPrevidenzialiCredito()
		);
		// debito
		computoDelega.setDelegaDebito(
				computoDelega.getErarioDebito() +
				computoDelega.getInpsDebito() +
				computoDelega.getRegioneDebito() +
				computoDelega.getTributiLocaliDebito() +
				computoDelega.getInailDebito() +
				computoDelega.getEntiPrevidenzialiDebito()
		);


		// saldo delega
		computoDelega.setDelegaSaldo(
				computoDelega.getErarioSaldo() +
				computoDelega.getInpsSaldo() + 
				computoDelega.getRegioneSaldo() + 
				computoDelega.getTributiLocaliSaldo() + 
				computoDelega.getInailSaldo() + 
				computoDelega.getEntiPrevidenzialiSaldo()
		);

		// The form-wide balance is the sum of the signed section balances, so it always equals the
		// form debit minus the form credit. Example: erario balance 500 and INPS balance -200 give
		// a form balance of 300.
		return computoDelega;
	}



	/**
	 * @param deleghe
	 * @param out
	 * @throws IOException
	 */
	public static void toCBI(F24[] deleghe, OutputStream out)
			throws IOException {
		// Writes one header record, then for each form the 10 and 20 records, the section rows
		// with a summary record for each non-empty section, and the two 50 records, and finally
		// one trailer record. The array must hold at least one form, because header, trailer and
		// declared total all come from deleghe[0]; an empty array fails at the null check with
		// ArrayIndexOutOfBoundsException.
		final int DECIMAL_SCALE = 2;

		logger.info("Export in formato CBI di "+deleghe.length+" deleghe F24");

		// One map is reused for every record, so each record clears it first; a key left over from
		// the previous record would otherwise leak into the next one.
		HashMap values = new HashMap();
		// Uses the platform default charset, and all output goes through this writer, which closes
		// the caller's stream when it is closed.
		OutputStreamWriter writer = new OutputStreamWriter(out);

		// Both header and trailer reuse these two strings, so they carry the same creation date
		// and medium name even if the export runs across a clock tick.
		String dataCreazioneFlusso = F24Formats.dateGGMMAA().format(new Date());
		String nomeSupporto = "F24" + F24Formats.dateAAAAMMGGHHMMSS().format(new Date());

		// progressivoDelega ends at deleghe.length and becomes the number of dispositions in the
		// trailer; numeroRecord counts every written record, header and trailer included.
		int progressivoDelega = 0;
		int numeroRecord = 0;

		long totaleImportiPositivi = 0;
		// The declared total is read from the first form's payment data only; split gives every
		// form the same payment, so this is the total across the whole batch.
		if (deleghe[0].getPagamento().getSaldo() == null)
			throw new RuntimeException("Saldo finale nullo");

		// Unlike the item amounts, this value is rounded HALF_UP to two decimals, so 100.005
		// becomes 10001 hundredths instead of throwing.
		long saldoFinaleDichiarato = deleghe[0].getPagamento().getSaldo().setScale(2, BigDecimal.ROUND_HALF_UP).unscaledValue().longValue();

		// An ABI value is zero-padded to five digits, for example 123 becomes "00123"; a null ABI
		// leaves the field empty.
		String soggettoVeicolatore = "";
		if (deleghe[0].getPagamento().getAbi() != null)
			soggettoVeicolatore = String.format("%05d", deleghe[0].getPagamento().getAbi());

		// Record di testa: CBI_F4
		values.clear();
		values.put("mittente", deleghe[0].getPagamento().getCodiceSIA());
		values.put("ricevente", deleghe[0].getPagamento().getAbi());
		values.put("data_creazione", dataCreazioneFlusso);
		values.put("nome_supporto", nomeSupporto);
		values.put("soggetto_veicolatore", soggettoVeicolatore);
		// Counted before writing, the same as every other record, so the trailer's count matches
		// the lines written.
		numeroRecord++;
		writer.write(StringUtils.record(CBI_F4, values));
		


		// Forms are numbered from 1 in array order, and that number ties all of a form's records
		// together in the prog_delega_f24 field.
		for (int delegheCount = 0; delegheCount < deleghe.length; delegheCount++) {

			F24 f24 = deleghe[delegheCount];
			Contribuente contribuente = f24.getContribuente();
			Pagamento pagamento = f24.getPagamento();

			progressivoDelega = delegheCount+1;

			// Record di tipo 10: CBI_10
			String cognome = contribuente.getCognome();
			String nome = contribuente.getNome();
			// Surnames longer than the 24-character field overflow into the name field, replacing
			// the given name. Example: a 30-character surname keeps its first 24 characters here
			// and its last 6 become nome.
			if (cognome.length() > 24) {
				nome = cognome.substring(24);
				cognome = cognome.substring(0, 24);
			}
			// The formatted birth date is parsed as an int, so the pattern must give digits only,
			// otherwise Integer.valueOf throws NumberFormatException; a missing date is written as
			// 0.
			int dataNascita = 0;
			if (contribuente.getDataNascita() != null)
				dataNascita = Integer.valueOf(F24Formats.dateAAAAMMGG().format(contribuente.getDataNascita()));

			values.clear();
			values.put("prog_delega_f24", progressivoDelega);
			values.put("codice_fiscale", contribuente.getCodiceFiscale());
			values.put("cognome", cognome);
			values.put("nome", nome);
			values.put("sesso", contribuente.getSesso());
			values.put("comune_nascita", contribuente.getComuneNascita());
			values.put("pr_nascita", contribuente.getProvinciaNascita());
			values.put("data_nascita", dataNascita);
			// The protocol field currently repeats the form's progressive number.
			values.put("prot_delega", progressivoDelega); //TODO: che protocollo?
			numeroRecord++;
			writer.write(StringUtils.record(CBI_10, values));


			// Record di tipo 20: CBI_20
			int dataPagamento = 0;
			// getData is unboxed into an int; a null date leaves 0. The same value is reused by
			// the 50_01 record.
			if (pagamento.getData() != null)
				dataPagamento = pagamento.getData();
			values.clear();
			values.put("prog_delega_f24", progressivoDelega);
			values.put("comune", contribuente.getDomicilio().getComune());
			values.put("provincia", contribuente.getDomicilio().getProvincia());
			values.put("indirizzo", contribuente.getDomicilio().getIndirizzo()+" "+contribuente.getDomicilio().getCivico());
			values.put("data_pagamento", dataPagamento);
			// isAnnoImpostaNonSolare must not be null because booleanValue() is called on it; true
			// becomes 1, false 0.
			values.put("flag_anno_imposta", contribuente.isAnnoImpostaNonSolare().booleanValue() ? 1 : 0);
			values.put("codice_fiscale_2", contribuente.getCodiceFiscaleAlternativo());
			values.put("codice_identificativo", contribuente.getCodiceIdentificativo());
			numeroRecord++;
			writer.write(StringUtils.record(CBI_20, values));


			// Record di tipo 40, sottotipo 01: CBI_40_01
			int erarioProgressivo=0;
			// Each section keeps a row counter, debit and credit totals, a sign, an absolute
			// balance and a signed balance; the signed one feeds the form's final balance, the
			// absolute one goes into the summary record.
			long erarioTotaleDebito=0;
			long erarioTotaleCredito=0;
			String erarioSegno = "";
			long erarioSaldo = 0;
			long erarioSaldoReale = 0; // Per il calcolo del saldo finale
			for (Iterator it=f24.getErarioSection().iterator(); it.hasNext();) {
				Erario erario = (Erario)it.next();

				erarioProgressivo++;
				// Defaults give an all-zero reference when data is missing; the year is accepted
				// only above 1900, so 1900 or null stays "0000".
				String riferimentoTributo = "0000";
				String anno = "0000";
				if ( StringUtils.isNotBlank(erario.getRiferimentiTributo()) )
					riferimentoTributo = erario.getRiferimentiTributo();
				if ( erario.getAnno() != null && erario.getAnno().intValue() > 1900 )
					anno = erario.getAnno().toString();
				
				long debito = 0;
				long credito = 0;
				// Same rule as calcolaSezioni: null counts as zero and more than two decimals
				// throws ArithmeticException.
				if (erario.getDebito() != null)
					debito = erario.getDebito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
				if (erario.getCredito() != null)
					credito = erario.getCredito().setScale(DECIMAL_SCALE).unscaledValue().longValue();

				// sommo al totale della sezione
				erarioTotaleDebito += debito;
				erarioTotaleCredito += credito;

				// rif_tributo joins the reference and the year. Example: reference "0101" and year
				// 2009 give "01012009"; a blank reference with no year gives "00000000".
				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("prog_tributo", erarioProgressivo);
				values.put("codice_tributo", erario.getCodiceTributo());
				values.put("rif_tributo", riferimentoTributo+anno);
				values.put("debito", debito);
				values.put("credito", credito);
				values.put("codice_ufficio", f24.getErarioCodiceUfficio());
				values.put("codice_atto", f24.getErarioCodiceAtto());
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_01, values));
			}

			// Record di tipo 40, sottotipo 02: CBI_40_02
			if (erarioProgressivo > 0) {
				// The summary record is written only when the section has at least one row, so
				// empty sections produce no 40_02 and leave their signed balance at zero.
				erarioSaldo = erarioTotaleDebito - erarioTotaleCredito;
				erarioSaldoReale = erarioSaldo;
				erarioSegno = "P";
				// The record holds the balance as a magnitude plus a P/N sign. Example: debit
				// 15000, credit 20000 gives -5000, written as "N" with 5000, while
				// erarioSaldoReale keeps -5000.
				if (erarioSaldo < 0) {
					erarioSegno = "N";
					erarioSaldo *= -1;
				}
				
				if (logger.isDebugEnabled()) {
					logger.debug("Erario credito               = " + erarioTotaleCredito);
					logger.debug("Erario debito                = " + erarioTotaleDebito);
					logger.debug("Erario saldo                 = " + erarioSaldo + erarioSegno);
				}

				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("totale_debito", erarioTotaleDebito);
				values.put("totale_credito", erarioTotaleCredito);
				values.put("segno_sezione", erarioSegno);
				values.put("saldo_sezione", erarioSaldo);
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_02, values));
			}


			// Record di tipo 40, sottotipo 03: CBI_40_03
			int inpsProgressivo=0;
			// Same accumulation pattern as the erario section, for the rows written as subtype 03
			// and summarized as subtype 04.
			long inpsTotaleDebito=0;
			long inpsTotaleCredito=0;
			String inpsSegno = "";
			long inpsSaldo = 0;
			long inpsSaldoReale = 0;
			for (Iterator it=f24.getInpsSection().iterator(); it.hasNext();) {
				Inps inps = (Inps)it.next();

				inpsProgressivo++;
				long debito = 0;
				long credito = 0;
				if (inps.getDebito() != null)
					debito = inps.getDebito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
				if (inps.getCredito() != null)
					credito = inps.getCredito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
				
				// sommo al totale della sezione
				inpsTotaleDebito += debito;
				inpsTotaleCredito += credito;

				// A period that is null, incomplete or out of range is written as 0.
				int periodoDa = 0; //TODO: ammessi valori null?
				int periodoA = 0; //TODO: ammessi valori null
				if (validatePeriodo(inps.getPeriodoDa()))
					periodoDa = formatPeriodo(inps.getPeriodoDa());
				if (validatePeriodo(inps.getPeriodoA()))
					periodoA = formatPeriodo(inps.getPeriodoA());

				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("prog_contributo", inpsProgressivo);
				values.put("codice_sede", inps.getCodiceSede());
				values.put("causale", inps.getCausaleContributo());
				// The matricola is truncated to the 17 characters the 40_03 layout reserves for
				// it.
				values.put("matricola", StringUtils.truncate(inps.getMatricola(), 17));
				values.put("periodo_da", periodoDa);
				values.put("periodo_a", periodoA);
				values.put("debito", debito);
				values.put("credito", credito);
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_03, values));
			}

			// Record di tipo 40, sottotipo 04: CBI_40_04
			if (inpsProgressivo > 0) {
				// Same sign handling as the erario summary: magnitude in the record, signed value
				// kept for the final balance.
				inpsSaldo = inpsTotaleDebito - inpsTotaleCredito;
				inpsSaldoReale = inpsSaldo;
				inpsSegno = "P";
				if (inpsSaldo < 0) {
					inpsSegno = "N";
					inpsSaldo *= -1;
				}
				
				if (logger.isDebugEnabled()) {
					logger.debug("INPS credito                 = " + inpsTotaleCredito);
					logger.debug("INPS debito                  = " + inpsTotaleDebito);
					logger.debug("INPS saldo                   = " + inpsSaldo + inpsSegno);
				}

				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("totale_debito", inpsTotaleDebito);
				values.put("totale_credito", inpsTotaleCredito);
				values.put("segno_sezione", inpsSegno);
				values.put("saldo_sezione", inpsSaldo);
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_04, values));
			}


			// Record di tipo 40, sottotipo 05: CBI_40_05
			int regioneProgressivo=0;
			// Region rows use the same reference-plus-year rule as erario and add the region code
			// to each row.
			long regioneTotaleDebito=0;
			long regioneTotaleCredito=0;
			String regioneSegno = "";
			long regioneSaldo = 0;
			long regioneSaldoReale = 0;
			for (Iterator it=f24.getRegioneSection().iterator(); it.hasNext();) {
				Regione regione = (Regione)it.next();

				regioneProgressivo++;
				String riferimentoTributo = "0000";
				String anno = "0000";
				if ( StringUtils.isNotBlank(regione.getRiferimentiTributo()) )
					riferimentoTributo = regione.getRiferimentiTributo();
				if ( regione.getAnno() != null && regione.getAnno().intValue() > 1900 )
					anno = regione.getAnno().toString();
				
				long debito = 0;
				long credito = 0;
				if (regione.getDebito() != null)
					debito = regione.getDebito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
				if (regione.getCredito() != null)
					credito = regione.getCredito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
				
				// sommo al totale della sezione
				regioneTotaleDebito += debito;
				regioneTotaleCredito += credito;

				// codice_tributo here uses the %04d layout, so the region tax code must be
				// numeric, unlike the string field in the erario rows.
				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("codice_regione", regione.getCodiceRegione());
				values.put("prog_tributo", regioneProgressivo);
				values.put("codice_tributo", regione.getCodiceTributo());
				values.put("rif_tributo", riferimentoTributo+anno);
				values.put("debito", debito);
				values.put("credito", credito);
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_05, values));
			}

			// Record di tipo 40, sottotipo 06: CBI_40_06
			if (regioneProgressivo > 0) {
				// Only written when at least one region row exists; otherwise regioneSaldoReale
				// stays 0.
				regioneSaldo = regioneTotaleDebito - regioneTotaleCredito;
				regioneSaldoReale = regioneSaldo;
				regioneSegno = "P";
				if (regioneSaldo < 0) {
					regioneSegno = "N";
					regioneSaldo *= -1;
				}
				
				if (logger.isDebugEnabled()) {
					logger.debug("Regioni credito              = " + regioneTotaleCredito);
					logger.debug("Regioni debito               = " + regioneTotaleDebito);
					logger.debug("Regioni saldo                = " + regioneSaldo + regioneSegno);
				}

				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("totale_debito", regioneTotaleDebito);
				values.put("totale_credito", regioneTotaleCredito);
				values.put("segno_sezione", regioneSegno);
				values.put("saldo_sezione", regioneSaldo);
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_06, values));
			}


			// Record di tipo 40, sottotipo 07: CBI_40_07
			int tributiLocaliProgressivo=0;
			// Local tax rows carry four flags and a building count in addition to the usual
			// amounts.
			long tributiLocaliTotaleDebito=0;
			long tributiLocaliTotaleCredito=0;
			String tributiLocaliSegno = "";
			long tributiLocaliSaldo = 0;
			long tributiLocaliSaldoReale = 0;
			long iciDetrazione = 0;
			// The deduction is rounded HALF_UP to two decimals and written unchanged on every
			// local tax row of this form; it is not added to the section totals.
			if(f24.getIciDetrazioneAbitazionePrincipale() != null) {
				iciDetrazione = f24.getIciDetrazioneAbitazionePrincipale().setScale(2, BigDecimal.ROUND_HALF_UP).unscaledValue().longValue();				
			} 
			for (Iterator it=f24.getTributiLocaliSection().iterator(); it.hasNext();) {
				TributiLocali tributiLocali = (TributiLocali)it.next();

				tributiLocaliProgressivo++;
				String riferimentoTributo = "0000";
				String anno = "0000";
				if ( StringUtils.isNotBlank(tributiLocali.getRiferimentiTributo()) )
					riferimentoTributo = tributiLocali.getRiferimentiTributo();
				if ( tributiLocali.getAnno() != null && tributiLocali.getAnno().intValue() > 1900 )
					anno = tributiLocali.getAnno().toString();
				
				long debito = 0;
				long credito = 0;
				if (tributiLocali.getDebito() != null)
					debito = tributiLocali.getDebito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
				if (tributiLocali.getCredito() != null)
					credito = tributiLocali.getCredito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
				
				// sommo al totale della sezione
				tributiLocaliTotaleDebito += debito;
				tributiLocaliTotaleCredito += credito;

				// All four flags are unboxed, so none of them may be null; true is written as 1
				// and false as 0.
				int ravvedimento = tributiLocali.isRavvedimento().booleanValue() ? 1 : 0; 
				int immobiliVariati = tributiLocali.isImmobiliVariati().booleanValue() ? 1 : 0;
				int acconto = tributiLocali.isAcconto().booleanValue() ? 1 : 0;
				int saldo = tributiLocali.isSaldo().booleanValue() ? 1 : 0;

				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("codice_ente", tributiLocali.getCodiceEnte());
				values.put("prog_tributo", tributiLocaliProgressivo);
				values.put("codice_tributo", tributiLocali.getCodiceTributo());
				values.put("rif_tributo", riferimentoTributo+anno);
				values.put("debito", debito);
				values.put("credito", credito);
				values.put("ravvedimento", ravvedimento);
				values.put("immobili_variati", immobiliVariati);
				values.put("acconto", acconto);
				values.put("saldo", saldo);
				// getImmobili goes into a %03d field, so it is expected to be an integer.
				values.put("numero_fabbricati", tributiLocali.getImmobili());
				values.put("detrazione_ici", iciDetrazione);
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_07, values));
			}

			// Record di tipo 40, sottotipo 08: CBI_40_08
			if (tributiLocaliProgressivo > 0) {
				// Summary for local taxes, written only when the section has rows; the 40_08
				// layout pads with spaces before the totals.
				tributiLocaliSaldo = tributiLocaliTotaleDebito - tributiLocaliTotaleCredito;
				tributiLocaliSaldoReale = tributiLocaliSaldo;
				tributiLocaliSegno = "P";
				if (tributiLocaliSaldo < 0) {
					tributiLocaliSegno = "N";
					tributiLocaliSaldo *= -1;
				}

				if (logger.isDebugEnabled()) {
					logger.debug("Tributi locali credito       = " + tributiLocaliTotaleCredito);
					logger.debug("Tributi locali debito        = " + tributiLocaliTotaleDebito);
					logger.debug("Tributi locali saldo         = " + tributiLocaliSaldo + tributiLocaliSegno);
				}

				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("totale_debito", tributiLocaliTotaleDebito);
				values.put("totale_credito", tributiLocaliTotaleCredito);
				values.put("segno_sezione", tributiLocaliSegno);
				values.put("saldo_sezione", tributiLocaliSaldo);
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_08, values));
			}


			// Record di tipo 40, sottotipo 09: CBI_40_09
			int inailProgressivo=0;
			// INAIL rows also validate the cause code before writing.
			long inailTotaleDebito=0;
			long inailTotaleCredito=0;
			String inailSegno = "";
			long inailSaldo = 0;
			long inailSaldoReale = 0;
			for (Iterator it=f24.getInailSection().iterator(); it.hasNext();) {
				Inail inail = (Inail)it.next();

				inailProgressivo++;
				long debito = 0;
				long credito = 0;
				if (inail.getDebito() != null)
					debito = inail.getDebito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
				if (inail.getCredito() != null)
					credito = inail.getCredito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
				
				// sommo al totale della sezione
				inailTotaleDebito += debito;
				inailTotaleCredito += credito;

				// A null cause becomes empty; a longer value is trimmed and must then be at most
				// one character. Example: " A " becomes "A", while "AB" throws RuntimeException
				// and stops the export partway through.
				String causale = inail.getCausale();
				if(causale == null) {
					causale = "";
				} else if(causale.length() > 1) {
					causale = causale.trim();
				}
				if(causale.length() > 1) {
					throw new RuntimeException("Causale INAIL '" + causale + "' non valida: atteso un solo carattere");					
				}
				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("prog_tributo", inailProgressivo);
				values.put("codice_sede", inail.getCodiceSede());
				values.put("nr_posizione_assicurativa", inail.getPosizioneAssicurativa());
				values.put("cc_posizione_assicurativa", inail.getCodiceControlloPosizioneAssicurativa());
				values.put("causale", causale);
				values.put("nr_riferimento", inail.getNumeroRiferimento());
				values.put("debito", debito);
				values.put("credito", credito);
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_09, values));
			}

			// Record di tipo 40, sottotipo 10: CBI_40_10
			if (inailProgressivo > 0) {
				// Same sign and magnitude handling as the other summaries, written as subtype 10.
				inailSaldo = inailTotaleDebito - inailTotaleCredito;
				inailSaldoReale = inailSaldo;
				inailSegno = "P";
				if (inailSaldo < 0) {
					inailSegno = "N";
					inailSaldo *= -1;
				}
				
				if (logger.isDebugEnabled()) {
					logger.debug("INAIL credito                = " + inailTotaleCredito);
					logger.debug("INAIL debito                 = " + inailTotaleDebito);
					logger.debug("INAIL saldo                  = " + inailSaldo + inailSegno);
				}

				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("totale_debito", inailTotaleDebito);
				values.put("totale_credito", inailTotaleCredito);
				values.put("segno_sezione", inailSegno);
				values.put("saldo_sezione", inailSaldo);
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_10, values));
			}


			// Record di tipo 40, sottotipo 11: CBI_40_11
			int entiPrevProgressivo=0;
			// The social security entity rows take the entity code from the form header, not from
			// the row, both here and in the summary.
			long entiPrevTotaleDebito=0;
			long entiPrevTotaleCredito=0;
			String entiPrevSegno = "";
			long entiPrevSaldo = 0;
			long entiPrevSaldoReale = 0;
			for (Iterator it=f24.getEntiPrevidenzialiSection().iterator(); it.hasNext();) {
				EntiPrevidenziali entiPrev = (EntiPrevidenziali)it.next();

				entiPrevProgressivo++;
				long debito = 0; 
				long credito = 0;
				if (entiPrev.getDebito() != null)
					debito = entiPrev.getDebito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
				if (entiPrev.getCredito() != null)
					credito = entiPrev.getCredito().setScale(DECIMAL_SCALE).unscaledValue().longValue();
				
				// sommo al totale della sezione
				entiPrevTotaleDebito += debito;
				entiPrevTotaleCredito += credito;

				// Periods use the same validation and formatting as the INPS rows; invalid ones
				// become 0.
				int periodoDa = 0; //TODO: ammessi valori null?
				int periodoA = 0; //TODO: ammessi valori null
				if (validatePeriodo(entiPrev.getPeriodoDa()))
					periodoDa = formatPeriodo(entiPrev.getPeriodoDa());
				if (validatePeriodo(entiPrev.getPeriodoA()))
					periodoA = formatPeriodo(entiPrev.getPeriodoA());

				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("prog_tributo", entiPrevProgressivo);
				// The form-level previdezialiCodiceEnte is written on every row; the row's own
				// codiceEnte, mapped in configureXStream, is not used here.
				values.put("codice_ente", f24.getPrevidezialiCodiceEnte());
				values.put("codice_sede", entiPrev.getCodiceSede());
				values.put("causale", entiPrev.getCausaleContributo());
				values.put("posizione_assicurativa", entiPrev.getCodicePosizione());
				values.put("periodo_da", periodoDa);
				values.put("periodo_a", periodoA);
				values.put("debito", debito);
				values.put("credito", credito);
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_11, values));
			}

			// Record di tipo 40, sottotipo 12: CBI_40_12
			if (entiPrevProgressivo > 0) {
				// Summary for the social security entities, also carrying the entity code in the
				// 40_12 layout.
				entiPrevSaldo = entiPrevTotaleDebito - entiPrevTotaleCredito;
				entiPrevSaldoReale = entiPrevSaldo;
				entiPrevSegno = "P";
				if (entiPrevSaldo < 0) {
					entiPrevSegno = "N";
					entiPrevSaldo *= -1;
				}
				
				if (logger.isDebugEnabled()) {
					logger.debug("Enti previdenziali credito   = " + entiPrevTotaleCredito);
					logger.debug("Enti previdenziali debito    = " + entiPrevTotaleDebito);
					logger.debug("Enti previdenziali saldo     = " + entiPrevSaldo + entiPrevSegno);
				}

				values.clear();
				values.put("prog_delega_f24", progressivoDelega);
				values.put("codice_ente", f24.getPrevidezialiCodiceEnte());
				values.put("totale_debito", entiPrevTotaleDebito);
				values.put("totale_credito", entiPrevTotaleCredito);
				values.put("segno_sezione", entiPrevSegno);
				values.put("saldo_sezione", entiPrevSaldo);
				numeroRecord++;
				writer.write(StringUtils.record(CBI_40_12, values));
			}

			// Record di tipo 50, sottotipo 01: CBI_50_01
			long saldoFinale = // somma dei saldi firmati di singola sezione
				erarioSaldoReale + inpsSaldoReale + regioneSaldoReale + 
				tributiLocaliSaldoReale + inailSaldoReale + entiPrevSaldoReale;
			// saldoFinale, declared just above, adds the signed section balances; empty sections
			// add zero. Example: erario -5000 and INPS 8000 give 3000. totaleCredito sums the six
			// credit totals.
			long totaleCredito = erarioTotaleCredito + inpsTotaleCredito + 
				regioneTotaleCredito + tributiLocaliTotaleCredito + inailTotaleCredito + 
				entiPrevTotaleCredito;
			// The signatory flag is fixed at 0; the payment-holder field is 2 unless the final
			// balance is exactly zero, in which case it is 1.
			int flagFirmatario = 0; //TODO: usare costanti
			int titolarePagamento = 2;
			if (saldoFinale == 0) { 
				titolarePagamento = 1;
			}

			// The total across all forms is checked against the declared total after the loop, so
			// a negative final balance on one form lowers it.
			totaleImportiPositivi += saldoFinale;

			if (logger.isDebugEnabled()) {
				logger.debug("TOTALE CREDITO               = " + totaleCredito);
				logger.debug("SALDO FINALE                 = " + saldoFinale);
			}

			// A check digit is zero-padded to two characters, for example 7 becomes "07"; null
			// leaves it empty.
			String checkDigit = "";
			if (pagamento.getCheckDigit() != null)
				checkDigit = String.format("%02d", pagamento.getCheckDigit());
			values.clear();
			values.put("prog_delega_f24", progressivoDelega);
			values.put("banca_passiva", pagamento.getAbi());
			values.put("sportello_banca_passiva", pagamento.getCab());
			values.put("conto_addebito", pagamento.getContoCorrente());
			values.put("cin", pagamento.getCin());
			values.put("saldo_finale", saldoFinale);
			values.put("flag_firmatario", flagFirmatario);
			values.put("codice_fiscale", pagamento.getCodiceFiscale());
			values.put("titolare_pagamento", titolarePagamento);
			values.put("data_pagamento", dataPagamento);
			values.put("totale_credito", totaleCredito);
			values.put("codice_paese", pagamento.getCodicePaese());
			values.put("check_digit", checkDigit);
			numeroRecord++;
			writer.write(StringUtils.record(CBI_50_01, values));

			// FIXME: parametrizzare
			int destinatarioStampa = 1;
			// The print recipient is fixed at 1 with an empty recipient name for every form.
			String denominazioneDestinatario = "";
			// i dati del mittente del flusso, se presenti, sostituiscono quelli del pagamento
			String codiceMittente = pagamento.getCodiceFiscale();
			// getAbi and getCab are unboxed into int, so they must be non-null here even though
			// the header tolerates a null ABI.
			int abiMittente =pagamento.getAbi();
			int cabMittente =pagamento.getCab();
			String codiceClienteBancarioMittente =pagamento.getCodiceClienteBancario();

			// Each sender value from the payment is replaced by its "flusso" counterpart when that
			// one is present; blank strings and null numbers keep the payment's value.
			if(StringUtils.isNotBlank(pagamento.getCodiceMittenteFlusso()))  codiceMittente = pagamento.getCodiceMittenteFlusso();
			if(pagamento.getAbiMittenteFlusso() != null) abiMittente =         pagamento.getAbiMittenteFlusso();
			if(pagamento.getCabMittenteFlusso() != null) cabMittente =         pagamento.getCabMittenteFlusso();
			if(StringUtils.isNotBlank(pagamento.getCodiceClienteBancarioMittenteFlusso())) codiceClienteBancarioMittente = pagamento.getCodiceClienteBancarioMittenteFlusso();
			
			// Record di tipo 50, sottotipo 02: CBI_50_02
			values.clear();
			// 50_02 is the last record of each form, so every form ends with the pair 50_01 and
			// 50_02.
			values.put("prog_delega_f24", progressivoDelega);
			values.put("codice_mittente", codiceMittente);
			values.put("abi", abiMittente);
			values.put("cab", cabMittente);
			values.put("codice_cliente_bancario", codiceClienteBancarioMittente);
			values.put("destinatario_stampa", destinatarioStampa);
			values.put("denominazione_destinatario", denominazioneDestinatario);
			numeroRecord++;
			writer.write(StringUtils.record(CBI_50_02, values));
		}


		// verifica del totale imp. positivi su tutti i record di tipo 50
		if (totaleImportiPositivi != saldoFinaleDichiarato) {
			// Records already written are flushed and the stream closed before the exception, so
			// the output holds everything except the trailer. Example: a declared 10.00 (1000)
			// against computed 999 fails here.
			writer.close();
			throw new RuntimeException("Saldo finale dichiarato ("+saldoFinaleDichiarato+") e calcolato ("+totaleImportiPositivi+") differenti");
		}


		// Record di coda: CBI_EF
		numeroRecord++;
		// The trailer is counted before it is written, so numero_record includes it. Example: one
		// form with two erario rows gives header 1, records 10 and 20, two 40_01 rows, one 40_02,
		// 50_01, 50_02 and the trailer, 9 in all.
		values.clear();
		values.put("mittente", deleghe[0].getPagamento().getCodiceSIA());
		values.put("ricevente", deleghe[0].getPagamento().getAbi());
		values.put("data_creazione", dataCreazioneFlusso);
		values.put("nome_supporto", nomeSupporto);
		// tot_imp_pos repeats the checked total, and the negative-amount total is always 0.
		values.put("numero_disposizioni", progressivoDelega);
		values.put("tot_imp_pos", totaleImportiPositivi);
		values.put("tot_imp_neg", 0);
		values.put("numero_record", numeroRecord);
		writer.write(StringUtils.record(CBI_EF, values));

		// Closing flushes the writer and closes the caller's stream.
		writer.close();

	}


	/**
	 * NoTypePermission.NONE clears every permission first, so only the types added after it can be
	 * built from XML: null, primitives, String, BigDecimal, BigInteger, any Date, Collection or
	 * Map subtype, and every class in the F24 package and its subpackages ("**" matches nested
	 * packages).
	 */
	private static void configureTypePermissions(XStream xstream) {
		xstream.addPermission(NoTypePermission.NONE);
		xstream.addPermission(NullPermission.NULL);
		xstream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		xstream.allowTypes(new Class[] {String.class, BigDecimal.class, BigInteger.class});
		xstream.allowTypeHierarchy(Date.class);
		xstream.allowTypeHierarchy(Collection.class);
		xstream.allowTypeHierarchy(Map.class);
		xstream.allowTypesByWildcard(new String[] {F24.class.getPackage().getName() + ".**"});
	}


	/**
	 * Aliases map the model's camel-case fields to hyphenated XML names; fromXML and toXML both
	 * call this, so renaming an alias changes the file format in both directions.
	 */
	private static void configureXStream(XStream xstream) {

		// converters base per numeri: stringa vuota -> null
		xstream.registerConverter(new IntConverter() {
			// A blank or null text for an int or double becomes null instead of a
			// NumberFormatException, so an empty element reads as a missing value.
			public Object fromString(String str) {
				return (str == null || "".equals(str.trim())) ? null : super.fromString(str);
			};
		});
		xstream.registerConverter(new DoubleConverter() {
			public Object fromString(String str) {
				return (str == null || "".equals(str.trim())) ? null : super.fromString(str);
			};
		});

		// Only element and field names are aliased; a field without an alias keeps its Java name
		// in the XML.
		xstream.alias("f24", F24.class);
		
		// indirizzo
		xstream.aliasField("comune", Indirizzo.class, "comune");
		xstream.aliasField("pr", Indirizzo.class, "provincia");
		xstream.aliasField("indirizzo", Indirizzo.class, "indirizzo");
		xstream.aliasField("civico", Indirizzo.class, "civico");
		xstream.aliasField("cap", Indirizzo.class, "cap");
		
		// Period year and month are XML attributes of the period element rather than child
		// elements.
		xstream.useAttributeFor(Periodo.class, "anno");
		xstream.useAttributeFor(Periodo.class, "mese");
		


		// F24: dati generali
		xstream.aliasField("erario-codice-ufficio", F24.class, "erarioCodiceUfficio");
		xstream.aliasField("erario-codice-atto", F24.class, "erarioCodiceAtto");
		xstream.aliasField("ici-detrazione-abitazione-principale", F24.class, "iciDetrazioneAbitazionePrincipale");
		xstream.aliasField("prevideziali-codice-ente", F24.class, "previdezialiCodiceEnte");
	

		// F24: contribuente
		xstream.alias("contribuente", Contribuente.class);
		xstream.aliasField("codice-fiscale", Contribuente.class, "codiceFiscale");
		xstream.aliasField("anno-imposta-non-solare", Contribuente.class, "annoImpostaNonSolare");
		xstream.aliasField("cognome", Contribuente.class, "cognome");
		xstream.aliasField("nome", Contribuente.class, "nome");
		xstream.aliasField("data-nascita", Contribuente.class, "dataNascita");
		xstream.aliasField("sesso", Contribuente.class, "sesso");
		xstream.aliasField("comune-nascita", Contribuente.class, "comuneNascita");
		xstream.aliasField("provincia-nascita", Contribuente.class, "provinciaNascita");


		// F24: pagamento
		xstream.alias("pagamento", Pagamento.class);
		// aliasField is per class, so "codice-fiscale" can name a field in both Contribuente and
		// Pagamento without conflict.
		xstream.aliasField("codice-fiscale", Pagamento.class, "codiceFiscale");
		xstream.aliasField("codice-sia", Pagamento.class, "codiceSIA");
		xstream.aliasField("codice-cliente-bancario", Pagamento.class, "codiceClienteBancario");
		xstream.aliasField("abi", Pagamento.class, "abi");
		xstream.aliasField("cab", Pagamento.class, "cab");
		xstream.aliasField("conto-corrente", Pagamento.class, "contoCorrente");
		xstream.aliasField("cin", Pagamento.class, "cin");
		xstream.aliasField("codice-paese", Pagamento.class, "codicePaese");
		xstream.aliasField("check-digit", Pagamento.class, "checkDigit");
		xstream.aliasField("data", Pagamento.class, "data");
		xstream.aliasField("saldo", Pagamento.class, "saldo");
		xstream.aliasField("codice-mittente-flusso", Pagamento.class, "codiceMittenteFlusso");
		xstream.aliasField("codice-cliente-bancario-mittente-flusso", Pagamento.class, "codiceClienteBancarioMittenteFlusso");
		xstream.aliasField("abi-mittente-flusso", Pagamento.class, "abiMittenteFlusso");
		xstream.aliasField("cab-mittente-flusso", Pagamento.class, "cabMittenteFlusso");


		// F24: erario
		xstream.addImplicitCollection(F24.class, "erarioSection", Erario.class);
		xstream.alias("erario", Erario.class);
		xstream.aliasField("codice-tributo", Erario.class, "codiceTributo");
		xstream.aliasField("riferimenti-tributo", Erario.class, "riferimentiTributo");
		xstream.aliasField("anno", Erario.class, "anno");
		xstream.aliasField("debito", Erario.class, "debito");
		xstream.aliasField("credito", Erario.class, "credito");


		// F24 sezione inps
		xstream.addImplicitCollection(F24.class, "inpsSection", Inps.class);
		xstream.alias("inps", Inps.class);
		xstream.aliasField("codice-sede", Inps.class, "codiceSede");
		xstream.aliasField("causale", Inps.class, "causaleContributo");
		xstream.aliasField("matricola", Inps.class, "matricola");
		xstream.aliasField("periodo-da", Inps.class, "periodoDa");
		xstream.aliasField("periodo-a", Inps.class, "periodoA");
		xstream.aliasField("debito", Inps.class, "debito");
		xstream.aliasField("credito", Inps.class, "credito");


		// F24: regioni
		xstream.addImplicitCollection(F24.class, "regioneSection", Regione.class);
		xstream.alias("regione", Regione.class);
		xstream.aliasField("codice-regione", Regione.class, "codiceRegione");
		xstream.aliasField("codice-tributo", Regione.class, "codiceTributo");
		xstream.aliasField("riferimenti-tributo", Regione.class, "riferimentiTributo");
		xstream.aliasField("anno", Regione.class, "anno");
		xstream.aliasField("debito", Regione.class, "debito");
		xstream.aliasField("credito", Regione.class, "credito");


		// F24: tributi locali
		xstream.addImplicitCollection(F24.class, "tributiLocaliSection", TributiLocali.class);
		xstream.alias("tributi-locali", TributiLocali.class);
		xstream.aliasField("codice-ente", TributiLocali.class, "codiceEnte");
		xstream.aliasField("ravvedimento", TributiLocali.class, "ravvedimento");
		// The four local tax flags are attributes of the tributi-locali element, so they are
		// written as attribute values rather than nested elements.
		xstream.useAttributeFor(TributiLocali.class, "ravvedimento");
		xstream.aliasField("immobili-variati", TributiLocali.class, "immobiliVariati");
		xstream.useAttributeFor(TributiLocali.class, "immobiliVariati");
		xstream.aliasField("acconto", TributiLocali.class, "acconto");
		xstream.useAttributeFor(TributiLocali.class, "acconto");
		xstream.aliasField("saldo", TributiLocali.class, "saldo");
		xstream.useAttributeFor(TributiLocali.class, "saldo");
		// The XML name numero-immobili maps to the field immobili, written as numero_fabbricati in
		// the CBI row.
		xstream.aliasField("numero-immobili", TributiLocali.class, "immobili");
		xstream.aliasField("codice-tributo", TributiLocali.class, "codiceTributo");
		xstream.aliasField("riferimenti-tributo", TributiLocali.class, "riferimentiTributo");
		xstream.aliasField("anno", TributiLocali.class, "anno");
		xstream.aliasField("debito", TributiLocali.class, "debito");
		xstream.aliasField("credito", TributiLocali.class, "credito");


		// F24: inail
		xstream.addImplicitCollection(F24.class, "inailSection", Inail.class);
		xstream.alias("inail", Inail.class);
		xstream.aliasField("codice-sede", Inail.class, "codiceSede");
		xstream.aliasField("nr-posizione-assicurativa", Inail.class, "posizioneAssicurativa");
		xstream.aliasField("cc-posizione-assicurativa", Inail.class, "codiceControlloPosizioneAssicurativa");
		xstream.aliasField("nr-riferimento", Inail.class, "numeroRiferimento");
		// The INAIL cause is read as text; toCBI then enforces that it is at most one character
		// after trimming.
		xstream.aliasField("causale", Inail.class, "causale");
		xstream.aliasField("debito", Inail.class, "debito");
		xstream.aliasField("credito", Inail.class, "credito");


		// F24: enti previdenziali
		xstream.addImplicitCollection(F24.class, "entiPrevidenzialiSection", EntiPrevidenziali.class);
		xstream.alias("enti-previdenziali", EntiPrevidenziali.class);
		// codiceEnte is mapped for these rows, but the CBI export takes the entity code from the
		// form header.
		xstream.aliasField("codice-ente", EntiPrevidenziali.class, "codiceEnte");
		xstream.aliasField("codice-sede", EntiPrevidenziali.class, "codiceSede");
		xstream.aliasField("causale", EntiPrevidenziali.class, "causaleContributo");
		xstream.aliasField("codice-posizione", EntiPrevidenziali.class, "codicePosizione");
		xstream.aliasField("periodo-da", EntiPrevidenziali.class, "periodoDa");
		xstream.aliasField("periodo-a", EntiPrevidenziali.class, "periodoA");
		xstream.aliasField("debito", EntiPrevidenziali.class, "debito");
		xstream.aliasField("credito", EntiPrevidenziali.class, "credito");

	}


	/**
	 * Suddivide i dati in singole deleghe F24, in modo che ogni delega
	 * contenga al massimo il numero di righe ammesso per ciascuna sezione.
	 *
	 * @param f24
	 * @return un array di deleghe
	 */
	public static F24[] split(F24 f24) {

	    // numero massimo di righe per sezione in una singola delega
	    final int maxErario =  6;
	    // The per-form row limits are 6 erario, 4 INPS, 4 region, 4 local tax, 3 INAIL and 2
	    // social security rows; changing one changes how many forms are produced and which rows go
	    // in each.
	    final int maxInps =    4;
	    final int maxRegioni = 4;
	    final int maxTributiLocali = 4;
	    final int maxInail =  3;
	    final int maxPrev =   2;


		// The six section lists must be non-null, since size() is called on each.
		int erarioSize =           f24.getErarioSection().size();
		int inpsSize =             f24.getInpsSection().size();
		int regioniSize =          f24.getRegioneSection().size();
		int tributiLocaliSize =    f24.getTributiLocaliSection().size();
		int inailSize =            f24.getInailSection().size();
		int prevSize = f24.getEntiPrevidenzialiSection().size();

		// For each section, the number of forms it would need alone, as an unrounded ratio; empty
		// sections give 0. Example: 8 erario rows give 8/6 = 1.33.
		double erarioDeleghe   =  erarioSize > 0 ? (new Double(erarioSize).doubleValue() / new Double(maxErario).doubleValue()) : 0;
		double inpsDeleghe  =     inpsSize > 0 ? (new Double(inpsSize).doubleValue() / new Double(maxInps).doubleValue()) : 0;
		double regioniDeleghe  =  regioniSize > 0 ? (new Double(regioniSize).doubleValue() / new Double(maxRegioni).doubleValue()) : 0;
		double tributiLocaliDeleghe  =  tributiLocaliSize > 0 ? (new Double(tributiLocaliSize).doubleValue() / new Double(maxTributiLocali).doubleValue()) : 0;
		double inailDeleghe =     inailSize > 0 ? (new Double(inailSize).doubleValue() / new Double(maxInail).doubleValue()) : 0;
		double prevDeleghe =     prevSize > 0 ? (new Double(prevSize).doubleValue() / new Double(maxPrev).doubleValue()) : 0;

		// The largest ratio decides the form count, because every form carries at most the limit
		// of every section at once.
		double delegheSize = 0.0;
		if (erarioDeleghe > delegheSize)
			delegheSize = erarioDeleghe;
		if (inpsDeleghe > delegheSize)
			delegheSize = inpsDeleghe;
		if (regioniDeleghe > delegheSize)
			delegheSize = regioniDeleghe;
		if (tributiLocaliDeleghe > delegheSize)
			delegheSize = tributiLocaliDeleghe;
		if (inailDeleghe > delegheSize)
			delegheSize = inailDeleghe;
		if (prevDeleghe > delegheSize)
			delegheSize = prevDeleghe;

		// Rounding up gives whole forms. Example: erario 8 rows (1.33), INPS 5 (1.25) and INAIL 3
		// (1.0) give max 1.33, so 2 forms; if every section is empty the result is 0 and an empty
		// array is returned.
		int delegheRoundedSize = new Double(Math.ceil(delegheSize)).intValue();

		if (logger.isDebugEnabled()) {
			logger.debug("Erario max("+maxErario+") size("+erarioSize+") del("+erarioDeleghe+")");
			logger.debug("Inps max("+maxInps+") size("+inpsSize+") del("+inpsDeleghe+")");
			logger.debug("Regioni max("+maxRegioni+") size("+regioniSize+") del("+regioniDeleghe+")");
			logger.debug("Trib. Loc. max("+maxTributiLocali+") size("+tributiLocaliSize+") del("+tributiLocaliDeleghe+")");
			logger.debug("Inail max("+maxInail+") size("+inailSize+") del("+inailDeleghe+")");
			logger.debug("Enti Prev. max("+maxPrev+") size("+prevSize+") del("+prevDeleghe+")");
			logger.debug("Deleghe = " + delegheRoundedSize);
		}


		// Index of the next unassigned row in each source section, kept across forms so rows are
		// handed out in order without repeats.
		int erarioCount = 0;
		int inpsCount = 0;
		int regioniCount = 0;
		int tributiLocaliCount = 0;
		int inailCount = 0;
		int prevCount = 0;

		// The array is sized with the rounded count, while the loop compares against the unrounded
		// double; for a positive ratio r, the integers below r are exactly ceil(r), so the loop
		// fills every slot.
		F24[] deleghe = new F24[delegheRoundedSize];
		for (int delegheCount=0; delegheCount < delegheSize; delegheCount++) {

			// Each new form gets the same contributor, payment and header values as the source, so
			// toCBI sees the same declared total on every form.
			F24 nf24 = new F24();
			nf24.setContribuente(f24.getContribuente());
			nf24.setPagamento(f24.getPagamento());
			nf24.setErarioCodiceAtto(f24.getErarioCodiceAtto());
			nf24.setErarioCodiceUfficio(f24.getErarioCodiceUfficio());
			nf24.setIciDetrazioneAbitazionePrincipale(f24.getIciDetrazioneAbitazionePrincipale());
			nf24.setPrevidezialiCodiceEnte(f24.getPrevidezialiCodiceEnte());
			

			// erario
			if (erarioCount < erarioSize) {
				// Takes up to maxErario rows from the current index. Example with 8 rows: the
				// first form gets indexes 0 to 5, the second 6 and 7, and later forms none.
				int fetch = erarioCount + maxErario > erarioSize ? erarioSize : erarioCount + maxErario;
				for (int i=erarioCount; i<fetch; i++) {
					if (logger.isDebugEnabled())
						logger.debug("Erario del("+delegheCount+") idx("+i+")");
					nf24.getErarioSection().add(f24.getErarioSection().get(i));
				}
				// Moving the index to the end of the slice makes the next form continue where this
				// one stopped; a section already fully used adds nothing to later forms.
				erarioCount = fetch;
			}

			// inps
			if (inpsCount < inpsSize) {
				// Same slicing for INPS with a limit of 4. Example: 5 rows give indexes 0 to 3 in
				// the first form and 4 in the second.
				int fetch = inpsCount + maxInps > inpsSize ? inpsSize : inpsCount + maxInps;
				for (int i=inpsCount; i<fetch; i++){
					if (logger.isDebugEnabled())
						logger.debug("Inps del("+delegheCount+") idx("+i+")");
					nf24.getInpsSection().add(f24.getInpsSection().get(i));
				}
				inpsCount = fetch;
			}

			// regioni
			if (regioniCount < regioniSize) {
				int fetch = regioniCount + maxRegioni > regioniSize ? regioniSize : regioniCount + maxRegioni;
				for (int i=regioniCount; i<fetch; i++){
					if (logger.isDebugEnabled())
						logger.debug("Regioni del("+delegheCount+") idx("+i+")");
					nf24.getRegioneSection().add(f24.getRegioneSection().get(i));
				}
				regioniCount = fetch;
			}

			// tributi locali
			if (tributiLocaliCount < tributiLocaliSize) {
				int fetch = tributiLocaliCount + maxTributiLocali > tributiLocaliSize ? tributiLocaliSize : tributiLocaliCount + maxTributiLocali;
				for (int i=tributiLocaliCount; i<fetch; i++){
					if (logger.isDebugEnabled())
						logger.debug("Trib. Loc. del("+delegheCount+") idx("+i+")");
					nf24.getTributiLocaliSection().add(f24.getTributiLocaliSection().get(i));
				}
				tributiLocaliCount = fetch;
			}

			// inail
			if (inailCount < inailSize) {
				int fetch = inailCount + maxInail > inailSize ? inailSize : inailCount + maxInail;
				for (int i=inailCount; i<fetch; i++){
					if (logger.isDebugEnabled())
						logger.debug("Inail del("+delegheCount+") idx("+i+")");
					nf24.getInailSection().add(f24.getInailSection().get(i));
				}
				inailCount = fetch;
			}


			// enti previdenziali
			if (prevCount < prevSize) {
				// Same slicing for the social security section with a limit of 2.
				int fetch = prevCount + maxPrev > prevSize ? prevSize : prevCount + maxPrev;
				for (int i=prevCount; i<fetch; i++){
					if (logger.isDebugEnabled())
						logger.debug("Ent. Prev. del("+delegheCount+") idx("+i+")");
					nf24.getEntiPrevidenzialiSection().add(f24.getEntiPrevidenzialiSection().get(i));
				}
				prevCount = fetch;
			}

			// Rows are added to the new form's own section lists, which requires a new F24 to
			// return modifiable lists.
			deleghe[delegheCount] = nf24;
		}

		// Every slot is filled; the forms keep the source's row order section by section.
		return deleghe;
	}


	/**
	 * A period is valid only with both parts present, a year of at least 1900 and a month from 1
	 * to 12; callers write 0 for anything else.
	 */
	protected static boolean validatePeriodo(Periodo p) {
		return p != null 
			&& p.getAnno() != null 
			&& p.getMese() != null 
			&& p.getAnno().intValue() >= 1900 
			&& p.getMese().intValue() > 0 
			&& p.getMese().intValue() < 13;
	}


	/**
	 * Month first, then year: month 3 and year 2009 give "032009", parsed as the int 32009; the
	 * leading zero is dropped here, and the %06d layout field pads it back to six digits.
	 */
	protected static int formatPeriodo(Periodo p) {
		return Integer.valueOf(String.format("%02d%04d", p.getMese(), p.getAnno()));
	}


	// tracciati dei record CBI
	private static final String[] CBI_F4 = {
		"filler0:%1s",
		"tipo_record:F4",
		"mittente:%-5s",
		"ricevente:%05d",
		"data_creazione:%6s",
		"nome_supporto:%-20s",
		"riferimenti_mittente:%-6s",
		"filler1:%59s",
		"tipo_flusso:2",
		"qualificatore_flusso:$",
		"soggetto_veicolatore:%-5s",
		"filler2:%2s",
		"codice_divisa:E",
		"filler3:%1s",
		"filler4:%5s",
		":\n"
	};


	/**
	 * Each layout entry is "name:pattern"; the names match the keys put in the map, and a pattern
	 * is either a Formatter-style specifier such as %07d or %-5s or fixed text such as "EF". The
	 * closing ":\n" entry ends the record with a newline. Used for the trailer, which repeats the
	 * header's sender, receiver, date and medium name.
	 */
	private static final String[] CBI_EF = {
		"filler0:%1s",
		"tipo_record:EF",
		"mittente:%-5s",
		"ricevente:%05d",
		"data_creazione:%6s",
		"nome_supporto:%-20s",
		"riferimenti_mittente:%-6s",
		"numero_disposizioni:%07d",
		"tot_imp_pos:%015d",
		"tot_imp_neg:%015d",
		"numero_record:%07d",
		"filler1:%24s",
		"codice_divisa:E",
		"filler2:%6s",
		":\n"
	};

	/**
	 * Contributor record; cognome and nome widths of 24 and 20 match the surname split done in
	 * toCBI.
	 */
	private static final String[] CBI_10 = {
		"filler0:%1s",
		"tipo_record:10",
		"prog_delega_f24:%07d",
		"codice_fiscale:%-16s",
		"cognome:%-24s",
		"nome:%-20s",
		"sesso:%1s",
		"comune_nascita:%-25s",
		"pr_nascita:%-2s",
		"data_nascita:%08d",
		"prot_delega:%07d",
		"filler1:%7s",
		":\n"
	};


	/**
	 * Address and payment date record; the address field is the street and house number joined by
	 * one space.
	 */
	private static final String[] CBI_20 = {
		"filler0:%1s",
		"tipo_record:20",
		"prog_delega_f24:%07d",
		"comune:%-25s",
		"provincia:%-2s",
		"indirizzo:%-35s",
		"data_pagamento:%08d",
		"flag_anno_imposta:%d",
		"codice_fiscale_2:%-16s",
		"codice_identificativo:%-2s",
		"filler1:%21s",
		":\n"
	};


	/**
	 * Erario row; rif_tributo takes the 8 characters built from reference plus year, and amounts
	 * are 15-digit zero-padded hundredths.
	 */
	private static final String[] CBI_40_01 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:01",
		"prog_tributo:%02d",
		"codice_tributo:%-4s",
		"rif_tributo:%-8s",
		"debito:%015d",
		"credito:%015d",
		"codice_ufficio:%-3s",
		"codice_atto:%011d",
		"filler1:%50s",
		":\n"
	};


	/**
	 * Section summary layout shared in shape with subtypes 04 and 10: totals, a one-character P/N
	 * sign and the balance magnitude.
	 */
	private static final String[] CBI_40_02 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:02",
		"totale_debito:%015d",
		"totale_credito:%015d",
		"segno_sezione:%1s",
		"saldo_sezione:%015d",
		"filler1:%62s",
		":\n"
	};


	/**
	 * INPS row; codice_sede uses %04d, so the office code is written as a number, and the two
	 * periods take six digits each.
	 */
	private static final String[] CBI_40_03 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:03",
		"prog_contributo:%02d",
		"codice_sede:%04d",
		"causale:%-4s",
		"matricola:%-17s",
		"periodo_da:%06d",
		"periodo_a:%06d",
		"debito:%015d",
		"credito:%015d",
		"filler1:%39s",
		":\n"
	};


	private static final String[] CBI_40_04 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:04",
		"totale_debito:%015d",
		"totale_credito:%015d",
		"segno_sezione:%1s",
		"saldo_sezione:%015d",
		"filler1:%62s",
		":\n"
	};


	/**
	 * Region row with a two-digit region code before the row's progressive number.
	 */
	private static final String[] CBI_40_05 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:05",
		"codice_regione:%02d",
		"prog_tributo:%02d",
		"codice_tributo:%04d",
		"rif_tributo:%-8s",
		"debito:%015d",
		"credito:%015d",
		"filler1:%62s",
		":\n"
	};

	
	/**
	 * Region summary, with two filler characters before the totals.
	 */
	private static final String[] CBI_40_06 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:06",
		"filler1:%2s",
		"totale_debito:%015d",
		"totale_credito:%015d",
		"segno_sezione:%1s",
		"saldo_sezione:%015d",
		"filler2:%60s",
		":\n"
	};


	/**
	 * Local tax row; the four flags take one digit each and the ICI deduction is repeated on every
	 * row.
	 */
	private static final String[] CBI_40_07 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:07",
		"codice_ente:%-4s",
		"prog_tributo:%02d",
		"codice_tributo:%-4s",
		"rif_tributo:%-8s",
		"debito:%015d",
		"credito:%015d",
		"ravvedimento:%01d",
		"immobili_variati:%01d",
		"acconto:%01d",
		"saldo:%01d",
		"numero_fabbricati:%03d",
		"detrazione_ici:%015d",
		"filler1:%38s",
		":\n"
	};


	private static final String[] CBI_40_08 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:08",
		"filler1:%4s",
		"totale_debito:%015d",
		"totale_credito:%015d",
		"segno_sezione:%1s",
		"saldo_sezione:%015d",
		"filler1:%58s",
		":\n"
	};


	/**
	 * INAIL row; the cause is a single character, which toCBI ensures before writing.
	 */
	private static final String[] CBI_40_09 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:09",
		"prog_tributo:%02d",
		"codice_sede:%05d",
		"nr_posizione_assicurativa:%08d",
		"cc_posizione_assicurativa:%02d",
		"causale:%1s",
		"filler1:%4s",
		"nr_riferimento:%06d",
		"debito:%015d",
		"credito:%015d",
		"filler2:%50s",
		":\n"
	};


	private static final String[] CBI_40_10 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:10",
		"totale_debito:%015d",
		"totale_credito:%015d",
		"segno_sezione:%1s",
		"saldo_sezione:%015d",
		"filler1:%62s",
		":\n"
	};


	/**
	 * Social security row; the entity code is taken from the form header.
	 */
	private static final String[] CBI_40_11 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:11",
		"prog_tributo:%02d",
		"codice_ente:%-4s",
		"codice_sede:%-5s",
		"causale:%4s",
		"posizione_assicurativa:%09d",
		"periodo_da:%06d",
		"periodo_a:%06d",
		"debito:%015d",
		"credito:%015d",
		"filler1:%42s",
		":\n"	
	};


	private static final String[] CBI_40_12 = {
		"filler0:%1s",
		"tipo_record:40",
		"prog_delega_f24:%07d",
		"subtipo_record:12",
		"codice_ente:%4s",
		"totale_debito:%015d",
		"totale_credito:%015d",
		"segno_sezione:%1s",
		"saldo_sezione:%015d",
		"filler1:%58s",
		":\n"
	};
	

	/**
	 * Payment record for each form, carrying the final balance, the total credit and the payment
	 * date; the payment date here uses a string pattern while the value passed is an int.
	 */
	private static final String[] CBI_50_01 = {
		"filler0:%1s",
		"tipo_record:50",
		"prog_delega_f24:%07d",
		"subtipo_record:01",
		"banca_passiva:%05d",
		"sportello_banca_passiva:%05d",
		"conto_addebito:%-12s",
		"cin:%1s",
		"saldo_finale:%015d",
		"flag_firmatario:%d",
		"filler1:%2s",
		"codice_fiscale:%-16s",
		"titolare_pagamento:%d",
		"data_pagamento:%-8s",
		"totale_credito:%015d",
		"filler2:%2s",
		"tipo_codice_individuale:3",
		"codice_paese:%2s",
		"check_digit:%2s",
		"filler3:%20s",
		":\n"
	};


	/**
	 * Sender record for each form, with the sender code, ABI, CAB and banking customer code after
	 * any flow-sender overrides.
	 */
	private static final String[] CBI_50_02 = {
		"filler0:%1s",
		"tipo_record:50",
		"prog_delega_f24:%07d",
		"subtipo_record:02",
		"codice_mittente:%-16s",
		"filler1:%4s",
		"abi:%05d",
		"cab:%05d",
		"codice_cliente_bancario:%-20s",
		"destinatario_stampa:%1s",
		"denominazione_destinatario:%-45s",
		"filler2:%12s",
		":\n"
	};


	/**
	 * Runs the full chain on one file: read the XML, split it into forms within the row limits,
	 * and export them as CBI; both streams are closed by the called methods.
	 */
	public static void main(String[] args) throws Exception {
		F24 f24 = fromXML(new FileInputStream("/home/utente/Desktop/F24GEN09.f24"));
		F24[] f24s = split(f24);
		toCBI(f24s, new FileOutputStream("/home/utente/Desktop/test.cbi"));
	}

}
