/*
 * Describes four read-only properties of Person for introspection: id, action, personal data and
 * organizational assignment, the last one labelled Org. Ass. No display order is set on these
 * descriptors, and the dates property gets no descriptor here.
 */
package com.fenrelia.hrms.pa.api.model;

import com.fenrelia.beans.BaseBeanInfo;
import com.fenrelia.beans.ExtendedPropertyDescriptor;

import java.beans.IntrospectionException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersonBeanInfo extends BaseBeanInfo {

	private static final Log logger = LogFactory.getLog(PersonBeanInfo.class);

	public PersonBeanInfo() {
		super(Person.class);
		try {
			// One variable is reused for every descriptor, so each descriptor must be fully
			// configured before addPropertyDescriptor, because the next assignment replaces it.
			ExtendedPropertyDescriptor pd = new ExtendedPropertyDescriptor( //
					"id", getType());
			pd.setDisplayName("Id");
			pd.setModifiable(false);
			addPropertyDescriptor(pd);

			pd = new ExtendedPropertyDescriptor( //
					"action", getType());
			pd.setDisplayName("Action");
			pd.setModifiable(false);
			addPropertyDescriptor(pd);

			pd = new ExtendedPropertyDescriptor( //
					"personalData", getType());
			pd.setDisplayName("Personal Data");
			pd.setModifiable(false);
			addPropertyDescriptor(pd);

			pd = new ExtendedPropertyDescriptor( //
					"organizationalAsignment", getType());
			pd.setDisplayName("Org. Ass.");
			pd.setModifiable(false);
			addPropertyDescriptor(pd);

		} catch (IntrospectionException e) {
			// Failure is logged rather than thrown, so the constructor always completes.
			logger.error(e.getMessage(), e);
		}
	}

}
