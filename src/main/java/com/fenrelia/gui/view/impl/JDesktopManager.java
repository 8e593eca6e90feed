/*
 * Hosts a set of internal frames inside a light-gray desktop pane wrapped in a scroll pane, and
 * keeps a map from each frame id to its frame. registerFrame builds a frame, stores it under its
 * id, adds it to the pane and tells the registered listeners. Closing or disposing a frame fires
 * its internal-frame closed event, which removes the map entry and sends an unregistered event.
 * The view handler for internal frames relies on that event to clean up. The pane is built in the
 * constructor, so frames can be registered as soon as the object exists.
 */
package com.fenrelia.gui.view.impl;

import com.fenrelia.gui.annotations.View;
import com.fenrelia.gui.meta.ViewType;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.view.DesktopManager;
import com.fenrelia.gui.view.DesktopManagerEvent;
import com.fenrelia.gui.view.DesktopManagerListener;
import com.fenrelia.gui.view.ViewAware;
import com.fenrelia.gui.view.ViewRuntime;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@View(type = ViewType.CONTENT, name = "_DM_", title = "Desktop")
public class JDesktopManager extends JPanel implements DesktopManager, ViewAware {

    private final Log logger = LogFactory.getLog(JDesktopManager.class);
    private static final long serialVersionUID = -4034919760001951287L;

    private JDesktopPane desktopPane;
    /**
     * Holds only frames created by registerFrame; getFrames instead reads every frame on the pane.
     */
    private Map<String, JInternalFrame> frameMap = new HashMap<String, JInternalFrame>();
    /**
     * Stays null until setView is called; the internal-frame view handler reads it to show or
     * select the desktop itself.
     */
    private ViewRuntime view;

    //--------------------------------------------------------------
    // Constructors
    //--------------------------------------------------------------

    public JDesktopManager() {
        // Builds the pane here so desktopPane is non-null before any registerFrame call.
        initDesktop();
    }

    //--------------------------------------------------------------
    // Setters & Getters
    //--------------------------------------------------------------

    public void setView(ViewRuntime view) {
        this.view = view;
    }

    public ViewRuntime getView() {
        return view;
    }

    //--------------------------------------------------------------
    // DesktopManager Implementation
    //--------------------------------------------------------------

    public JInternalFrame registerFrame(final String id, final String title, Icon icon, final int width, final int height,
                                        final boolean resizable, final boolean closable,
                                        final boolean maximizable, final boolean iconifiable, Component content) {
        // Ids must be unique; a second registration with the same id throws instead of replacing
        // the first frame.
        if (frameMap.containsKey(id)) {
            throw new IllegalArgumentException("Frame id " + id + " already registered.");
        }

        final JInternalFrame frame = new JInternalFrame();
        // The name carries the id, so the closed listener can find the map key and
        // getSelectedFrameId can report it.
        frame.setName(id);
        frame.setTitle(title);
        frame.setFrameIcon(icon);
        frame.setSize(width, height);
        frame.setResizable(resizable);
        frame.setClosable(closable);
        frame.setMaximizable(maximizable);
        frame.setIconifiable(iconifiable);
        // Closing through the frame's close button disposes it, which fires internalFrameClosed
        // below.
        frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
        // Every path that ends a frame (close button, unregisterFrame, disposeView) passes through
        // this listener, so map cleanup and the unregistered event happen in one place.
        frame.addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosed(InternalFrameEvent e) {
                JInternalFrame frame = e.getInternalFrame();
                frameMap.remove(frame.getName());
                fireFrameUnregisteredEvent(frame);
            }

        });
        frame.setLayout(new BorderLayout());
        frame.add(content);
        // The entry is stored before the event fires, so listeners can already look the frame up
        // with getFrame(id).
        frameMap.put(id, frame);
        desktopPane.add(frame);
        frame.setSize(width, height);
        // The returned frame is not yet visible, because a JInternalFrame starts hidden; callers
        // show it themselves.
        fireFrameRegisteredEvent(frame);
        return frame;
    }

    public void unregisterFrame(final String id) {
        if (!frameMap.containsKey(id)) {
            throw new IllegalArgumentException(
                    "No frame with id " + id + " was registered within this " +
                            "desktop manager.");
        }
        final JInternalFrame frame = getFrame(id);
        if (frame == null) {
            throw new IllegalStateException(
                    "A frame with specified id " + id +
                            " was not found were " + "expeceted");
        }
        // dispose fires the closed event, so the listener above has already removed the entry and
        // notified listeners by the time dispose returns.
        frame.dispose();
        
        // HashMap.remove on a key that is already gone does nothing, so this line never fails.
        frameMap.remove(id);
        validate();
    }

    public void unregisterAllFrames() {
        // Copies the ids first because each unregisterFrame call removes a map entry, and
        // iterating the live key set while removing would throw ConcurrentModificationException.
        final String[] ids = frameMap.keySet().toArray(new String[0]);
        for (int i = 0; i < ids.length; i++) {
            unregisterFrame(ids[i]);
        }
    }

    public JInternalFrame getFrame(final int index) {
        // The assertions only run with -ea; without them an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        assert index >= 0;
        assert index < getFrames().length;
        return getFrames()[index];
    }

    public JInternalFrame getFrame(final String id) {
        // An id that was never registered returns null.
        assert !StringUtils.isBlank(id);
        return frameMap.get(id);
    }

    public JInternalFrame[] getFrames() {
        return desktopPane.getAllFrames();
    }

    public String getSelectedFrameId() {
        JInternalFrame frame = desktopPane.getSelectedFrame();
        return frame == null ? null : frame.getName();
    }

    //--------------------------------------------------------------
    // Listener Management
    //--------------------------------------------------------------

    public void addDesktopManagerListener(final DesktopManagerListener l) {
        // listenerList is the EventListenerList inherited from JComponent.
        listenerList.add(DesktopManagerListener.class, l);
    }

    public DesktopManagerListener[] getDesktopManagerListeners() {
        return listenerList.getListeners(DesktopManagerListener.class);
    }

    public void removeDesktopManagerListener(final DesktopManagerListener l) {
        listenerList.remove(DesktopManagerListener.class, l);
    }

    private void fireFrameRegisteredEvent(final JInternalFrame frame) {
        // The event object is created only when at least one listener exists, and that single
        // instance is shared by all of them.
        DesktopManagerEvent e = null;
        DesktopManagerListener[] listeners = getDesktopManagerListeners();
        for (int i = 0; i < listeners.length; i++) {
            if (e == null) {
                e = new DesktopManagerEvent(this,
                        DesktopManagerEvent.ActionId.FRAME_REGISTERED, frame);
            }
            listeners[i].frameRegistered(e);
        }
    }

    private void fireFrameUnregisteredEvent(final JInternalFrame frame) {
        DesktopManagerEvent e = null;
        DesktopManagerListener[] listeners = getDesktopManagerListeners();
        for (int i = 0; i < listeners.length; i++) {
            if (e == null) {
                e = new DesktopManagerEvent(this,
                        DesktopManagerEvent.ActionId.FRAME_UNREGISTERED, frame);
            }
            listeners[i].frameUnregistered(e);
        }
    }

    //--------------------------------------------------------------
    // View Management
    //--------------------------------------------------------------

    private void initDesktop() {
        logger.debug("Init desktop manager pane.");
        setLayout(new BorderLayout());

        desktopPane = GBuilder.buildDesktopPane();
        // Outline mode draws only an outline while a frame is dragged and moves the frame when the
        // drag ends.
        desktopPane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
        desktopPane.setBackground(new Color(200, 200, 200));
        JScrollPane desktopScrollPane = GBuilder.buildScrollPane();
        desktopScrollPane.getViewport().add(desktopPane);

        add(desktopScrollPane, BorderLayout.CENTER);
        
        validate();
    }


    public void initView() {
        logger.debug("Desktop manager view init");
    }

    public void disposeView() {
        // getAllFrames returns an array, so disposing frames inside the loop does not disturb the
        // iteration; each disposal fires the closed event and removes the frame's map entry.
        JInternalFrame[] frames = getFrames();
        for (int i = 0; i < frames.length; i++) {
            logger.debug("Automatic dispose internal frame " + frames[i].getName());
            frames[i].dispose();
        }
    }

}
