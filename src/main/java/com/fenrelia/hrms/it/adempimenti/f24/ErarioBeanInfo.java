/*
 * Registers display names and tooltips for the five bean properties of Erario with BaseBeanInfo,
 * resolving each descriptor by name against getType().
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import com.fenrelia.beans.BaseBeanInfo;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class ErarioBeanInfo extends BaseBeanInfo {
	
	public ErarioBeanInfo() {
		super(Erario.class);
		try {
			PropertyDescriptor pd;
			
			// CodiceTributo
			pd = new PropertyDescriptor("codiceTributo",getType());
			pd.setDisplayName("Codice tributo");
			pd.setShortDescription("Codice tributo");
			addPropertyDescriptor(pd);
			
			// Riferimenti di tributo (rateazione, regione, provincia, mese)
			pd = new PropertyDescriptor("riferimentiTributo",getType());
			pd.setDisplayName("Riferimenti");
			pd.setShortDescription("rateazione/regione/provincia/mese di riferimento");
			addPropertyDescriptor(pd);

			// Anno
			pd = new PropertyDescriptor("anno",getType());
			pd.setDisplayName("Anno");
			pd.setShortDescription("Anno di riferimento");
			addPropertyDescriptor(pd);

			// Debito
			pd = new PropertyDescriptor("debito",getType());
			pd.setDisplayName("Debito");
			pd.setShortDescription("Importo a debito versato");
			addPropertyDescriptor(pd);

			// Credito
			pd = new PropertyDescriptor("credito",getType());
			pd.setDisplayName("Credito");
			pd.setShortDescription("Importo a credito versato");
			addPropertyDescriptor(pd);

		
		} catch (IntrospectionException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}
}
