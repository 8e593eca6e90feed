/*
 * A name paired with a list of String entries for its windows.
 */
package com.fenrelia.gui.windows;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of windows opened together.
 */
public class WindowGroupDescriptor {

	private String name;

	private List<String> windows = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the list held, so a caller that adds to it changes the group.
	 */
	public List<String> getWindows() {
		return windows;
	}

	public void setWindows(List<String> windows) {
		this.windows = windows;
	}
}
