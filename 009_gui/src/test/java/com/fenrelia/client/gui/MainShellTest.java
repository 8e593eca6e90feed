package com.fenrelia.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.notifications.NotificationPanel;
import com.fenrelia.gui.swing.GLabel;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The desktop shell as Main starts it: context, main window, menus from the action tree, status bar.
 */
public class MainShellTest {

	private static ClassPathXmlApplicationContext context;

	private static Gui gui;

	@BeforeClass
	public static void startShell() throws Exception {
		context = new ClassPathXmlApplicationContext("classpath:META-INF/applicationContext.xml");
		gui = (Gui) context.getBean("bosGui");
		Thread t = new Thread(gui);
		t.start();
		t.join();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	@AfterClass
	public static void stopShell() {
		gui.getFrame().dispose();
		context.close();
	}

	@Test
	public void mainWindowHasMenusToolbarAndStatusBar() throws Exception {
		assertTrue(gui.getFrame().isVisible());
		assertEquals("Fenrelia BOS", gui.getFrame().getTitle());
		assertEquals(2, gui.getFrame().getJMenuBar().getMenuCount());
		assertEquals("File", gui.getFrame().getJMenuBar().getMenu(0).getText());
		assertEquals("Esci", gui.getFrame().getJMenuBar().getMenu(0).getItem(1).getText());
		assertNotNull(find(gui.getStatusBar(), "anonymous"));
		assertNotNull(gui.getWindowManager().getWindow("_BOS_GUI_DESKTOP_MANAGER"));
	}

	@Test
	public void testActionNotifiesInStatusBar() throws Exception {
		NotificationPanel panel = (NotificationPanel) findType(gui.getStatusBar(), NotificationPanel.class);
		String[] expected = { "Send message 0", "Send message 1", "Send message 2" };
		for (String text : expected) {
			gui.getActionManager().invokeByCommand("TEST", this);
			waitForText(panel, text);
		}
	}

	private static void waitForText(Container panel, String text) throws Exception {
		for (int i = 0; i < 50 && find(panel, text) == null; i++) {
			Thread.sleep(100);
		}
		JLabel label = find(panel, text);
		assertNotNull("notification " + text, label);
		assertNotNull(label.getIcon());
	}

	private static JLabel find(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof GLabel && text.equals(((GLabel) child).getText().trim()))
				return (JLabel) child;
			if (child instanceof Container) {
				JLabel found = find((Container) child, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static Component findType(Container c, Class<?> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return child;
		}
		return null;
	}
}
