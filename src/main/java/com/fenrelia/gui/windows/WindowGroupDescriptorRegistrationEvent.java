/*
 * Spring event that carries a window group descriptor as its source.
 */
package com.fenrelia.gui.windows;

import org.springframework.context.ApplicationEvent;

public class WindowGroupDescriptorRegistrationEvent extends ApplicationEvent {

	private static final long serialVersionUID = 5676917868155109883L;

	public WindowGroupDescriptorRegistrationEvent(
		WindowGroupDescriptor windowGroupDescriptor) {

		// The descriptor becomes the event source, and ApplicationEvent rejects a null one.
		super(windowGroupDescriptor);
	}

	public WindowGroupDescriptor getWindowGroupDescriptor() {

		return (WindowGroupDescriptor) getSource();
	}
}
