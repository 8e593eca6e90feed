/*
 * Spring-managed main window shell: Spring injects the core, the registries and the configuration
 * through setters, and run() later builds and shows the frame. buildFrame creates the GFrame with
 * a WindowManagerImpl in the centre, an ActionManager, an optional toolbar, a menu bar built from
 * comma-separated paths, and a status bar. Message and locale lookups are passed through to the
 * injected Core, and the notify methods log NotificationMessage objects at info, warn or error
 * level. The frame, managers and bars stay null until run() has called buildFrame, so getters
 * called earlier return null.
 */
package com.fenrelia.gui;

import com.fenrelia.Core;
import com.fenrelia.actions.ActionDescriptorRegistry;
import com.fenrelia.gui.actions.ActionManager;
import com.fenrelia.gui.notifications.NotificationMessage;
import com.fenrelia.gui.resources.GraphicResources;
import com.fenrelia.gui.resources.GraphicResourcesFactory;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GFrame;
import com.fenrelia.gui.swing.GMenuBar;
import com.fenrelia.gui.swing.GStatusBar;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.gui.windows.DesktopManager;
import com.fenrelia.gui.windows.WindowDescriptorRegistry;
import com.fenrelia.gui.windows.WindowManager;
import com.fenrelia.gui.windows.impl.WindowManagerImpl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Timer;

import javax.swing.Action;
import javax.swing.WindowConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceResolvable;
import org.springframework.context.NoSuchMessageException;

/**
 * GUI Main Frame (Shell of the Desktop)
 */
public class Gui implements InitializingBean, DisposableBean, ApplicationContextAware, MessageSource,

        ActionListener, Runnable {

    private static final long serialVersionUID = 2912048862292601341L;

    private final Log logger = LogFactory.getLog(Gui.class);

    public static final int DEFAULT_WIDTH = 640;
    public static final int DEFAULT_HEIGHT = 480;

    private ApplicationContext applicationContext;

    private Core core;

    /**
     * Taken from the factory when the object is constructed rather than injected, so it is
     * available before run().
     */
    private GraphicResources graphicResources = GraphicResourcesFactory.getGraphicResource();

    private ActionDescriptorRegistry actionDescriptorRegistry;
    private WindowDescriptorRegistry windowDescriptorRegistry;

    private ActionManager actionManager;
    private WindowManagerImpl windowManager;

    /**
     * The 640x480 default is used both for the frame size and for centring it on screen.
     */
    private int width = DEFAULT_WIDTH;
    private int height = DEFAULT_HEIGHT;

    private String title;

    /**
     * Comma-separated menu paths, each trimmed; null gives the placeholder menu bar from GBuilder.
     */
    private String menuBarPaths;
    /**
     * Comma-separated toolbar paths; null means the frame gets no toolbar.
     */
    private String toolBarPaths;
    /**
     * Opened by run() once the frame is visible; null skips opening any group.
     */
    private String initialWindowGroup;

    private GFrame frame;
    private GMenuBar menuBar;
    private GToolBar toolBar;
    private GStatusBar statusBar;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * Only logs; injected properties are not checked here, so a missing core first shows up as a
     * NullPointerException at the first message lookup.
     */
    public void afterPropertiesSet() throws Exception {
        logger.info("Gui instance ready");
    }

    public void destroy() throws Exception {
    }

    @Override
    public void run() {
        try {

            buildFrame();

            // The frame is disabled while it is shown and the initial window group opens, so user
            // input is blocked until setup ends; both the normal path and the catch block enable
            // it again.
            frame.setEnabled(false);

            frame.setVisible(true);
            // Maximising happens after the frame is visible, so the centred size set in buildFrame
            // is only the restored size.
            frame.setExtendedState(Frame.MAXIMIZED_BOTH);

            if (initialWindowGroup != null) {
                getWindowManager().openWindowGroup(initialWindowGroup);
            }

            frame.setEnabled(true);

        } catch (Throwable t) {
            // Any Throwable is logged rather than rethrown, so a failed build does not propagate
            // to whoever runs this Runnable.
            logger.error(t.getMessage(), t);
            // frame is null only when GBuilder.buildFrame itself failed; otherwise it is enabled
            // again so the window is not left unusable.
            if (frame != null)
                frame.setEnabled(true);
        }
    }

    /**
     * Gui is passed twice to GBuilder.buildToolBar; any event delivered to this method is ignored.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
    }

    /**
     * The timer is Core's static one, shared by every caller.
     */
    public static Timer getTimer() {
        return Core.getTimer();
    }

    public String getMessage(String code, Object[] args, String defaultMessage, Locale locale) {
        // Each message method delegates to the injected Core, so calling it before setCore throws
        // NullPointerException.
        return getCore().getMessage(code, args, defaultMessage, locale);
    }

    public String getMessage(String code, Object[] args, Locale locale) throws NoSuchMessageException {
        return getCore().getMessage(code, args, locale);
    }

    public String getMessage(MessageSourceResolvable resolvable, Locale locale) throws NoSuchMessageException {
        return getCore().getMessage(resolvable, locale);
    }

    public String getMessage(String code, Object... args) {
        return getCore().getMessage(code, args);
    }

    public String resolveMessageCode(String message, Object... args) {
        return getCore().resolveMessageCode(message, args);
    }

    public Locale getLocale() {
        return getCore().getLocale();
    }

    /**
     * Static pattern helpers; ActionFactory.resolveDisplayName uses them to detect a message code
     * inside a display name and extract it.
     */
    public static boolean containMessageCode(String pattern) {
        return Core.containMessageCode(pattern);
    }

    public static String getMessageCode(String pattern) {
        return Core.getMessageCode(pattern);
    }

    public void notifyInfo(String message, String detail, String icon) {
        // Notifications are only logged: the NotificationMessage object itself is the log message,
        // and the one-argument variants pass null detail and icon.
        logger.info(new NotificationMessage(message, detail, icon));
    }

    public void notifyInfo(String message) {
        logger.info(new NotificationMessage(message, null, null));
    }

    public void notifyWarn(String message, String detail, String icon) {
        logger.warn(new NotificationMessage(message, detail, icon));
    }

    public void notifyWarn(String message) {
        logger.warn(new NotificationMessage(message, null, null));
    }

    public void notifyError(String message, String detail, String icon) {
        logger.error(new NotificationMessage(message, detail, icon));
    }

    public void notifyError(String message) {
        logger.error(new NotificationMessage(message, null, null));
    }

    private void buildFrame() {

        frame = GBuilder.buildFrame();
        frame.setTitle(getTitle());
        frame.setSize(getWidth(), getHeight());
        frame.setLayout(new BorderLayout());
        // Closing the main frame ends the whole JVM.
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the restored window, e.g. a 1920x1080 screen and 640x480 frame give (1920-640)/2
        // = 640 and (1080-480)/2 = 300; a frame larger than the screen gets negative coordinates.
        frame.setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);

        // Created before run() opens the initial window group, which reaches it through
        // getWindowManager().
        windowManager = new WindowManagerImpl(this);

        frame.add(windowManager, BorderLayout.CENTER);

        // Must exist before buildMenus runs, because GMenuBar receives getActionManager();
        // creating it later would hand the menu bar null.
        actionManager = new ActionManager(this);

        toolBar = buildToolbar();

        // toolBar is null when no paths are configured or building failed, and the NORTH region
        // then stays empty.
        if (toolBar != null) {
            toolBar.setFloatable(false);
            toolBar.setRollover(false);
            frame.add(toolBar, BorderLayout.NORTH);
        }

        menuBar = buildMenus();

        if (menuBar != null) {
            frame.setJMenuBar(menuBar);
        }

        statusBar = new GStatusBar();
        frame.add(statusBar, BorderLayout.SOUTH);

        // Logs the Action.NAME of each top-level menu's action.
        for (int i = 0; i < menuBar.getMenuCount(); i++) {
            logger.info(menuBar.getMenu(i).getAction().getValue(Action.NAME));
        }

    }

    private GMenuBar buildMenus() {

        try {

            // Without configured paths a placeholder menu bar is returned, so the frame always
            // receives one.
            if (menuBarPaths == null)
                return GBuilder.buildMenuBar(); // Dummy Menu Bar

            // StringTokenizer skips empty tokens, e.g. "file, edit,,help " yields file, edit and
            // help after trimming.
            StringTokenizer st = new StringTokenizer(menuBarPaths, ",");
            ArrayList<String> menus = new ArrayList<String>();

            while (st.hasMoreTokens()) {

                menus.add(st.nextToken().trim());
            }

            return new GMenuBar(menus.toArray(new String[0]), getActionManager());

        } catch (Exception e) {
            // Any failure while building the menus is logged and replaced by the placeholder menu
            // bar so the frame still starts.
            logger.error(e.getMessage(), e);
            return GBuilder.buildMenuBar(); // Dummy Menu Bar
        }
    }

    private GToolBar buildToolbar() {

        try {

            if (toolBarPaths == null)
                return null;

            StringTokenizer st = new StringTokenizer(toolBarPaths, ",");
            ArrayList<String> paths = new ArrayList<String>();

            while (st.hasMoreTokens()) {
                paths.add(st.nextToken().trim());
            }

            // This Gui is passed as both the first and the second argument.
            return GBuilder.buildToolBar(this, this, paths.toArray(new String[0]));

        } catch (Exception e) {
            // A failure while building the toolbar only drops the toolbar, since null makes
            // buildFrame skip adding it.
            logger.error(e.getMessage(), e);
            return null; // No Toolbar
        }
    }

    public ActionManager getActionManager() {
        return actionManager;
    }

    /**
     * Returns the WindowManagerImpl under its interface type; null until buildFrame has run.
     */
    public WindowManager getWindowManager() {
        return windowManager;
    }

    public DesktopManager getDesktopManager() {
        // Reached through the window manager, so calling it before buildFrame throws
        // NullPointerException.
        return getWindowManager().getDesktopManager();
    }

    public GFrame getFrame() {
        return frame;
    }

    public GStatusBar getStatusBar() {
        return statusBar;
    }

    public GraphicResources getGraphicResources() {
        return graphicResources;
    }

    public ActionDescriptorRegistry getActionDescriptorRegistry() {
        return actionDescriptorRegistry;
    }

    public void setActionDescriptorRegistry(ActionDescriptorRegistry actionDescriptorRegistry) {
        this.actionDescriptorRegistry = actionDescriptorRegistry;
    }

    public WindowDescriptorRegistry getWindowDescriptorRegistry() {
        return windowDescriptorRegistry;
    }

    public void setWindowDescriptorRegistry(WindowDescriptorRegistry windowDescriptorRegistry) {
        this.windowDescriptorRegistry = windowDescriptorRegistry;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMenuBarPaths() {
        return menuBarPaths;
    }

    public void setMenuBarPaths(String menu) {
        this.menuBarPaths = menu;
    }

    public String getToolBarPaths() {
        return toolBarPaths;
    }

    public void setToolBarPaths(String toolBarPaths) {
        this.toolBarPaths = toolBarPaths;
    }

    public Core getCore() {
        return core;
    }

    public void setCore(Core core) {
        this.core = core;
    }

    public String getInitialWindowGroup() {
        return initialWindowGroup;
    }

    public void setInitialWindowGroup(String initialWindowGroup) {
        this.initialWindowGroup = initialWindowGroup;
    }

}
