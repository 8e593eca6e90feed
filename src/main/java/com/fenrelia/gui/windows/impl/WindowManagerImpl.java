/*
 * Turns registered window descriptors into live windows inside a docking manager: tool windows,
 * tabbed content windows, or internal frames on the desktop content. getWindow looks a name up in
 * the registry and creates the window the first time it is asked for; after that it returns the
 * existing window found by name. The desktop itself is registered as a descriptor during
 * construction. Content comes from a class name, a Spring bean id or a ready instance, and
 * receives the Gui and its window objects when it implements the matching interfaces. Showing an
 * internal frame first shows the desktop content that holds it.
 */
package com.fenrelia.gui.windows.impl;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.GuiAware;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.windows.ContentWindowDescriptor;
import com.fenrelia.gui.windows.DesktopManager;
import com.fenrelia.gui.windows.InternalFrameWindowDescriptor;
import com.fenrelia.gui.windows.ToolWindowDescriptor;
import com.fenrelia.gui.windows.WindowAware;
import com.fenrelia.gui.windows.WindowDescriptor;
import com.fenrelia.gui.windows.WindowDescriptorRegistry;
import com.fenrelia.gui.windows.WindowGroupDescriptor;
import com.fenrelia.gui.windows.WindowManager;

import java.awt.Component;
import java.beans.PropertyVetoException;

import javax.swing.Icon;
import javax.swing.JInternalFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.noos.xing.mydoggy.Content;
import org.noos.xing.mydoggy.DockedTypeDescriptor;
import org.noos.xing.mydoggy.TabbedContentManagerUI;
import org.noos.xing.mydoggy.ToolWindow;
import org.noos.xing.mydoggy.ToolWindowAnchor;
import org.noos.xing.mydoggy.ToolWindowGroup;
import org.noos.xing.mydoggy.plaf.MyDoggyToolWindowManager;
import org.noos.xing.mydoggy.plaf.ui.content.MyDoggyTabbedContentManagerUI;
import org.springframework.context.ApplicationContextAware;

public class WindowManagerImpl extends MyDoggyToolWindowManager implements WindowManager {

    private static final long serialVersionUID = -473667477063889543L;

    private static final Log logger = LogFactory.getLog(WindowManagerImpl.class);

    private Gui gui;

    private WindowDescriptorRegistry wdr;

    private DesktopManagerImpl desktopManager;

    /**
     * The registry must be available from gui before init runs, since init registers the desktop
     * descriptor in it.
     */
    public WindowManagerImpl(Gui gui) {
	this.gui = gui;
        wdr = gui.getWindowDescriptorRegistry();
        init();
    }

    public DesktopManager getDesktopManager() {
	return this.desktopManager;
    }

    public Object getWindow(String name) {
	// A name without a descriptor, or with a descriptor of some other kind, yields null.
	if (wdr.hasWindowDescriptor(name)) {
	    WindowDescriptor wd = wdr.getWindowDescriptor(name);
	    if (wd instanceof ToolWindowDescriptor)
		return this.getToolWindow((ToolWindowDescriptor)wd);
	    if (wd instanceof ContentWindowDescriptor)
		return this.getContentWindow((ContentWindowDescriptor)wd);
	    if (wd instanceof InternalFrameWindowDescriptor)
		return this.getInternalFrameWindow((InternalFrameWindowDescriptor)wd);
	}
	return null;
    }

    public void setWindowVisible(String name, boolean visible) {
	Object window = getWindow(name);
	// Content windows are selected whatever the visible flag says.
	if (window instanceof ToolWindow)
	    ((ToolWindow)window).setVisible(visible);
	else if (window instanceof Content)
	    ((Content)window).setSelected(true);
	else if (window instanceof JInternalFrame) {
	    // The desktop content is shown first, since an internal frame can only be seen inside it.
	    this.setWindowVisible("_BOS_GUI_DESKTOP_MANAGER", visible);
	    ((JInternalFrame)window).setVisible(visible);
	    // A vetoed selection change is ignored; the frame's visibility has already been set.
	    try {
		((JInternalFrame)window).setSelected(visible);
	    } catch (PropertyVetoException ex) {
	    }
	}
    }

    public void openWindowGroup(String name) {
	WindowGroupDescriptor group = wdr.getWindowGroupDescriptor(name);
	// Unknown group names do nothing.
	if (group == null)
	    return;
	ToolWindowGroup twg = getToolWindowGroup(name);
	// In the first pass, each tool window in the group is created if needed and added to the
	// docking group once. An exception while adding one is dropped, so the rest still join.
	for (String windowName : group.getWindows()) {
	    Object obj = getWindow(windowName);
	    if (obj instanceof ToolWindow) {
		try {
		    ToolWindow tw = (ToolWindow)obj;
		    if (!twg.containesToolWindow(tw))
			twg.addToolWindow(tw);
		} catch (Exception e) {
		}
	    }
	}
	twg.setImplicit(true);
	// The group is shown only after all its tool windows have joined.
	twg.setVisible(true);
	// In the second pass, the group's non-tool windows (content windows and internal frames,
	// already created by the first pass) are shown one by one through setWindowVisible.
	for (String windowName : group.getWindows()) {
	    Object obj = getWindow(windowName);
	    if (!(obj instanceof ToolWindow)) {
		setWindowVisible(windowName, true);
	    }
	}
    }

    private void init() {
	// Content windows appear as tabs along the top that can be closed but not detached, with the
	// tab shown even when only one content is open.
	MyDoggyTabbedContentManagerUI contentManagerUI = new MyDoggyTabbedContentManagerUI();
	this.getContentManager().setContentManagerUI(contentManagerUI);
	contentManagerUI.setShowAlwaysTab(true);
	contentManagerUI.setTabPlacement(TabbedContentManagerUI.TabPlacement.TOP);
	contentManagerUI.setCloseable(true);
	contentManagerUI.setDetachable(false);
	// The desktop is created here and registered under its own descriptor, so getWindow can later
	// create its content window on demand.
	desktopManager = new DesktopManagerImpl();
	wdr.registerWindowDescriptor(desktopManager.getWindowDescriptor());
    }

    private Object getToolWindow(ToolWindowDescriptor wd) {
	// Looking up by name means the window is created only once; later calls return the registered
	// tool window.
	ToolWindow toolWindow = getToolWindow(wd.getName());
	if (toolWindow == null) {
	    Component content = instanceContent(wd);
	    toolWindow = registerToolWindow(wd.getName(), gui.resolveMessageCode(wd.getTitle()), getIcon(wd.getIconName()),
		    content, ToolWindowAnchor.valueOf(wd.getAnchor()));
	    // The dock length comes from the descriptor; the id is hidden on the title bar, and the
	    // representative button hides while the window is visible.
	    DockedTypeDescriptor d = toolWindow.getTypeDescriptor(DockedTypeDescriptor.class);
	    d.setDockLength(wd.getDockLength());
	    d.setIdVisibleOnTitleBar(false);
	    d.setHideRepresentativeButtonOnVisible(true);
	    // Runs after registration, so WindowAware content receives the ToolWindow as its
	    // container.
	    onWindowAwareNewInstance(wd, toolWindow, content);
	}
	return toolWindow;
    }

    private Object getContentWindow(ContentWindowDescriptor wd) {
	// The descriptor name serves both as the lookup key and as the id given to addContent.
	Content contentWindow = contentManager.getContent(wd.getName());
	if (contentWindow == null) {
	    Component content = instanceContent(wd);
	    contentWindow = contentManager.addContent(wd.getName(), gui.resolveMessageCode(wd.getTitle()),
		    getIcon(wd.getIconName()), content);
	    // For the desktop, this passes the new Content to DesktopManagerImpl.setWindowObjects,
	    // which its setSelected needs.
	    onWindowAwareNewInstance(wd, contentWindow, content);
	}
	return contentWindow;
    }

    private Object getInternalFrameWindow(InternalFrameWindowDescriptor wd) {
	JInternalFrame internalFrame = desktopManager.getFrame(wd.getName());
	if (internalFrame == null) {
	    Component content = instanceContent(wd);
	    // Frame creation goes through the desktop manager, which rejects duplicate ids, shows the
	    // frame and selects the desktop.
	    internalFrame = desktopManager.addFrame(wd.getName(), gui.resolveMessageCode(wd.getTitle()),
		    getIcon(wd.getIconName()), wd.getWidth(), wd.getHeight(), wd.isResizable(), wd.isClosable(), wd
			    .isMaximizable(), wd.isIconifiable(), content);
	    onWindowAwareNewInstance(wd, internalFrame, content);
	    // Lays the frame out again once initializeWindow has run on its content.
	    internalFrame.validate();
	}
	return internalFrame;
    }

    private void onWindowAwareNewInstance(WindowDescriptor windowDescriptor, Object windowContainer, Component content) {
	// Only WindowAware content is given its descriptor, container and Gui, and then initialized,
	// in that order.
	if (content instanceof WindowAware) {
	    WindowAware contentAware = (WindowAware)content;
	    contentAware.setWindowObjects(windowDescriptor, windowContainer, gui);
	    contentAware.initializeWindow();
	}
    }

    private Icon getIcon(String iconName) {
	return gui.getGraphicResources().getSmallIcon(iconName);
    }

    private Component instanceContent(WindowDescriptor d) {
	try {
	    Component content = null;
	    // For a content type other than these three, content stays null and the placeholder label
	    // is returned.
	    if (d.getContentType() == WindowDescriptor.CONTENT_TYPE_CLASSNAME)
		content = instanceClass((String)d.getContent());
	    else if (d.getContentType() == WindowDescriptor.CONTENT_TYPE_BEANID)
		content = instanceBean((String)d.getContent());
	    else if (d.getContentType() == WindowDescriptor.CONTENT_TYPE_INSTANCE)
		content = (Component)d.getContent();
	    // A null result, or any exception while creating the content, falls through to a
	    // placeholder label, so a window still opens.
	    if (content != null) {
		if (content instanceof GuiAware)
		    ((GuiAware)content).setGui(gui);
		return content;
	    }
	} catch (Exception e) {
	    logger.error(e.getMessage(), e);
	}
	return GBuilder.buildLabel("Content not available!");
    }

    private Component instanceClass(String className) throws Exception {
	Class<?> componentClass = Class.forName(className);
	// newInstance needs an accessible no-argument constructor; any failure propagates to
	// instanceContent, which logs it.
	Object obj = componentClass.newInstance();
	if (!(obj instanceof Component))
	    throw new IllegalStateException("Class " + className + " not a java.awt.Component");
	// Objects built by reflection get the application context here, since they do not come from
	// the context itself.
	if (obj instanceof ApplicationContextAware)
	    ((ApplicationContextAware)obj).setApplicationContext(gui.getApplicationContext());
	return (Component)obj;
    }

    private Component instanceBean(String beanId) throws Exception {
	// A missing bean id, or a bean that is not a Component, throws; instanceContent logs this and
	// uses the placeholder.
	if (gui.getApplicationContext().containsBean(beanId)) {
	    Object bean = gui.getApplicationContext().getBean(beanId);
	    if (!(bean instanceof Component))
		throw new IllegalStateException("Bean " + bean + " not a java.awt.Component");
	    return (Component)bean;
	}
	throw new IllegalArgumentException("Bean " + beanId + " not defined");
    }

}
