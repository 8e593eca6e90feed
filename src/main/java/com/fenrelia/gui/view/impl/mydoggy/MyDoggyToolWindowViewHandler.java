/*
 * Shows a view as a MyDoggy tool window. The constructor subscribes to the tool window manager and
 * registers the window under the view id, first anchored on the left and then adjusted from the
 * view's metadata. Width and height map onto the docked or floating descriptor depending on the
 * window's current type. When the window with the view id is unregistered, cleanup disposes the
 * view content and asks the view manager to dispose the view.
 */
package com.fenrelia.gui.view.impl.mydoggy;

import com.fenrelia.gui.view.AbstractViewHandler;
import com.fenrelia.gui.view.ViewAware;
import com.fenrelia.gui.view.ViewRuntime;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.noos.xing.mydoggy.DockedTypeDescriptor;
import org.noos.xing.mydoggy.FloatingTypeDescriptor;
import org.noos.xing.mydoggy.ToolWindow;
import org.noos.xing.mydoggy.ToolWindowAnchor;
import org.noos.xing.mydoggy.ToolWindowManager;
import org.noos.xing.mydoggy.ToolWindowManagerListener;
import org.noos.xing.mydoggy.ToolWindowType;
import org.noos.xing.mydoggy.event.ToolWindowManagerEvent;

public class MyDoggyToolWindowViewHandler
        extends AbstractViewHandler
        implements ToolWindowManagerListener {
    private Log logger = LogFactory.getLog(MyDoggyToolWindowViewHandler.class);

    private ToolWindow toolWindow;
    private ToolWindowManager toolWindowManager;

    public MyDoggyToolWindowViewHandler(MyDoggyViewManager viewManager, ViewRuntime view) {
        super(viewManager, view);
        this.toolWindowManager = viewManager.getToolWindowManager();
        toolWindowManager.addToolWindowManagerListener(this);

        // Subscribes before registering, so the handler also sees its own registration event.
        registerToolWindow();
    }

    public Object getContainer() {
         return toolWindow;
    }

    public void setSelected(boolean selected) {
        toolWindow.setSelected(selected);
    }

    public boolean isSelected() {
        return toolWindow.isSelected();
    }

    public void setVisible(boolean visible) {
        toolWindow.setVisible(visible);
    }

    public boolean isVisible() {
        return toolWindow.isVisible();
    }

    public int getWidth() {
        // When docked, the width is the dock length, whichever edge the window is anchored to.
        if (toolWindow.getType() == ToolWindowType.DOCKED) {
            return toolWindow.getTypeDescriptor(DockedTypeDescriptor.class).
                    getDockLength();
        } else
        if (toolWindow.getType() == ToolWindowType.FLOATING) {
            // A floating size of 300.7 by 200 gives a width of 300, because intValue truncates.
            return new Double(toolWindow.getTypeDescriptor(FloatingTypeDescriptor.class).
                    getSize().getWidth()).intValue();
        }
        // Types other than docked and floating have no width here and return -1.
        return -1;
    }

    public void setWidth(int width) {
        if (toolWindow.getType() == ToolWindowType.DOCKED) {
            toolWindow.getTypeDescriptor(DockedTypeDescriptor.class).
                    setDockLength(width);
        } else
        if (toolWindow.getType() == ToolWindowType.FLOATING) {
            // Keeps the current floating height; setHeight likewise keeps the width.
            toolWindow.getTypeDescriptor(FloatingTypeDescriptor.class).
                    setSize(width, getHeight());
        }
    }

    public int getHeight() {
        System.out.println("TYPE = " + toolWindow.getType());
        // Only a floating window reports a height; docked and every other type return -1.
        if (toolWindow.getType() == ToolWindowType.FLOATING) {
            return new Double(toolWindow.getTypeDescriptor(FloatingTypeDescriptor.class).
                    getSize().getHeight()).intValue();
        }
        return -1;
    }

    public void setHeight(int height) {
        // Heights are ignored unless the window is floating.
        if (toolWindow.getType() == ToolWindowType.FLOATING) {
            toolWindow.getTypeDescriptor(FloatingTypeDescriptor.class).
                    setSize(getWidth(), height);
        }
    }

    public void dispose() {
        super.dispose();
        // Unregistering fires toolWindowUnregistered, which runs cleanup for this view.
        toolWindowManager.unregisterToolWindow(view.getId());
    }

    protected synchronized void registerToolWindow() {
        if (toolWindow == null) {
            // Registered with a left anchor, which customizeToolWindow may replace right after.
            toolWindow = toolWindowManager.registerToolWindow
                    (view.getId(), view.getTitle(), view.getIcon(), view.getContent(), 
                            ToolWindowAnchor.LEFT);
        }
        // Runs on every call, even when the window already existed, so the metadata is applied
        // again and initView is called again.
        customizeToolWindow();
        if (view.getContent() instanceof ViewAware) {
            ((ViewAware)view.getContent()).initView();
        }
    }

    protected void customizeToolWindow() {
        if (toolWindow == null) {
            return;
        }

        DockedTypeDescriptor docked =
                toolWindow.getTypeDescriptor(DockedTypeDescriptor.class);
        docked.setDockLength(view.getMeta().getWidth());
        // The anchor property must name a ToolWindowAnchor constant such as RIGHT; it defaults to
        // LEFT when the property is absent.
        toolWindow.setAnchor(ToolWindowAnchor.valueOf
                (view.getMeta().getProperty("anchor",
                        ToolWindowAnchor.LEFT.toString())));
    }

    protected void cleanup() {
        try {
            toolWindowManager.removeToolWindowManagerListener(this);
            if (view.getContent() instanceof ViewAware) {
                ((ViewAware)view.getContent()).disposeView();
            }
            viewManager.disposeView(view.getId());
            toolWindow = null;
        } catch (Exception e) {
            logger.error("ToolWindow dispositon error: " + e.getMessage(), e);
        }
    }

    public void toolWindowRegistered(ToolWindowManagerEvent event) {
    }

    public void toolWindowUnregistered(ToolWindowManagerEvent event) {
        // Each handler hears every unregistration, so it cleans up only when the window id matches
        // its own view id.
        if (view.getId().equals(event.getToolWindow().getId())) {
            cleanup();
        }
    }

    public void toolWindowGroupAdded(ToolWindowManagerEvent event) {
    }

    public void toolWindowGroupRemoved(ToolWindowManagerEvent event) {
    }

}
