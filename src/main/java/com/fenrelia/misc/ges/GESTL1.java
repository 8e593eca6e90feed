/*
 * Serializable bean keyed by clperrif, cdaziend and cd1lvstr, carrying the de1lvstr text.
 * MasterHelper fetches one row by all three keys, or lists the rows of a cdaziend, optionally
 * narrowed by cd1lvstr or clperrif.
 */
package com.fenrelia.misc.ges;

import java.io.Serializable;

public class GESTL1 implements Serializable {
	private static final long serialVersionUID = 291514060570584846L;

	private Integer clperrif;
	private Integer cdaziend;
	private String cd1lvstr;
	private String de1lvstr;

	public Integer getClperrif() {
		return clperrif;
	}

	public void setClperrif(Integer clperrif) {
		this.clperrif = clperrif;
	}

	public Integer getCdaziend() {
		return cdaziend;
	}

	public void setCdaziend(Integer cdaziend) {
		this.cdaziend = cdaziend;
	}

	public String getCd1lvstr() {
		return cd1lvstr;
	}

	public void setCd1lvstr(String cd1lvstr) {
		this.cd1lvstr = cd1lvstr;
	}

	public String getDe1lvstr() {
		return de1lvstr;
	}

	public void setDe1lvstr(String de1lvstr) {
		this.de1lvstr = de1lvstr;
	}

}
