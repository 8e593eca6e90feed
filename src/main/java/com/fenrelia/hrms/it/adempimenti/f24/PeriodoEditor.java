/*
 * Converts between a Periodo and six-digit text, with four digits for anno and two for mese.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import java.beans.PropertyEditorSupport;

/**
 * Editor di un {@link Periodo} come testo AAAAMM; un testo vuoto e' un periodo vuoto.
 */
public class PeriodoEditor extends PropertyEditorSupport {

	@Override
	public String getAsText() {
		Periodo p = (Periodo) getValue();
		if (p == null || p.getAnno() == null || p.getMese() == null)
			return "";
		// Zero-padded: anno 987 and mese 4 give 098704.
		return String.format("%04d%02d", p.getAnno(), p.getMese());
	}

	@Override
	public void setAsText(String text) throws IllegalArgumentException {
		// Null text is treated as empty, and surrounding spaces are trimmed.
		String t = text == null ? "" : text.trim();
		if (t.length() == 0) {
			setValue(new Periodo());
		} else if (t.matches("\\d{4}(0[1-9]|1[0-2])")) {
			setValue(new Periodo(Integer.valueOf(t.substring(0, 4)), Integer.valueOf(t.substring(4))));
		} else {
			throw new IllegalArgumentException("Periodo non valido (AAAAMM): " + text);
		}
	}
}
