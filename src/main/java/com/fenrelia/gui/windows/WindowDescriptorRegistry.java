/*
 * Contract for registering window and window group descriptors and looking them up by name or
 * listing their names.
 */
package com.fenrelia.gui.windows;

import java.util.Set;

public interface WindowDescriptorRegistry {
	
	public boolean hasWindowDescriptor(String windowName);
	
	public WindowDescriptor getWindowDescriptor(String windowName);
	
	public Set<String> getWindowDescriptorNames();
	
	public void registerWindowDescriptor(WindowDescriptor windowDescriptor);

	public boolean hasWindowGroupDescriptor(String windowGroupName);

	public WindowGroupDescriptor getWindowGroupDescriptor(
		String windowGroupName);

	public Set<String> getWindowGroupDescriptorNames();

	public void registerWindowGroupDescriptor(
		WindowGroupDescriptor windowDescriptor);
}
