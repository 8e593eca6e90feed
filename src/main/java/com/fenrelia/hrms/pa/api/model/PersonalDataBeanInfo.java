/*
 * Describes PersonalData for introspection. The id is read-only and labelled Identification, while
 * lastname and firstname are editable. The counter gives them orders 0, 1 and 2 in that sequence.
 */
package com.fenrelia.hrms.pa.api.model;

import com.fenrelia.beans.BaseBeanInfo;
import com.fenrelia.beans.ExtendedPropertyDescriptor;

import java.beans.IntrospectionException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersonalDataBeanInfo extends BaseBeanInfo {

	private static final Log logger = LogFactory.getLog(PersonnelAreaBeanInfo.class);

	public PersonalDataBeanInfo() {
		super(PersonalData.class);
		try {
			int order = 0;

			ExtendedPropertyDescriptor pd = new ExtendedPropertyDescriptor( //
					"id", getType());
			pd.setDisplayName("Identification");
			pd.setModifiable(false);
			pd.setOrder(order++);
			addPropertyDescriptor(pd);

			// Unlike the id, both name properties are marked modifiable.
			pd = new ExtendedPropertyDescriptor( //
					"lastname", getType());
			pd.setDisplayName("Last name");
			pd.setModifiable(true);
			pd.setOrder(order++);
			addPropertyDescriptor(pd);

			pd = new ExtendedPropertyDescriptor( //
					"firstname", getType());
			pd.setDisplayName("First name");
			pd.setModifiable(true);
			pd.setOrder(order++);
			addPropertyDescriptor(pd);

		} catch (IntrospectionException e) {
			// Failure is logged rather than thrown, so the constructor always completes.
			logger.error(e.getMessage(), e);
		}
	}

}
