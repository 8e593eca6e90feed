/*
 * Carries one top-level action descriptor tree as the event source, and getDescriptor casts that
 * source back.
 */
package com.fenrelia.actions;

import org.springframework.context.ApplicationEvent;

public class ActionDescriptorRegistrationEvent extends ApplicationEvent
{
	private static final long serialVersionUID = -2215078987416667314L;

	public ActionDescriptorRegistrationEvent(ActionDescriptor actionDescriptor)
	{
		super(actionDescriptor);
	}

	public ActionDescriptor getDescriptor()
	{
		return (ActionDescriptor) getSource();
	}
}
