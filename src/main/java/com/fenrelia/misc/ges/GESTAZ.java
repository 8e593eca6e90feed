/*
 * Serializable bean for one clperrif of a cdaziend, with its deaziend text. The capability
 * provider scans all rows of a cdaziend to find the smallest and largest clperrif, and takes
 * deaziend from the row with the largest.
 */
package com.fenrelia.misc.ges;

import java.io.Serializable;

public class GESTAZ implements Serializable {

	private static final long serialVersionUID = -6885154342814224029L;

	private Integer clperrif;
	private Integer cdaziend;
	private String deaziend;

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

	public String getDeaziend() {
		return deaziend;
	}

	public void setDeaziend(String deaziend) {
		this.deaziend = deaziend;
	}

}
