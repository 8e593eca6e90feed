/*
 * Serializable pair of anno and mese, both Integers with no range checks; PeriodoEditor converts
 * it to and from six-digit text.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import java.io.Serializable;

/**
 * Periodo di riferimento (anno e mese), mostrato come AAAAMM.
 */
public class Periodo implements Serializable {

	private static final long serialVersionUID = 672645279377809274L;

	protected Integer anno;
	protected Integer mese;

	/**
	 * Leaves both fields null, which is the empty period that PeriodoEditor writes as empty text.
	 */
	public Periodo() {
		super();
	}

	public Periodo(Integer anno, Integer mese) {
		this.anno = anno;
		this.mese = mese;
	}

	public Integer getAnno() {
		return anno;
	}

	public void setAnno(Integer anno) {
		this.anno = anno;
	}

	public Integer getMese() {
		return mese;
	}

	public void setMese(Integer mese) {
		this.mese = mese;
	}
}
