/*
 * Serializable bean that links a cdgruppo to one cdaziend. A group counts for a user only when
 * every cdaziend listed in its rows is granted.
 */
package com.fenrelia.misc.ges;

import java.io.Serializable;

public class GEGRUP implements Serializable {
	private static final long serialVersionUID = 7862048352097231683L;

	private String cdgruppo;
	private Integer cdaziend;

	public String getCdgruppo() {
		return cdgruppo;
	}

	public void setCdgruppo(String cdgruppo) {
		this.cdgruppo = cdgruppo;
	}

	public Integer getCdaziend() {
		return cdaziend;
	}

	public void setCdaziend(Integer cdaziend) {
		this.cdaziend = cdaziend;
	}

}
