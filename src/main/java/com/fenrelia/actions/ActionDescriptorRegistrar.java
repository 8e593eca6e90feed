/*
 * Gives ids to the configured action descriptor trees and announces each top-level descriptor as a
 * Spring application event. Once properties are set, each tree is walked depth-first so every node
 * with a null or blank oid gets a generated id. Only then is its root published, so listeners such
 * as ActionDescriptorRegistry receive trees whose nodes all carry ids.
 */
package com.fenrelia.actions;

import com.fenrelia.bootstrap.BootstrapBean;
import com.fenrelia.util.StringUtils;
import com.fenrelia.util.UUIDGenerator;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;

public class ActionDescriptorRegistrar implements ApplicationEventPublisherAware, InitializingBean, BootstrapBean
{
	private Log logger = LogFactory.getLog(ActionDescriptorRegistrar.class);
	private ApplicationEventPublisher eventPublisher;
	private List<ActionDescriptor> actionDescriptors;

	public void afterPropertiesSet() throws Exception
	{
		//it is possible that nobody has declared any action descriptors
		if (actionDescriptors == null)
		{
			return;
		}
		for (ActionDescriptor actionDescriptor : actionDescriptors)
		{
			// Ids are filled in before the event is sent, so a listener sees the whole tree with
			// ids already set.
			walkActionDescriptorTree(actionDescriptor);
			fireActionDescriptorRegistrationEvent(actionDescriptor);
		}
	}

	public void setApplicationEventPublisher(ApplicationEventPublisher eventPublisher)
	{
		this.eventPublisher = eventPublisher;
	}

	private void fireActionDescriptorRegistrationEvent(ActionDescriptor actionDescriptor)
	{
		logger.info("Send event " + actionDescriptor.getName());
		// Needs setApplicationEventPublisher to have run first; Spring calls that aware callback
		// before afterPropertiesSet.
		eventPublisher.publishEvent(new ActionDescriptorRegistrationEvent(actionDescriptor));
	}

	private void walkActionDescriptorTree(ActionDescriptor actionDescriptor)
	{
		checkActionDescriptorUUID(actionDescriptor);
		for (ActionDescriptor child : actionDescriptor.getChildren())
		{
			walkActionDescriptorTree(child);
		}
	}

	private void checkActionDescriptorUUID(ActionDescriptor actionDescriptor)
	{
		// An oid that is already non-blank is kept, so ids given in configuration survive.
		if (actionDescriptor.getOid() == null || StringUtils.isBlank(actionDescriptor.getOid()))
		{
			actionDescriptor.setOid(UUIDGenerator.next());
		}
	}

	/**
	 * @return the actionDescriptors
	 */
	public List<ActionDescriptor> getActionDescriptors()
	{
		return actionDescriptors;
	}

	/**
	 * @param actionDescriptors the actionDescriptors to set
	 */
	public void setActionDescriptors(List<ActionDescriptor> actionDescriptors)
	{
		this.actionDescriptors = actionDescriptors;
	}
}
