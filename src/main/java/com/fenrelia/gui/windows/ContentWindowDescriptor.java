package com.fenrelia.gui.windows;

/**
 * Describes a window shown as a tab of the main content area.
 */
public class ContentWindowDescriptor extends AbstractWindowDescriptor {
	private static final long serialVersionUID = 5113472086950345071L;

	/**
	 * Tabs are closeable and not detachable by default. There are no setters here, so a caller
	 * changes these through the eight-argument constructor.
	 */
	protected boolean closeable = true;
	protected boolean detachable = false;

	public ContentWindowDescriptor() {
	}

	public ContentWindowDescriptor(String name, String title, String iconName, int scope, int contentType,
			Object content, boolean closeable, boolean detachable) {
		super(name, title, iconName, scope, contentType, content);
		this.closeable = closeable;
		this.detachable = detachable;
	}
}
