package com.fenrelia.gui.view;

import com.fenrelia.gui.GuiApplicationContext;
import com.fenrelia.gui.meta.MetaManager;
import com.fenrelia.gui.meta.ViewMeta;
import com.fenrelia.gui.meta.ViewScope;
import com.fenrelia.gui.meta.WorkspaceMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps every live view in two maps and fires registered and unregistered events. It listens to
 * itself so that it can drop the desktop manager when its view goes away.
 */
public abstract class AbstractViewManager implements ViewManager,
		ViewManagerListener {
	private final Log logger = LogFactory.getLog(AbstractViewManager.class);

	private GuiApplicationContext ctx;

	/**
	 * Maps view id to view.
	 */
	private Map<String, ViewRuntime> viewMap;

	/**
	 * Maps view name to the ids of its cached views, in caching order. cacheView and uncacheView
	 * keep it in step with viewMap.
	 */
	private Map<String, List<String>> nameMap;

	private final ViewRuntime[] EMPTY_VIEWS = new ViewRuntime[0];

	private WorkspaceMeta workspaceMeta;

	/**
	 * Desktop Manager id. This is used to find a View used to display an
	 * InternalFrame.
	 * 
	 * @see #getDesktopManager
	 */
	public static final String DESKTOP_MANAGER_ID = "_DM_";

	protected DesktopManager desktopManager;

	protected EventListenerList listenerList;

	protected AbstractViewManager() {
		viewMap = new HashMap<String, ViewRuntime>();
		nameMap = new HashMap<String, List<String>>();
		listenerList = new EventListenerList();
		workspaceMeta = MetaManager.getWorkspace();
		// Self-registration is what makes viewUnregistered reset desktopManager.
		this.addViewManagerListener(this);
	}

	public void startup(GuiApplicationContext ctx) {
		this.ctx = ctx;
	}

	public GuiApplicationContext getContext() {
		return ctx;
	}

	/**
	 * An unknown name throws ViewNotFoundException. A singleton view returns the first cached view
	 * of that name. Every other scope gets a new view on each call.
	 */
	public ViewRuntime createView(String name) {
		ViewMeta viewMeta = workspaceMeta.getView(name);
		if (viewMeta == null) {
			throw new ViewNotFoundException("View named " + name
					+ " not defined.");
		}
		ViewRuntime view = null;
		if (ViewScope.SINGLETON == viewMeta.getScope()) {
			view = this.getCachedViewByName(name);
			if (view != null) {
				logger.debug("Gets cached view " + view.getId());
			}
		}
		if (view == null) {
			view = new ViewRuntime(this, viewMeta);
			// add view to cache
			this.cacheView(view);
			// raise view registered event
			this.fireViewRegisteredEvent(view);
			logger.debug("Create view " + view.getId());
		}
		return view;
	}

	public ViewRuntime getView(String id) {
		return this.getCachedViewById(id);
	}

	public boolean hasView(String id) {
		return this.hasCachedView(id);
	}

	public boolean hasViews(String name) {
		return this.nameMap.containsKey(name);
	}

	public ViewRuntime[] listViews() {
		return this.listCachedViews();
	}

	public ViewRuntime[] listViews(String name) {
		return this.listCachedViews(name);
	}

	/**
	 * An unknown id throws. The view is uncached before the event, so listeners no longer find it.
	 */
	public void disposeView(String id) {
		logger.debug("Dispose view " + id);

		if (!hasView(id)) {
			throw new IllegalArgumentException("View " + id
					+ " not registered.");
		}
		// remove view from cache
		ViewRuntime view = this.uncacheView(id);
		// raise view unregistered event
		fireViewUnregisteredEvent(view);
	}

	public void showView(String name) throws ViewNotFoundException {
		ViewRuntime view = createView(name);
		if (view != null) {
			view.setVisible(true);
			view.setSelected(true);
		}
	}

	/**
	 * Adds a <code>ViewManagerListener</code> to the view manager
	 * 
	 * @param l
	 *            the <code>ViewManagerListener</code> to be added
	 */
	public void addViewManagerListener(ViewManagerListener l) {
		listenerList.add(ViewManagerListener.class, l);
	}

	/**
	 * Gets all the ViewManagerListeners
	 * 
	 * @return all <code>ViewManagerListeners</code> added or an empty array if
	 *         no listeners have been added
	 */
	public ViewManagerListener[] getViewManagerListeners() {
		return listenerList.getListeners(ViewManagerListener.class);
	}

	/**
	 * Removes a ViewManagerListeners from the view manager. NOTE: This method
	 * will not throw an exception if the listener does not exist.
	 * 
	 * @param l
	 *            the <code>ViewManagerListener</code> to remove
	 */
	public void removeViewManagerListener(ViewManagerListener l) {
		listenerList.remove(ViewManagerListener.class, l);
	}

	public void viewRegistered(ViewManagerEvent e) {
	}

	public void viewUnregistered(ViewManagerEvent e) {
		// Once the desktop view is unregistered, the next getDesktopManager call creates a new
		// one.
		if (DESKTOP_MANAGER_ID.equals(e.getView().getName())) {
			logger.debug("Reset desktop manager");
			desktopManager = null;
		}
	}

	protected void fireViewRegisteredEvent(ViewRuntime view) {
		ViewManagerListener[] listeners = this.getViewManagerListeners();
		ViewManagerEvent e = null;
		for (int i = 0; i < listeners.length; i++) {
			if (e == null) {
				e = new ViewManagerEvent(this,
						ViewManagerEvent.ActionId.VIEW_REGISTERED, view);
			}
			listeners[i].viewRegistered(e);
		}
	}

	protected void fireViewUnregisteredEvent(ViewRuntime view) {
		ViewManagerListener[] listeners = this.getViewManagerListeners();
		ViewManagerEvent e = null;
		for (int i = 0; i < listeners.length; i++) {
			if (e == null) {
				e = new ViewManagerEvent(this,
						ViewManagerEvent.ActionId.VIEW_UNREGISTERED, view);
			}
			listeners[i].viewUnregistered(e);
		}
	}

	protected abstract ViewHandler createViewHandler(ViewRuntime view);

	/**
	 * Gets the DesktopManager. DesktopManager is implemented by the content of
	 * the desktop manager view, which is responsible to display internal
	 * frames. This method creates that view on first use and keeps the
	 * DesktopManager in cache.
	 * 
	 * @return the DesktopManager used to display internal frames
	 */
	public synchronized DesktopManager getDesktopManager() {
		// The content of the "_DM_" view is cast to DesktopManager. Content of any other type
		// throws ClassCastException.
		if (desktopManager == null) {
			ViewRuntime desktopManagerView = this
					.createView(DESKTOP_MANAGER_ID);
			if (desktopManagerView == null) {
				throw new IllegalStateException("DesktopManager not available.");
			}
			desktopManager = (DesktopManager) desktopManagerView.getContent();
		}
		return desktopManager;
	}

	/**
	 * Gets all cached views
	 * 
	 * @return all cached views, and an empty array if no cached views
	 */
	protected ViewRuntime[] listCachedViews() {
		return viewMap.values().toArray(new ViewRuntime[0]);
	}

	/**
	 * Gets all cached views by specified name
	 * 
	 * @param name
	 *            the specific name of view
	 * @return all views specified by name, and an empty array if none
	 */
	protected ViewRuntime[] listCachedViews(String name) {
		List<String> viewIDs = nameMap.get(name);
		// No entry for the name means no cached view has it.
		if (viewIDs == null) {
			return EMPTY_VIEWS;
		}
		ViewRuntime[] views = new ViewRuntime[viewIDs.size()];
		for (int i = 0; i < viewIDs.size(); i++) {
			views[i] = viewMap.get(viewIDs.get(i));
		}
		return views;
	}

	/**
	 * Gets the view by specified id
	 * 
	 * @param id
	 *            the id of view
	 * @return a view bound to id, and null if no view bound to id
	 */
	protected ViewRuntime getCachedViewById(String id) {
		return viewMap.get(id);
	}

	protected boolean hasCachedView(String id) {
		return viewMap.containsKey(id);
	}

	/**
	 * Gets a view by specified name, if more than one views are found in cache,
	 * the first one is returned.
	 * 
	 * @param name
	 *            the name of view
	 * @return first view bound to specified name, and null if none
	 */
	protected ViewRuntime getCachedViewByName(String name) {
		ViewRuntime[] views = this.listCachedViews(name);
		ViewRuntime view = null;
		if (views.length > 0) {
			view = views[0];
		}
		return view;
	}

	/**
	 * Add a view into cache
	 * 
	 * @param view
	 *            the view need to cache
	 */
	protected void cacheView(ViewRuntime view) {
		// The first view of a name creates its id list. Caching the same view twice leaves one id
		// in the list.
		viewMap.put(view.getId(), view);

		List<String> viewList;
		if (!nameMap.containsKey(view.getName())) {
			viewList = new ArrayList<String>();
		} else {
			viewList = nameMap.get(view.getName());
		}
		if (!viewList.contains(view.getId())) {
			viewList.add(view.getId());
		}
		nameMap.put(view.getName(), viewList);
	}

	/**
	 * Remove a view from cache
	 * 
	 * @param id
	 *            the id of view, which must be cached
	 * @return the view specified by id
	 */
	protected ViewRuntime uncacheView(String id) {
		// The id must be cached: for an unknown id, view is null and getName throws. disposeView
		// checks this first.
		ViewRuntime view = viewMap.get(id);
		String name = view.getName();
		List<String> viewList = nameMap.get(name);
		if (viewList != null) {
			viewList.remove(id);
			// An emptied list is removed, so hasViews(name) turns false once the last view of that
			// name is gone.
			if (viewList.size() > 0) {
				nameMap.put(name, viewList);
			} else {
				nameMap.remove(name);
			}
		}
		viewMap.remove(id);
		return view;
	}

}
