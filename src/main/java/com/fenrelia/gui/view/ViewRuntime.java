/*
 * Holds one live instance of a view described by a ViewMeta. It gets a unique id from its
 * ViewManager when constructed, builds its Swing content lazily from the meta's content class, and
 * hands size, visibility, selection and disposal to a ViewHandler that the manager creates on
 * first use.
 */
package com.fenrelia.gui.view;

import com.fenrelia.gui.GuiApplicationContextAware;
import com.fenrelia.gui.meta.ViewMeta;
import com.fenrelia.gui.resources.GraphicResources;
import com.fenrelia.gui.resources.GraphicResourcesFactory;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Constructor;

import javax.swing.Icon;
import javax.swing.JLabel;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViewRuntime {
	private Log logger = LogFactory.getLog(ViewRuntime.class);

	private GraphicResources gr;

	private PropertyChangeSupport pcs;

	private ViewManager viewManager;

	private ViewMeta viewMeta;

	private ViewHandler viewHandler;

	private String id;

	private Component content;

	private Icon icon;

	private int width = -1;

	private int height = -1;

	public ViewRuntime(ViewManager viewManager, ViewMeta viewMeta) {
		gr = GraphicResourcesFactory.getGraphicResource();
		this.viewManager = viewManager;
		this.viewMeta = viewMeta;
		pcs = new PropertyChangeSupport(this);
		// viewMeta must be set before this call, because nextId reads the name through it. The
		// view is not yet cached by the manager at this point, so it does not count itself.
		this.id = this.nextId();
		// The icon stays null when the meta's icon name is null, empty or whitespace.
		if (!StringUtils.isBlank(viewMeta.getIcon())) {
			this.icon = gr.getSmallIcon(viewMeta.getIcon());
		}
	}

	/**
	 * Gets the view id, ranged from all the created views
	 * 
	 * @return the view id
	 */
	public String getId() {
		return id;
	}

	public String getName() {
		return viewMeta.getName();
	}

	public String getTitle() {
		return viewMeta.getTitle();
	}

	public Icon getIcon() {
		return this.icon;
	}

	public int getHeight() {
		return this.getViewHandler().getHeight();
	}

	public void setHeight(int height) {
		this.getViewHandler().setHeight(height);
	}

	public int getWidth() {
		return this.getViewHandler().getWidth();
	}

	public void setWidth(int width) {
		this.getViewHandler().setWidth(width);
	}

	public ViewMeta getMeta() {
		return viewMeta;
	}

	public synchronized Component getContent() {
		// The content is built once. Synchronization keeps concurrent callers from creating two
		// instances.
		if (content == null) {
			try {
				Class<Component> contentClass = (Class<Component>) viewMeta
						.getContentClass();
				contentClass.getConstructors();
				// The content class needs a public no-argument constructor. Without one,
				// getConstructor throws and the catch below takes over.
				Constructor<Component> ctor = contentClass.getConstructor();
				ctor.setAccessible(true);
				content = ctor.newInstance();
				// The context is injected before setView, so a ViewAware content can already use
				// it there.
				if (content instanceof GuiApplicationContextAware) {
					((GuiApplicationContextAware) content)
							.setGuiApplicationContext(this.viewManager
									.getContext());
				}
				if (content instanceof ViewAware) {
					((ViewAware) content).setView(this);
				}
			} catch (Exception e) {
				logger.error("Cannot create view content: " + e.getMessage(), e);
				// Any failure leaves a label showing the error as the content. Callers never get
				// null, and later calls do not retry.
				content = new JLabel("Content not available: " + e.getMessage());
			}
		}
		return content;
	}

	public synchronized ViewHandler getViewHandler() {
		if (viewHandler == null) {
			// The manager must be an AbstractViewManager, or this cast throws ClassCastException.
			viewHandler = ((AbstractViewManager) viewManager)
					.createViewHandler(this);
		}
		return viewHandler;
	}

	public void setSelected(boolean selected) {
		this.getViewHandler().setSelected(selected);
	}

	public void setVisible(boolean visible) {
		this.getViewHandler().setVisible(visible);
	}

	public void dispose() {
		this.getViewHandler().dispose();
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		pcs.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
	}

	/**
	 * Gets next unique view id
	 * 
	 * @return next unique view id
	 */
	protected String nextId() {
		// The first view of a name gets the bare name, such as "Log"; later ones get "Log[1]",
		// "Log[2]" and so on.
		int count = viewManager.listViews(this.getName()).length;
		String candidate = getName() + (count > 0 ? "[" + count + "]" : "");
		// skip ids still held by views created before others were disposed
		while (viewManager.hasView(candidate)) {
			count++;
			candidate = getName() + "[" + count + "]";
		}
		return candidate;
	}
}
