/*
 * Wraps a message source as the event source so listeners can get it back typed. The constructor
 * only accepts a HierarchicalMessageSource, which keeps the cast in getMessageSource valid.
 */
package com.fenrelia.context;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.HierarchicalMessageSource;

public class MessageSourceRegistrationEvent extends ApplicationEvent {

	private static final long serialVersionUID = 7650299137738083473L;

	public MessageSourceRegistrationEvent(HierarchicalMessageSource source) {
		super(source);
	}

	public HierarchicalMessageSource getMessageSource() {
		return (HierarchicalMessageSource) getSource();
	}
}
