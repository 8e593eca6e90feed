/*
 * Describes Action's properties for bean introspection, exposing only actionType as a read-only
 * property labelled Action Type with order 0.
 */
package com.fenrelia.hrms.pa.api.model;

import com.fenrelia.beans.BaseBeanInfo;
import com.fenrelia.beans.ExtendedPropertyDescriptor;

import java.beans.IntrospectionException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ActionBeanInfo extends BaseBeanInfo {

	private static final Log logger = LogFactory.getLog(PersonnelAreaBeanInfo.class);

	public ActionBeanInfo() {
		super(Action.class);
		try {
			int order = 0;

			ExtendedPropertyDescriptor pd = new ExtendedPropertyDescriptor( //
					"actionType", getType());
			pd.setDisplayName("Action Type");
			pd.setModifiable(false);
			pd.setOrder(order++);
			addPropertyDescriptor(pd);

		} catch (IntrospectionException e) {
			// An introspection failure is logged rather than thrown, so the constructor always
			// completes.
			logger.error(e.getMessage(), e);
		}
	}

}
