/*
 * Describes the seven bean properties of Inail to JavaBeans introspection through BaseBeanInfo.
 * The insurance-position fields get abbreviated display names, while their tooltips carry the full
 * wording.
 */
package com.fenrelia.hrms.it.adempimenti.f24;

import com.fenrelia.beans.BaseBeanInfo;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class InailBeanInfo extends BaseBeanInfo {

	public InailBeanInfo() {
		super(Inail.class);
		try {
			PropertyDescriptor pd;

			// Codice sede
			pd = new PropertyDescriptor("codiceSede", getType());
			pd.setDisplayName("Codice sede");
			pd.setShortDescription("Codice sede");
			addPropertyDescriptor(pd);

			// Posizione assicurativa
			pd = new PropertyDescriptor("posizioneAssicurativa", getType());
			pd.setDisplayName("N. Pos. Assic.");
			pd.setShortDescription("Numero posizione assicurativa");
			addPropertyDescriptor(pd);

			// Codice controllo posizione assicurativa
			pd = new PropertyDescriptor("codiceControlloPosizioneAssicurativa", getType());
			pd.setDisplayName("CC. Pos. Assic.");
			pd.setShortDescription("Codice di controllo posizione assicurativa");
			addPropertyDescriptor(pd);

			// Numero riferimento
			pd = new PropertyDescriptor("numeroRiferimento", getType());
			pd.setDisplayName("N. Rif.");
			pd.setShortDescription("Numero di riferimento");
			addPropertyDescriptor(pd);

			// Causale
			pd = new PropertyDescriptor("causale", getType());
			pd.setDisplayName("Causale");
			pd.setShortDescription("Causale");
			addPropertyDescriptor(pd);

			// Debito
			pd = new PropertyDescriptor("debito", getType());
			pd.setDisplayName("Debito");
			pd.setShortDescription("Importo a debito versato");
			addPropertyDescriptor(pd);

			// Credito
			pd = new PropertyDescriptor("credito", getType());
			pd.setDisplayName("Credito");
			pd.setShortDescription("Importo a credito compensato");
			addPropertyDescriptor(pd);
		} catch (IntrospectionException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}
}
