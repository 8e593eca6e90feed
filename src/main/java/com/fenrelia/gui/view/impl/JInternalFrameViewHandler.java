/*
 * Shows a view as an internal frame on the shared desktop manager and keeps the two in step. At
 * construction the handler subscribes to desktop events, then registers a 200 by 100 frame under
 * the view id. Size, visibility and selection calls go straight to that frame. When a frame with
 * the view id is unregistered, cleanup detaches the handler, disposes the view content and asks
 * the view manager to dispose the view.
 */
package com.fenrelia.gui.view.impl;

import com.fenrelia.gui.view.AbstractViewHandler;
import com.fenrelia.gui.view.AbstractViewManager;
import com.fenrelia.gui.view.DesktopManager;
import com.fenrelia.gui.view.DesktopManagerEvent;
import com.fenrelia.gui.view.DesktopManagerListener;
import com.fenrelia.gui.view.ViewAware;
import com.fenrelia.gui.view.ViewManager;
import com.fenrelia.gui.view.ViewRuntime;

import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JInternalFrameViewHandler
        extends AbstractViewHandler
        implements DesktopManagerListener {
    private Log logger = LogFactory.getLog(JInternalFrameViewHandler.class);

    /**
     * Field initializers run after the super constructor, so viewManager is already set here; it
     * must be an AbstractViewManager or this cast throws ClassCastException.
     */
    private DesktopManager desktopManager = ((AbstractViewManager) this.viewManager).
            getDesktopManager();
    private JInternalFrame frame;

    public JInternalFrameViewHandler(ViewManager viewManager, ViewRuntime view) {
        super(viewManager, view);
        // Subscribes before registering, so this handler also receives the event for its own
        // frame.
        desktopManager.addDesktopManagerListener(this);

        registerFrame();
    }

    public Object getContainer() {
         return frame;
    }

    public int getWidth() {
        return frame.getWidth();
    }

    public void setWidth(int width) {
       // Keeps the current height while changing width; setHeight does the same for width.
       frame.setSize(width, getHeight());
    }

    public int getHeight() {
        return frame.getHeight();
    }

    public void setHeight(int height) {
        frame.setSize(getWidth(), height);
    }

    public void setVisible(boolean visible) {
        if (frame == null) {
            throw new IllegalStateException("Frame not ready.");
        }
        if (visible) {
            // Shows the desktop view first, so the frame does not become visible inside a hidden
            // desktop.
            desktopManager.getView().setVisible(true);
        }
        frame.setVisible(visible);
    }

    public boolean isVisible() {
        if (frame == null) {
            throw new IllegalStateException("Frame not ready.");
        }
        return frame.isVisible();
    }

    public void setSelected(boolean selected) {
        if (frame == null) {
            throw new IllegalStateException("Frame not ready.");
        }
        if (selected) {
            desktopManager.getView().setSelected(true);
        }
        try {
            frame.setSelected(selected);
        } catch (PropertyVetoException ex) {
            // A vetoed selection is only logged; the frame keeps its previous selection state.
            logger.warn(ex.getMessage(), ex);
        }
    }

    public boolean isSelected() {
        if (frame == null) {
            throw new IllegalStateException("Frame not ready.");
        }
        return frame.isSelected();
    }

    public void dispose() {
        super.dispose();
        // Unregistering disposes the frame, whose closed event reaches frameUnregistered and runs
        // cleanup.
        desktopManager.unregisterFrame(view.getId());
    }

    protected synchronized void registerFrame() {
        // Only the first call registers; a second call leaves the existing frame in place.
        if (frame == null) {
            frame = desktopManager.registerFrame
                    (view.getId(), view.getTitle(), view.getIcon(), 200, 100,
                            true, true, true, true, view.getContent());
            customizeFrame();
            if (view.getContent() instanceof ViewAware) {
                ((ViewAware)view.getContent()).initView();
            }
        }
    }

    protected void customizeFrame() {
    }

    protected void cleanup() {
        try {
            desktopManager.removeDesktopManagerListener(this);
            if (view.getContent() instanceof ViewAware) {
                ((ViewAware)view.getContent()).disposeView();
            }
            viewManager.disposeView(view.getId());
            // With frame null, setVisible, isVisible, setSelected and isSelected throw
            // IllegalStateException from then on.
            frame = null;
        } catch (Exception e) {
            logger.error("ToolWindow dispositon error: " + e.getMessage(), e);
        }
    }

    public void frameRegistered(DesktopManagerEvent e) {
    }

    public void frameUnregistered(DesktopManagerEvent e) {
        // Every handler hears about every frame, so only the one whose view id matches the frame
        // name cleans up.
        if (view.getId().equals(e.getFrame().getName())) {
            cleanup();
        }
    }

}
