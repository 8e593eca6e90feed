/*
 * Bean metadata for DailySchedule that describes five properties (id, name, group, description and
 * daily working time) for property-sheet display. Every one is marked not modifiable, and the
 * daily working time is shown through MinuteEditor.
 */
package com.fenrelia.hrms.tm.api.model;

import com.fenrelia.beans.BaseBeanInfo;
import com.fenrelia.beans.ExtendedPropertyDescriptor;
import com.fenrelia.hrms.tm.api.util.MinuteEditor;

import java.beans.IntrospectionException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DailyScheduleBeanInfo extends BaseBeanInfo {

	private static final Log logger = LogFactory.getLog(DailyScheduleBeanInfo.class);

	public DailyScheduleBeanInfo() {
		super(DailySchedule.class);
		
		try {

			// The counter increases after each descriptor, so display order runs from 0 to 4 in
			// the order the descriptors are added here.
			int order = 0;
			ExtendedPropertyDescriptor pd;

			pd = new ExtendedPropertyDescriptor("id", getType());
			pd.setDisplayName("Identification");
			pd.setModifiable(false);
			pd.setOrder(order++);
			addPropertyDescriptor(pd);

			pd = new ExtendedPropertyDescriptor("name", getType());
			pd.setDisplayName("Name");
			pd.setModifiable(false);
			pd.setOrder(order++);
			addPropertyDescriptor(pd);

			pd = new ExtendedPropertyDescriptor("groupSelector", getType());
			pd.setDisplayName("Group");
			pd.setModifiable(false);
			pd.setOrder(order++);
			addPropertyDescriptor(pd);

			pd = new ExtendedPropertyDescriptor("description", getType());
			pd.setDisplayName("Description");
			pd.setModifiable(false);
			pd.setOrder(order++);
			addPropertyDescriptor(pd);

			pd = new ExtendedPropertyDescriptor("dailyWorkingTime", getType());
			pd.setDisplayName("Daily Working Time");
			pd.setPropertyEditorClass(MinuteEditor.class);
			pd.setModifiable(false);
			pd.setOrder(order++);
			addPropertyDescriptor(pd);
			
		} catch (IntrospectionException e) {
			// Introspection failures are only logged, so the bean info is still built, holding
			// whatever descriptors were added before the error.
			logger.error(e.getMessage(), e);
		}

	}

}
