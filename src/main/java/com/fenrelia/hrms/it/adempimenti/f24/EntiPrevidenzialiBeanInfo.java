/*
 * Describes the seven bean properties of EntiPrevidenziali to JavaBeans introspection through
 * BaseBeanInfo. Each property gets a display name and a tooltip, and PeriodoEditor is attached to
 * the two period properties. Every descriptor is resolved against getType(), the class handed to
 * the super constructor.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import com.fenrelia.beans.BaseBeanInfo;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class EntiPrevidenzialiBeanInfo extends BaseBeanInfo {
	
	public EntiPrevidenzialiBeanInfo() {
		super(EntiPrevidenziali.class);
		try {
			PropertyDescriptor pd;
			
			// Codice sede
			pd = new PropertyDescriptor("codiceSede",getType());
			pd.setDisplayName("Codice sede");
			pd.setShortDescription("Codice sede");
			addPropertyDescriptor(pd);
			
			// Causale contributo
			pd = new PropertyDescriptor("causaleContributo",getType());
			pd.setDisplayName("Causale contributo");
			pd.setShortDescription("Causale contributo");
			addPropertyDescriptor(pd);

			// Codice posizione
			pd = new PropertyDescriptor("codicePosizione",getType());
			pd.setDisplayName("Codice posizione");
			pd.setShortDescription("Codice posizione");
			addPropertyDescriptor(pd);

			// Periodo
			pd = new PropertyDescriptor("periodoDa",getType());
			pd.setDisplayName("Periodo da (AAAAMM)");
			pd.setShortDescription("Periodo di riferimento da (AAAAMM)");
			// Periods are edited through PeriodoEditor instead of a default editor; periodoA below
			// uses it too.
			pd.setPropertyEditorClass(PeriodoEditor.class);
			addPropertyDescriptor(pd);

			// Periodo
			pd = new PropertyDescriptor("periodoA",getType());
			pd.setDisplayName("Periodo A (AAAAMM)");
			pd.setShortDescription("Periodo di riferimento a (AAAAMM)");
			pd.setPropertyEditorClass(PeriodoEditor.class);
			addPropertyDescriptor(pd);

			// Debito
			pd = new PropertyDescriptor("debito",getType());
			pd.setDisplayName("Debito");
			pd.setShortDescription("Importo a debito versato");
			addPropertyDescriptor(pd);

			// Credito
			pd = new PropertyDescriptor("credito",getType());
			pd.setDisplayName("Credito");
			pd.setShortDescription("Importo a credito compensato");
			addPropertyDescriptor(pd);

		
		} catch (IntrospectionException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}
}
