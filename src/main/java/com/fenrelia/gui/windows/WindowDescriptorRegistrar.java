/*
 * Spring bean that announces configured window and group descriptors to the application. The
 * container injects the event publisher and both lists, then calls afterPropertiesSet. That call
 * publishes one registration event per descriptor, all window descriptors first and then all group
 * descriptors, each in list order.
 */
package com.fenrelia.gui.windows;

import java.util.List;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.ApplicationEventPublisherAware;

public class WindowDescriptorRegistrar implements
	ApplicationEventPublisherAware, InitializingBean {

	private ApplicationEventPublisher eventPublisher;

	private List<WindowDescriptor> windowDescriptors;

	private List<WindowGroupDescriptor> windowGroupDescriptors;

	public void setApplicationEventPublisher(
		ApplicationEventPublisher eventPublisher) {

		// The container sets this before afterPropertiesSet, which needs it to publish.
		this.eventPublisher = eventPublisher;
	}

	/**
	 * Both lists must be set before this runs, because iterating a null list throws a
	 * NullPointerException. An empty list simply publishes nothing.
	 */
	public void afterPropertiesSet() throws Exception {

		for (WindowDescriptor windowDescriptor : getWindowDescriptors()) {

			fireWindowDescriptorRegistrationEvent(windowDescriptor);
		}

		for (WindowGroupDescriptor windowGroupDescriptor : getWindowGroupDescriptors()) {

			fireWindowGroupDescriptorRegistrationEvent(windowGroupDescriptor);
		}
	}

	private void fireWindowDescriptorRegistrationEvent(
		WindowDescriptor	windowDescriptor) {

		eventPublisher.publishEvent(
			new WindowDescriptorRegistrationEvent(windowDescriptor));
	}

	private void fireWindowGroupDescriptorRegistrationEvent(
		WindowGroupDescriptor windowGroupDescriptor) {

		eventPublisher.publishEvent(
			new WindowGroupDescriptorRegistrationEvent(
				windowGroupDescriptor));
	}

	// ##################################
	// GETTERS & SETTERS
	// ##################################
	public List<WindowDescriptor> getWindowDescriptors() {

		return windowDescriptors;
	}

	public void setWindowDescriptors(
		List<WindowDescriptor> windowDescriptors) {

		this.windowDescriptors = windowDescriptors;
	}

	public List<WindowGroupDescriptor> getWindowGroupDescriptors() {

		return windowGroupDescriptors;
	}

	public void setWindowGroupDescriptors(
		List<WindowGroupDescriptor> windowGroupDescriptors) {

		this.windowGroupDescriptors = windowGroupDescriptors;
	}
}
