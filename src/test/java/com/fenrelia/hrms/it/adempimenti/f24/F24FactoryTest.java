/*
 * Builds one sample F24 form with a row in each of three sections and a payment, then checks
 * F24Factory's balances, XML round trip, CBI export and split into delegas, plus the period editor
 * and amount formats. Balances come back as whole cents. Each test starts from a fresh sample, so
 * changes made in one do not reach another.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

import org.junit.Test;

/**
 * The rules of the F24 model: balances, split into delegas, CBI records, XML, period editor.
 */
public class F24FactoryTest {

	/**
	 * Erario owes 316.50; INPS owes 100.00 less a credit of 20.25; the other body owes 10.00.
	 */
	private static F24 sample() {
		F24 f24 = new F24();
		f24.getContribuente().setCodiceFiscale("01234567890");
		f24.getContribuente().setCognome("ACME SPA");
		Erario erario = new Erario();
		erario.setCodiceTributo("1001");
		erario.setRiferimentiTributo("0011");
		erario.setAnno(2024);
		erario.setDebito(new BigDecimal("316.5"));
		f24.getErarioSection().add(erario);
		Inps inps = new Inps();
		inps.setCodiceSede(4900);
		inps.setCausaleContributo("DM10");
		inps.setPeriodoDa(new Periodo(2024, 11));
		inps.setPeriodoA(new Periodo(2024, 11));
		inps.setDebito(new BigDecimal("100.00"));
		inps.setCredito(new BigDecimal("20.25"));
		f24.getInpsSection().add(inps);
		EntiPrevidenziali ente = new EntiPrevidenziali();
		ente.setCodiceSede("0001");
		ente.setCausaleContributo("C10");
		ente.setPeriodoDa(new Periodo(2024, 1));
		ente.setPeriodoA(new Periodo(2024, 12));
		ente.setDebito(new BigDecimal("10.00"));
		f24.getEntiPrevidenzialiSection().add(ente);
		f24.setPrevidezialiCodiceEnte("0003");
		Pagamento p = f24.getPagamento();
		p.setCodiceFiscale("01234567890");
		p.setAbi(3069);
		p.setCab(1600);
		p.setContoCorrente("000012345678");
		p.setData(20241216);
		return f24;
	}

	@Test
	public void balancesOfSectionsAndDelega() {
		ComputoDelega c = F24Factory.computaDelega(sample());
		// Worked: erario 316.50 gives 31650 cents; INPS 100.00 - 20.25 = 79.75 gives 7975; the
		// delega adds the other body's 1000, so 31650 + 7975 + 1000 = 40625.
		assertEquals(31650, c.getErarioSaldo());
		assertEquals(7975, c.getInpsSaldo());
		assertEquals(40625, c.getDelegaSaldo());
	}

	@Test
	public void xmlRoundTripKeepsTheForm() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		F24Factory.toXML(sample(), out);
		F24 back = F24Factory.fromXML(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("ACME SPA", back.getContribuente().getCognome());
		assertEquals(Integer.valueOf(11), back.getInpsSection().get(0).getPeriodoDa().getMese());
		assertEquals(new BigDecimal("20.25"), back.getInpsSection().get(0).getCredito());
		assertEquals(Integer.valueOf(20241216), back.getPagamento().getData());
	}

	@Test
	public void cbiExportWritesRecordsOf120Characters() throws Exception {
		F24 f24 = sample();
		// 406.25 equals the delega total, 316.50 + 79.75 + 10.00, so the export accepts it.
		f24.getPagamento().setSaldo(new BigDecimal("406.25"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		F24Factory.toCBI(F24Factory.split(f24), out);
		// Records are split on CRLF or LF endings; each must be exactly 120 characters, and the
		// first must start with a space and F4.
		String[] records = out.toString().split("\r?\n");
		assertTrue(records.length > 4);
		for (String record : records) {
			assertEquals(record, 120, record.length());
		}
		assertEquals(" F4", records[0].substring(0, 3));
		boolean enti = false;
		for (String record : records) {
			// Looks for a record with 40 at offset 1 and 11 at offset 10, the record the assertion
			// message assigns to the other social security bodies.
			enti |= record.startsWith("40", 1) && record.startsWith("11", 10);
		}
		assertTrue("record 40/11 of the other social security bodies", enti);

		// A payment balance of only the erario amount differs from the delega total of 406.25, so
		// the export must throw.
		f24.getPagamento().setSaldo(new BigDecimal("316.5"));
		try {
			F24Factory.toCBI(F24Factory.split(f24), new ByteArrayOutputStream());
			fail("differing final balance accepted");
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void splitKeepsEachDelegaWithinTheRowsOfTheForm() {
		F24 f24 = sample();
		// Seven more copies make eight erario rows; split must put six in the first delega and two
		// in the second.
		for (int i = 0; i < 7; i++) {
			f24.getErarioSection().add(f24.getErarioSection().get(0));
		}
		F24[] deleghe = F24Factory.split(f24);
		assertEquals(2, deleghe.length);
		assertEquals(6, deleghe[0].getErarioSection().size());
		assertEquals(2, deleghe[1].getErarioSection().size());
	}

	@Test
	public void periodEditorReadsAndWritesAAAAMM() {
		PeriodoEditor editor = new PeriodoEditor();
		// Text is year then month, AAAAMM; the empty string reads back as empty, and 2024-11,
		// which has a separator, throws IllegalArgumentException.
		editor.setAsText("202411");
		Periodo p = (Periodo) editor.getValue();
		assertEquals(Integer.valueOf(2024), p.getAnno());
		assertEquals(Integer.valueOf(11), p.getMese());
		assertEquals("202411", editor.getAsText());
		editor.setAsText("");
		assertEquals("", editor.getAsText());
		try {
			editor.setAsText("2024-11");
			fail();
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void amountsParseToBigDecimal() throws Exception {
		// Input written as 1.234,50 must parse to a BigDecimal rather than another Number type.
		assertEquals(BigDecimal.class, F24Formats.amount().parse("1.234,50").getClass());
		// a formatted field shows and reads amounts in the same format
		String text = F24Formats.amount().format(new BigDecimal("1234.50"));
		// Formatter and format must agree both ways, so text shown in a field reads back as
		// 1234.50 with its two-digit scale, which BigDecimal equality checks.
		assertEquals(text, F24Formats.amountFormatter().valueToString(new BigDecimal("1234.50")));
		assertEquals(new BigDecimal("1234.50"), F24Formats.amountFormatter().stringToValue(text));
	}
}
