/*
 * Embeds a MyDoggy tool window manager in the application's main window and lays out views in it
 * by perspective. startup must run first: it reads the workspace's view manager field, adds the
 * MyDoggy manager to that container's content pane and sets up a tabbed content area.
 * createViewHandler maps each view type to a handler class. showPerspective then disposes,
 * creates, resizes and groups views so that the open views match the named perspective, and it
 * needs the tool window manager that startup created.
 */
package com.fenrelia.gui.view.impl.mydoggy;

import com.fenrelia.gui.GuiApplicationContext;
import com.fenrelia.gui.meta.MetaManager;
import com.fenrelia.gui.meta.PerspectiveMeta;
import com.fenrelia.gui.meta.ProxyViewMeta;
import com.fenrelia.gui.meta.ViewManagerMeta;
import com.fenrelia.gui.meta.ViewType;
import com.fenrelia.gui.view.AbstractViewManager;
import com.fenrelia.gui.view.DesktopManager;
import com.fenrelia.gui.view.ViewException;
import com.fenrelia.gui.view.ViewHandler;
import com.fenrelia.gui.view.ViewRuntime;
import com.fenrelia.gui.view.impl.JInternalFrameViewHandler;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.RootPaneContainer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.noos.xing.mydoggy.TabbedContentManagerUI;
import org.noos.xing.mydoggy.ToolWindow;
import org.noos.xing.mydoggy.ToolWindowGroup;
import org.noos.xing.mydoggy.plaf.MyDoggyToolWindowManager;
import org.noos.xing.mydoggy.plaf.ui.content.MyDoggyTabbedContentManagerUI;

public class MyDoggyViewManager extends AbstractViewManager {
	private static final long serialVersionUID = -7797401391303609931L;
	
    private static final Log logger = LogFactory.getLog(MyDoggyViewManager.class);

    /**
     * Set only by startup, and left null when the workspace has no view manager field;
     * showPerspective reaches it through getToolWindowManager.
     */
    protected MyDoggyToolWindowManager toolWindowManager;

    public MyDoggyViewManager() {
    }
    
    @Override
    public void startup(GuiApplicationContext ctx) {
        super.startup(ctx);

        ViewManagerMeta vmm = MetaManager.getWorkspace().getViewManager();
        // With no view manager or no field, startup ends after the superclass setup and no MyDoggy
        // manager is created.
        if (vmm == null || vmm.getField() == null)
        	return;
        // The declared type is checked before the field is read, so a wrong configuration fails
        // with a clear message rather than a ClassCastException.
        if (!RootPaneContainer.class.isAssignableFrom(vmm.getField().getType()))
            throw new IllegalStateException("field " + vmm.getField()
                    + " cannot be used as a MyDoggyViewManager container " +
                    "because is not a subclass of RootPaneContainer.");

        try {
            // Reads the field reflectively from the application object; any failure here or while
            // adding the manager is rethrown as a RuntimeException that keeps the cause.
            RootPaneContainer rpc = (RootPaneContainer) vmm.getField().get(getContext().getApplication());

            toolWindowManager = new MyDoggyToolWindowManager();
            rpc.getContentPane().add(toolWindowManager, BorderLayout.CENTER);
        } catch (Exception e) {
            throw new RuntimeException("cannot startup MyDoggyViewManager: " + e.getMessage(), e);
        }

        // Content tabs are shown on top even when only one content exists, and they can be closed
        // but not detached.
        MyDoggyTabbedContentManagerUI contentManagerUI = new MyDoggyTabbedContentManagerUI();
        toolWindowManager.getContentManager().setContentManagerUI(contentManagerUI);
        contentManagerUI.setShowAlwaysTab(true);
        contentManagerUI.setTabPlacement(TabbedContentManagerUI.TabPlacement.TOP);
        contentManagerUI.setCloseable(true);
        contentManagerUI.setDetachable(false);
    }

    /**
     * Fetches the desktop manager once under the object lock and caches it. On that first fetch,
     * if its view is shown as MyDoggy content, closing is turned off for it; later calls return
     * the cached value.
     */
    public synchronized DesktopManager getDesktopManager() {
        if (desktopManager == null) {
            desktopManager = super.getDesktopManager();

            ViewRuntime desktopManagerView = desktopManager.getView();
            if (desktopManagerView.getViewHandler() instanceof MyDoggyContentViewHandler) {
                ((MyDoggyContentViewHandler) desktopManagerView.getViewHandler()).setClosable(false);
            }
        }
        return desktopManager;
    }

    /**
     * Picks the handler from the view's meta type: TOOL, CONTENT or FRAME; any other type throws a
     * ViewException.
     */
    protected ViewHandler createViewHandler(ViewRuntime view) {
        if (ViewType.TOOL == view.getMeta().getType())
            return new MyDoggyToolWindowViewHandler(this, view);
        else if (ViewType.CONTENT == view.getMeta().getType())
            return new MyDoggyContentViewHandler(this, view);
        else if (ViewType.FRAME == view.getMeta().getType())
            return new JInternalFrameViewHandler(this, view);
        else
            throw new ViewException("View type " + view.getMeta().getType() +
                    " not available on MyDoggy Framework.");
    }

    /**
     * Rebuilds the open views for a perspective in six steps: dispose views outside it, create
     * missing ones, apply sizes, empty its tool window group, refill the group and show the other
     * views, then show the group.
     */
    public void showPerspective(String name) {
        PerspectiveMeta persMeta = MetaManager.getWorkspace().getPerspective(name);
        if (persMeta == null)
            throw new IllegalArgumentException("Perspective " + name + " not defined.");

        ArrayList<ViewRuntime> views = new ArrayList<ViewRuntime>();
        ArrayList<String> viewNames = new ArrayList<String>();

        ViewRuntime[] activeViews = listViews();
        for (int i = 0; i < activeViews.length; i++) {
            // A view named "_DM_" stays open even when the perspective does not list it. It is not
            // added to the working list, so it is neither resized nor regrouped.
            if (!persMeta.getViewNames().contains(activeViews[i].getName())) {
                if (!"_DM_".equals(activeViews[i].getName()))
                    activeViews[i].dispose();
            } else {
                views.add(activeViews[i]);
				viewNames.add(activeViews[i].getName());
			}
		}

		ProxyViewMeta[] proxyViewMetas = persMeta.getViews();
		for (int i = 0; i < proxyViewMetas.length; i++) {
			String viewName = proxyViewMetas[i].getName();
			ViewRuntime view = null;
            // Only views not yet open are created, so an active view or a name listed twice is
            // reused rather than built again.
            if (!viewNames.contains(viewName)) {
				view = createView(viewName);
				view.setVisible(true);

				views.add(view);
				viewNames.add(viewName);
			}
		}

		for (int i = 0; i < views.size(); i++) {
			ViewRuntime view = views.get(i);
			ProxyViewMeta viewMeta = persMeta.getView(view.getName());
			// A size of -1 keeps the current value. For example, width 400 and height -1 sets the
			// width to 400 and leaves the height unchanged.
			if (viewMeta.getWidth() > -1)
				view.setWidth(viewMeta.getWidth());
			if (viewMeta.getHeight() > -1)
				view.setHeight(viewMeta.getHeight());
		}

		// The group named after the perspective is emptied first, so tool windows left in it by an
		// earlier call are not kept.
		ToolWindowGroup twg = getToolWindowManager().getToolWindowGroup(persMeta.getName());
		ToolWindow[] toolWindows = twg.getToolsWindow();
		for (int i = 0; i < toolWindows.length; i++)
			twg.removeToolWindow(toolWindows[i]);

		proxyViewMetas = persMeta.getViews(ViewType.TOOL);
		for (int i = 0; i < views.size(); i++) {
			ViewRuntime view = views.get(i);
			if (view.getMeta().getType() == ViewType.TOOL) {
				// Tool views join the group through their handler's container, which is cast to
				// ToolWindow. Other views are shown and selected directly.
				twg.addToolWindow((ToolWindow) view.getViewHandler().getContainer());
			} else {
				view.setVisible(true);
				view.setSelected(true);
			}
		}
        // A failure while showing the group is only logged as a warning, so the views already set
        // up stay as they are.
        try {
            twg.setVisible(true);
        } catch (Exception ex) {
            logger.warn(ex.getMessage(), ex);
        }
	}

	// Accessors

    MyDoggyToolWindowManager getToolWindowManager() {
        return toolWindowManager;
    }

}
