package com.fenrelia.gui.view;

import java.beans.PropertyChangeListener;

/**
 * Created lazily by ViewRuntime.getViewHandler. ViewRuntime forwards every size, visibility,
 * selection and dispose call to this handler.
 */
public interface ViewHandler {

	/**
	 * Gets the wrapper container which wraps the content
	 * 
	 * @return the view container
	 */
	public Object getContainer();

	public void setWidth(int width);

	public int getWidth();

	public void setHeight(int height);

	public int getHeight();

	/**
	 * Changes to visible and selected reach the property change listeners under the names
	 * "visible" and "selected".
	 */
	public void setVisible(boolean visible);
	public boolean isVisible();

	public void setSelected(boolean selected);
	public boolean isSelected();

	/**
	 * Disposes the view. The result of this method is that the View and any
	 * native resources will be freed. Any ViewHandler instance must not be used
	 * after disposed.
	 */
	public void dispose();

	/**
	 * Adds a PropertyChangeListener to listen property changes on this View.
	 * The listener will receive a event with one of the property names:
	 * <ul>
	 * <li>"visible"
	 * <li>"selected"
	 * </ul>
	 * 
	 * @param l
	 *            the property change listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener l);

	/**
	 * Removes PropertyChangeListener from listeners on this View.
	 * 
	 * @param l
	 *            the property change listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener l);

}
