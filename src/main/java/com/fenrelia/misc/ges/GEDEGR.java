/*
 * Serializable bean that pairs a cdgruppo with its degruppo text. MasterHelper loads it by
 * cdgruppo, and the capability provider uses degruppo as a group's description.
 */
package com.fenrelia.misc.ges;

import java.io.Serializable;

public class GEDEGR implements Serializable {
	private static final long serialVersionUID = -8267679233987804230L;

	private String cdgruppo;
	private String degruppo;

	public String getCdgruppo() {
		return cdgruppo;
	}

	public void setCdgruppo(String cdgruppo) {
		this.cdgruppo = cdgruppo;
	}

	public String getDegruppo() {
		return degruppo;
	}

	public void setDegruppo(String degruppo) {
		this.degruppo = degruppo;
	}


}
