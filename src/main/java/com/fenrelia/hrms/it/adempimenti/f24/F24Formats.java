/*
 * Hands out shared, lazily created date and amount formats for F24 data, plus a helper that
 * converts a double amount to whole cents. Each getter builds its format on the first call and
 * returns that same instance afterwards. amountFormatter wraps the instance returned by amount(),
 * so both share one DecimalFormat.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/**
 * Classe di servizio che fornisce i formati standard.
 */
public class F24Formats {
	
	
	/**
	 * Each cached format stays null until its getter runs for the first time.
	 */
	private static DateFormat fmtDateAAAAMMGG;
	private static DateFormat fmtDateAAAAMMGGHHMMSS;

	private static DateFormat fmtDateGGMMAAAA;
	private static DateFormat fmtDateGGMMAA;
	
	private static DecimalFormat amount;
	private static JFormattedTextField.AbstractFormatter amountFormatter;

	public static DateFormat dateAAAAMMGG() {
		if (fmtDateAAAAMMGG == null) {
			fmtDateAAAAMMGG = new SimpleDateFormat("yyyyMMdd");
		}
		return fmtDateAAAAMMGG;
	}
	
	public static DateFormat dateAAAAMMGGHHMMSS() {
		if (fmtDateAAAAMMGGHHMMSS == null) {
			fmtDateAAAAMMGGHHMMSS = new SimpleDateFormat("yyyyMMddHHmmss");
		}
		return fmtDateAAAAMMGGHHMMSS;
	}

	public static DateFormat dateGGMMAAAA() {
		if (fmtDateGGMMAAAA == null) {
			fmtDateGGMMAAAA = new SimpleDateFormat("ddMMyyyy");
		}
		return fmtDateGGMMAAAA;
	}

	public static DateFormat dateGGMMAA() {
		if (fmtDateGGMMAA == null) {
			fmtDateGGMMAA = new SimpleDateFormat("ddMMyy");
		}
		return fmtDateGGMMAA;
	}
	
	/**
	 * The pattern is grouped with two decimals, and parsing through it yields BigDecimal values
	 * rather than Long or Double.
	 */
	public static DecimalFormat amount() {
		if (amount == null) {
			amount = new DecimalFormat("#,##0.00");
			amount.setParseBigDecimal(true);
		}
		return amount;
	}

	public static JFormattedTextField.AbstractFormatter amountFormatter() {
		if (amountFormatter == null) {
			amountFormatter = new NumberFormatter(amount());
		}
		return amountFormatter;
	}

	/**
	 * Multiplies by 100 and rounds to the nearest long, e.g. 891.25 gives 89125.0, which becomes
	 * 89125 cents.
	 */
	public static long cents(double amount) {
		return Math.round(amount * 100D);
	}
}
