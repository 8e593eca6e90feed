/*
 * Adds a frame size and frame option flags to the shared descriptor settings.
 */
package com.fenrelia.gui.windows;

/**
 * Describes a window shown as an internal frame of the desktop.
 */
public class InternalFrameWindowDescriptor extends AbstractWindowDescriptor {
	private static final long serialVersionUID = -6045437409613874711L;

	/**
	 * Width and height start at 0 and are never checked, so a descriptor that never sets them
	 * carries a zero size.
	 */
	protected int width;
	protected int height;
	/**
	 * All four flags start false, so each frame option stays off unless its setter is called.
	 */
	protected boolean resizable;
	protected boolean closable;
	protected boolean maximizable;
	protected boolean iconifiable;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isResizable() {
		return resizable;
	}

	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	public boolean isClosable() {
		return closable;
	}

	public void setClosable(boolean closable) {
		this.closable = closable;
	}

	public boolean isMaximizable() {
		return maximizable;
	}

	public void setMaximizable(boolean maximizable) {
		this.maximizable = maximizable;
	}

	public boolean isIconifiable() {
		return iconifiable;
	}

	public void setIconifiable(boolean iconifiable) {
		this.iconifiable = iconifiable;
	}
}
