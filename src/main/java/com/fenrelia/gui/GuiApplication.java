package com.fenrelia.gui;

import com.fenrelia.annotations.AnnotationCollector;
import com.fenrelia.gui.annotations.GuiAnnotationCollector;
import com.fenrelia.gui.view.ViewManager;
import com.fenrelia.gui.view.ViewManagerFactory;
import com.fenrelia.gui.view.impl.JDesktopManager;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base of the annotation driven GUI applications: {@link #launch(Class, String[])} creates the
 * application on the event thread, calls {@link #startup()}, starts the view manager on the field
 * annotated {@code @ViewManager} and calls {@link #ready()}.
 */
public abstract class GuiApplication {

	private static final Log logger = LogFactory.getLog(GuiApplication.class);

	private static final String VIEW_MANAGER_CLASS = "com.fenrelia.gui.view.impl.mydoggy.MyDoggyViewManager";

	private GuiApplicationContext context;

	private ViewManager viewManager;

	private List<ExitListener> exitListeners = new ArrayList<ExitListener>();

	public static <T extends GuiApplication> void launch(final Class<T> applicationClass, final String[] args) {
		// Everything below runs later on the Swing event thread, so launch returns at once. A
		// failure is logged and rethrown on that thread, never to the caller.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					GuiApplicationContext ctx = new GuiApplicationContext();
					ctx.setApplicationClass(applicationClass);
					// The listener is registered first. The application class and JDesktopManager
					// are then collected directly, and collectAnnotations skips any class already
					// seen.
					AnnotationCollector.getInstance().addAnnotationProcessingListener(new GuiAnnotationCollector());
					GuiAnnotationCollector.collectAnnotations(applicationClass);
					GuiAnnotationCollector.collectAnnotations(JDesktopManager.class);

					// newInstance requires an accessible no-argument constructor.
					GuiApplication application = applicationClass.newInstance();
					ctx.setApplication(application);
					// The context is set before startup(), so startup can use getContext().
					// getViewManager() stays null until startup returns.
					application.context = ctx;
					application.startup();

					application.viewManager = ViewManagerFactory.createViewManager(VIEW_MANAGER_CLASS);
					application.viewManager.startup(ctx);
					application.ready();
				} catch (Exception e) {
					logger.error("Cannot launch " + applicationClass.getName() + ": " + e.getMessage(), e);
					throw new RuntimeException(e);
				}
			}
		});
	}

	/**
	 * Builds the application's components; called on the event thread before the view manager starts.
	 */
	protected abstract void startup();

	/**
	 * Called once the view manager has started.
	 */
	protected void ready() {
	}

	public GuiApplicationContext getContext() {
		return context;
	}

	public ViewManager getViewManager() {
		return viewManager;
	}

	public void addExitListener(ExitListener l) {
		exitListeners.add(l);
	}

	/**
	 * Ends the program when every exit listener agrees.
	 */
	public void exit() {
		// Every listener must agree before any willExit is called. One refusal stops the exit with
		// no listener notified. With no listeners the program exits at once.
		EventObject event = new EventObject(this);
		for (ExitListener l : exitListeners) {
			if (!l.canExit(event))
				return;
		}
		for (ExitListener l : exitListeners) {
			l.willExit(event);
		}
		System.exit(0);
	}
}
