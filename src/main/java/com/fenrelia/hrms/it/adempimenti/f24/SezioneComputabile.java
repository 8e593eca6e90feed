package com.fenrelia.hrms.it.adempimenti.f24;

import java.math.BigDecimal;

/**
 * Riga di una sezione della delega che concorre ai totali a debito e a credito.
 */
public interface SezioneComputabile {

	/**
	 * Implementations let these return null when a setter was given null. Anyone summing them has
	 * to count null as zero.
	 */
	public BigDecimal getDebito();

	public BigDecimal getCredito();
}
