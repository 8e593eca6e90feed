package com.fenrelia.gui.view;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base of the view handlers: the view manager and the view handled, property change listeners,
 * and no size for containers that have none of their own.
 */
public abstract class AbstractViewHandler implements ViewHandler {

	protected ViewManager viewManager;

	protected ViewRuntime view;

	protected PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	public AbstractViewHandler(ViewManager viewManager, ViewRuntime view) {
		this.viewManager = viewManager;
		this.view = view;
	}

	/**
	 * -1 means the container has no width of its own. Handlers that track a size override the
	 * getters and setters.
	 */
	public int getWidth() {
		return -1;
	}

	/**
	 * Ignored here, since there is no size to set.
	 */
	public void setWidth(int width) {
	}

	public int getHeight() {
		return -1;
	}

	public void setHeight(int height) {
	}

	/**
	 * Releases what the handler holds: its property change listeners.
	 */
	public void dispose() {
		// getPropertyChangeListeners returns an array, so removing listeners inside this loop does
		// not disturb the iteration.
		for (PropertyChangeListener l : pcs.getPropertyChangeListeners()) {
			pcs.removePropertyChangeListener(l);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		pcs.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
	}
}
