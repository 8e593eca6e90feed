/*
 * Keeps window descriptors and window group descriptors in two maps keyed by name. The maps are
 * filled either by direct calls or by application events that carry a descriptor. Registering a
 * name that is already present replaces the earlier descriptor. The returned name sets are key
 * views of the maps, so they reflect later registrations.
 */
package com.fenrelia.gui.windows.impl;

import com.fenrelia.bootstrap.BootstrapBean;
import com.fenrelia.gui.windows.WindowDescriptor;
import com.fenrelia.gui.windows.WindowDescriptorRegistrationEvent;
import com.fenrelia.gui.windows.WindowDescriptorRegistry;
import com.fenrelia.gui.windows.WindowGroupDescriptor;
import com.fenrelia.gui.windows.WindowGroupDescriptorRegistrationEvent;
import com.fenrelia.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.util.Assert;

public class WindowDescriptorRegistryImpl implements WindowDescriptorRegistry, BootstrapBean, ApplicationListener {

    private Map<String, WindowDescriptor> windowDescriptors = new HashMap<String, WindowDescriptor>();

    private Map<String, WindowGroupDescriptor> windowGroupDescriptors = new HashMap<String, WindowGroupDescriptor>();

    public void registerWindowDescriptor(WindowDescriptor windowDescriptor) {
	// A null descriptor, or a name that fails isNotBlank, is rejected by Spring's Assert with an
	// IllegalArgumentException before anything is stored.
	Assert.notNull(windowDescriptor);
	Assert.isTrue(StringUtils.isNotBlank(windowDescriptor.getName()), "WindowDescriptor name must be defined");
	this.windowDescriptors.put(windowDescriptor.getName(), windowDescriptor);
    }

    public boolean hasWindowDescriptor(String name) {
	return this.windowDescriptors.containsKey(name);
    }

    public WindowDescriptor getWindowDescriptor(String name) {
	return this.windowDescriptors.get(name);
    }

    public Set<String> getWindowDescriptorNames() {
	return this.windowDescriptors.keySet();
    }

    public void registerWindowGroupDescriptor(WindowGroupDescriptor windowGroupDescriptor) {
	// Applies the same checks as registerWindowDescriptor, here to the group descriptor and its
	// name.
	Assert.notNull(windowGroupDescriptor);
	Assert
		.isTrue(StringUtils.isNotBlank(windowGroupDescriptor.getName()),
			"WindowDescriptor name must be defined");
	this.windowGroupDescriptors.put(windowGroupDescriptor.getName(), windowGroupDescriptor);
    }

    public boolean hasWindowGroupDescriptor(String name) {
	return this.windowGroupDescriptors.containsKey(name);
    }

    public WindowGroupDescriptor getWindowGroupDescriptor(String name) {
	return this.windowGroupDescriptors.get(name);
    }

    public Set<String> getWindowGroupDescriptorNames() {
	return this.windowGroupDescriptors.keySet();
    }

    public void onApplicationEvent(ApplicationEvent e) {
	// Only the two registration event types are handled; every other application event is ignored.
	if (e instanceof WindowDescriptorRegistrationEvent) {
	    this.registerWindowDescriptor(((WindowDescriptorRegistrationEvent)e).getWindowDescriptor());
	} else if (e instanceof WindowGroupDescriptorRegistrationEvent) {
	    this.registerWindowGroupDescriptor(((WindowGroupDescriptorRegistrationEvent)e).getWindowGroupDescriptor());
	}
    }

}
