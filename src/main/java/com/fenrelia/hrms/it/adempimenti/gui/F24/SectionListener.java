/*
 * Callback receiving the section and its recomputed saldo.
 */
package com.fenrelia.hrms.it.adempimenti.gui.F24;

import java.math.BigDecimal;

public interface SectionListener {

	public void saldoChanged(Section section, BigDecimal saldo);
}
