package com.fenrelia.gui.view;

import com.fenrelia.gui.GuiApplicationContext;

/**
 * ViewRuntime builds its id by calling listViews(name) for a count and then probing hasView until
 * a free id is found. This gives ids like name, name[1] and name[2]. Both methods must therefore
 * already reflect every view that is still live when a new ViewRuntime is constructed. getContext
 * supplies the context handed to GuiApplicationContextAware content, so it should be ready before
 * any view content is built. createView and getView may return an existing view, depending on its
 * scope, so two views with the same name can share the base part of their ids. createViewHandler
 * is reached through a cast in ViewRuntime, so implementations are expected to extend
 * AbstractViewManager.
 */
public interface ViewManager {

	/**
	 * @param ctx
	 */
	public void startup(GuiApplicationContext ctx);

	/**
	 * @return the GuiApplicationContext
	 */
	public GuiApplicationContext getContext();

	/**
	 * Creates a new view using specified name. Depend on the scope of view(
	 * namely singleton , prototype scope ) ,created view may re-use the existing
	 * view. Each view these registered later must be given a unique id, rather
	 * than previous one created by this method.
	 * 
	 * @param name
	 *            the name to used of view
	 * @return the view instance
	 * @throws ViewNotFoundException
	 *             if no view is defined by the name
	 */
	public ViewRuntime createView(String name);

	/**
	 * Gets all created views.
	 * 
	 * @return all created views, and an empty array if no created views.
	 */
	public ViewRuntime[] listViews();

	/**
	 * Gets all views specified by name.
	 * 
	 * @param name
	 *            the name to used of views
	 * @return all views specified by name, and an empty array if no views
	 *         specified by name
	 */
	public ViewRuntime[] listViews(String name);

	/**
	 * Gets a view by specified id.
	 * 
	 * @param id
	 *            the id to used of view
	 * @return view specified by id, and null if no view specified by id
	 */
	public ViewRuntime getView(String id);

	/**
	 * detects whether a view specified by id has been created.
	 * 
	 * @param id
	 *            the id to used of view
	 * @return true if view specified by id is found, otherwise, false is
	 *         returned.
	 */
	public boolean hasView(String id);

	/**
	 * detects whether any views using a specific name has been created.
	 * 
	 * @param name
	 *            the name to used of views
	 * @return true if any view using a specific name is found, otherwise, false
	 *         is returned.
	 */
	public boolean hasViews(String name);

	/**
	 * Disposes a view specified by id, and fires a
	 * {@link ViewManagerEvent.ActionId#VIEW_UNREGISTERED} event.
	 * 
	 * @param id
	 *            the id of the view
	 * @throws IllegalArgumentException
	 *             if no view is registered by the id
	 */
	public void disposeView(String id);

	/**
	 * Shows a view specified by name. If a view named specified is not found, a
	 * new view will be created before it is displayed.
	 * 
	 * @param name
	 *            a view name, can be specified in workspace xml.
	 * @throws ViewNotFoundException
	 *             if the name has a error.
	 */
	public void showView(String name) throws ViewNotFoundException;

	/**
	 * Shows a perspective specified by name.
	 * 
	 * @param name
	 *            a perspective name, can be specified in workspace xml.
	 */
	public void showPerspective(String name);

	/**
	 * Adds a <code>ViewManagerListener</code> to view manager
	 * 
	 * @param l
	 *            the <code>ViewManagerListener</code> to be added
	 */
	public void addViewManagerListener(ViewManagerListener l);

	/**
	 * Removes a ViewManagerListener from view manager. NOTE: Calling this
	 * methiod with a null value will not throw an exception and do nothing.
	 * 
	 * @param l
	 *            the <code>ViewManagerListener</code> to remove
	 */
	public void removeViewManagerListener(ViewManagerListener l);

	/**
	 * Gets all the ViewManagerListeners
	 * 
	 * @return all <code>ViewManagerListeners</code> added or an empty array if
	 *         no listeners have been added
	 */
	public ViewManagerListener[] getViewManagerListeners();

}
