/*
 * Runs the dialog's onBootstrap on its own thread, waits for the dialog to show, presses Cancel on
 * the event thread and checks that onBootstrap ended with a BootstrapException.
 */
package com.fenrelia.gui.sx;

import static org.junit.Assert.assertTrue;

import com.fenrelia.bootstrap.BootstrapException;
import com.fenrelia.gui.swing.GButton;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Cancel on the login dialog stops the bootstrap.
 */
public class LoginDialogTest {

	@Test
	public void cancelStopsTheBootstrap() throws Exception {
		final LoginDialog dialog = new LoginDialog();
		dialog.afterPropertiesSet();
		final Exception[] thrown = new Exception[1];
		// onBootstrap runs off the test thread so the test can go on to press Cancel while it
		// waits.
		Thread boot = new Thread() {
			public void run() {
				try {
					dialog.onBootstrap(null);
				} catch (BootstrapException e) {
					thrown[0] = e;
				}
			}
		};
		boot.start();
		// Polls up to a hundred times, 100 ms apart, until the dialog is showing.
		for (int i = 0; i < 100 && !dialog.isShowing(); i++) {
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				press(dialog, "Cancel");
			}
		});
		boot.join(10000);
		assertTrue(thrown[0] instanceof BootstrapException);
		dialog.dispose();
	}

	/**
	 * Clicks each GButton with the text anywhere inside the container, searching nested containers
	 * depth first.
	 */
	private static void press(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof GButton && text.equals(((GButton) child).getText()))
				((GButton) child).doClick();
			else if (child instanceof Container)
				press((Container) child, text);
		}
	}
}
