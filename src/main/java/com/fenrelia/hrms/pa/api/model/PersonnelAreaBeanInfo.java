/*
 * Describes PersonnelArea for introspection as two read-only properties, the area code and its
 * description. They are labelled Pers. Area and Pers. Area. Desc. and have no display order set.
 */
package com.fenrelia.hrms.pa.api.model;

import com.fenrelia.beans.BaseBeanInfo;
import com.fenrelia.beans.ExtendedPropertyDescriptor;

import java.beans.IntrospectionException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersonnelAreaBeanInfo extends BaseBeanInfo {

	private static final Log logger = LogFactory.getLog(PersonnelAreaBeanInfo.class);

	public PersonnelAreaBeanInfo() {
		super(PersonnelArea.class);
		try {
			ExtendedPropertyDescriptor pd = new ExtendedPropertyDescriptor( //
					"personnelArea", getType());
			pd.setDisplayName("Pers. Area");
			pd.setModifiable(false);
			addPropertyDescriptor(pd);

			pd = new ExtendedPropertyDescriptor( //
					"personnelAreaDescription", getType());
			pd.setDisplayName("Pers. Area. Desc.");
			pd.setModifiable(false);
			addPropertyDescriptor(pd);

		} catch (IntrospectionException e) {
			// Failure is logged rather than thrown, so the constructor always completes.
			logger.error(e.getMessage(), e);
		}
	}

}
