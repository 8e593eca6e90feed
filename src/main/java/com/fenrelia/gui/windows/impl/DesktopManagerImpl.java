/*
 * Hosts internal frames in a desktop pane inside a scroll pane, and keeps them in a map by frame
 * id so each can be looked up, added once and removed. The panel is built in the constructor.
 * setWindowObjects must then supply the Content that holds the panel, and the Gui, before
 * setSelected does anything. Adding a frame shows and selects the desktop content through the Gui
 * window manager, under the id that getWindowDescriptor registers. A frame that is closed removes
 * itself from the map through its listener.
 */
package com.fenrelia.gui.windows.impl;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GDesktopPane;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GScrollPane;
import com.fenrelia.gui.windows.ContentWindowDescriptor;
import com.fenrelia.gui.windows.DesktopManager;
import com.fenrelia.gui.windows.WindowAware;
import com.fenrelia.gui.windows.WindowDescriptor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.noos.xing.mydoggy.Content;

public class DesktopManagerImpl extends GPanel implements DesktopManager, WindowAware {

    private static final long serialVersionUID = 4444280856120163801L;

    private static final Log logger = LogFactory.getLog(DesktopManagerImpl.class);

    protected Content windowContainer;

    /**
     * Frames are keyed by the id passed to addFrame. That id is also set as the frame's name, so
     * the close listener can find its entry.
     */
    protected Map<String, JInternalFrame> frameMap = new HashMap<String, JInternalFrame>();

    protected GDesktopPane desktopPane;

    protected Gui gui;

    public DesktopManagerImpl() {
	initDesktop();
    }

    public void setWindowObjects(WindowDescriptor windowDescriptor, Object windowContainer, Gui gui) {
	// The cast requires the container to be a Content; any other object fails here with a
	// ClassCastException.
	this.windowContainer = (Content)windowContainer;
	this.gui = gui;
    }

    public void initializeWindow() {
    }

    public void disposeWindow() {
    }

    private void initDesktop() {
	setLayout(new BorderLayout());
	desktopPane = GBuilder.buildDesktopPane();
	desktopPane.setDragMode(GDesktopPane.OUTLINE_DRAG_MODE);
	desktopPane.setBackground(new Color(200, 200, 200));
	GScrollPane desktopScrollPane = GBuilder.buildScrollPane();
	desktopScrollPane.getViewport().add(desktopPane);
	add(desktopScrollPane, BorderLayout.CENTER);
    }

    public void setSelected(boolean selected) {
	// Until setWindowObjects has run there is no content to select, so the call is logged and
	// ignored.
	if (windowContainer == null) {
	    logger.warn("Window container not ready");
	    return;
	}
	// Makes sure the desktop content window exists and is shown before selecting it; the id
	// matches the one in getWindowDescriptor.
	gui.getWindowManager().setWindowVisible("_BOS_GUI_DESKTOP_MANAGER", true);
	windowContainer.setSelected(selected);
    }

    public JInternalFrame getFrame(String frameId) {
	return frameMap.get(frameId);
    }

    public JInternalFrame addFrame(String frameId, String title, Icon icon, int width, int height, boolean resizable,
	    boolean closable, boolean maximizable, boolean iconifiable, Component content) {
	// Duplicate ids are rejected, so a second frame cannot replace the first in the map.
	if (frameMap.containsKey(frameId))
	    throw new IllegalArgumentException("Frame already present");
	JInternalFrame frame = new JInternalFrame();
	frame.setName(frameId);
	frame.setTitle(title);
	frame.setFrameIcon(icon);
	frame.setSize(width, height);
	frame.setResizable(resizable);
	frame.setClosable(closable);
	frame.setMaximizable(maximizable);
	frame.setIconifiable(iconifiable);
	// Disposing on close fires internalFrameClosed, which removes the map entry, so a later
	// addFrame with the same id succeeds.
	frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
	frame.addInternalFrameListener(new InternalFrameAdapter() {
	    public void internalFrameClosed(InternalFrameEvent e) {
		JInternalFrame frame = e.getInternalFrame();
		frameMap.remove(frame.getName());
	    }
	});
	frame.setLayout(new BorderLayout());
	frame.add(content);
	frameMap.put(frameId, frame);
	desktopPane.add(frame);
	frame.setSize(width, height);
	frame.setVisible(true);
	// Brings the desktop content forward so the new frame can be seen.
	setSelected(true);
	return frame;
    }

    public void removeFrame(String frameId) {
	// Unknown ids are ignored.
	if (!frameMap.containsKey(frameId))
	    return;
	JInternalFrame frame = frameMap.get(frameId);
	frame.dispose();
	frameMap.remove(frameId);
    }

    protected ContentWindowDescriptor getWindowDescriptor() {
	// Describes the desktop as a singleton content window whose content is this panel instance.
	return new ContentWindowDescriptor("_BOS_GUI_DESKTOP_MANAGER", "Desktop", "desktop", WindowDescriptor.SCOPE_SINGLETON, WindowDescriptor.CONTENT_TYPE_INSTANCE, this, true, false);
    }
}
