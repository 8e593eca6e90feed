/*
 * Starts the desktop shell for the launcher by taking the Gui bean from the Spring context and
 * running it on a thread of its own.
 */
package com.fenrelia.client.gui;

import com.fenrelia.bootstrap.LauncherDelegate;
import com.fenrelia.gui.Gui;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Launcher delegate that starts the desktop shell, as {@link Main} does.
 */
public class GuiLauncherDelegate implements LauncherDelegate, ApplicationContextAware {

	/**
	 * Spring sets this before any call to launch, because the class is ApplicationContextAware.
	 */
	private ApplicationContext applicationContext;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.applicationContext = applicationContext;
	}

	public void launch(String cmdName, String[] args) throws Exception {
		Gui gui = (Gui) applicationContext.getBean("bosGui");
		// The Gui runs on a new thread, so launch returns without waiting for the shell to end.
		new Thread(gui).start();
	}

	public String getShortDescription() {
		return "Starts the desktop shell";
	}
}
