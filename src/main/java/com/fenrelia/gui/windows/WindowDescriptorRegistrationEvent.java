/*
 * Spring event that carries a window descriptor as its source.
 */
package com.fenrelia.gui.windows;

import org.springframework.context.ApplicationEvent;

public class WindowDescriptorRegistrationEvent extends ApplicationEvent {

	private static final long serialVersionUID = 5676917868155109883L;

	public WindowDescriptorRegistrationEvent(WindowDescriptor windowDescriptor) {

		// ApplicationEvent rejects a null source, so the descriptor must be non-null.
		super(windowDescriptor);
	}

	public WindowDescriptor getWindowDescriptor() {

		return (WindowDescriptor) getSource();
	}
}
