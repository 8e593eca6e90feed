/*
 * During initialization, publishes one MessageSourceRegistrationEvent for each configured message
 * source so that listeners can register it. Spring injects the event publisher through
 * setApplicationEventPublisher before afterPropertiesSet, so the publisher is available when the
 * events are sent.
 */
package com.fenrelia.context;

import com.fenrelia.bootstrap.BootstrapBean;

import java.util.List;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;
import org.springframework.context.HierarchicalMessageSource;

public class MessageSourceRegistrar implements ApplicationEventPublisherAware,
		BootstrapBean, InitializingBean {
	private ApplicationEventPublisher eventPublisher;
	/**
	 * @uml.property  name="messageSources"
	 */
	private List<HierarchicalMessageSource> messageSources;

	public void setApplicationEventPublisher(
			ApplicationEventPublisher eventPublisher) {
		this.eventPublisher = eventPublisher;
	}

	public void afterPropertiesSet() throws Exception {
		// A null list means no sources were configured. An empty list also publishes nothing.
		if (messageSources == null) {
			// nothing to do
			return;
		}
		// Events are published synchronously and in list order.
		for (HierarchicalMessageSource ms : messageSources) {
			eventPublisher.publishEvent(new MessageSourceRegistrationEvent(ms));
		}
	}

	public List<HierarchicalMessageSource> getMessageSources() {
		return messageSources;
	}

	public void setMessageSources(List<HierarchicalMessageSource> messageSources) {
		this.messageSources = messageSources;
	}
}
