package com.fenrelia.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.notifications.NotificationPanel;
import com.fenrelia.gui.sx.LoginDialog;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPasswordField;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.misc.ges.UserCapabilities;
import com.fenrelia.sx.support.SecuritySupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.noos.xing.mydoggy.Content;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The desktop shell as Main starts it: login first, then the main window with menus from the
 * action tree, status bar notifications and the windows of the menus.
 */
public class MainShellTest {

	private static ClassPathXmlApplicationContext context;

	private static Gui gui;

	private static List<String> loginMessages = new ArrayList<String>();

	@BeforeClass
	public static void startShell() throws Exception {
		File dir = Files.createTempDirectory("bos").toFile();
		System.setProperty("bos.db.file", new File(dir, "bos").getPath());
		final Exception[] failure = new Exception[1];
		Thread boot = new Thread() {
			public void run() {
				try {
					context = new ClassPathXmlApplicationContext("classpath:META-INF/applicationContext.xml");
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		};
		boot.start();
		LoginDialog dialog = waitForLoginDialog();
		loginMessages.add(login(dialog, "admin", "wrong"));
		loginMessages.add(login(dialog, "", ""));
		login(dialog, "admin", "admin");
		boot.join(30000);
		if (failure[0] != null)
			throw failure[0];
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
		SecuritySupport.logout();
	}

	@Test
	public void loginRefusesWrongPasswordAndEmptyUsernameThenLetsTheUserIn() {
		assertEquals("Username e/o password scorretti", loginMessages.get(0));
		assertEquals("Username e/o password scorretti", loginMessages.get(1));
		assertEquals("admin", SecuritySupport.getUsername());
		assertNotNull(find(gui.getStatusBar(), "admin"));
	}

	@Test
	public void mainWindowHasMenusToolbarAndStatusBar() throws Exception {
		assertTrue(gui.getFrame().isVisible());
		assertEquals("Fenrelia BOS", gui.getFrame().getTitle());
		assertEquals(2, gui.getFrame().getJMenuBar().getMenuCount());
		assertEquals("File", gui.getFrame().getJMenuBar().getMenu(0).getText());
		assertEquals("Esci", gui.getFrame().getJMenuBar().getMenu(0).getItem(1).getText());
		assertNotNull(gui.getWindowManager().getWindow("_BOS_GUI_DESKTOP_MANAGER"));
	}

	@Test
	public void testActionNotifiesInStatusBar() throws Exception {
		NotificationPanel panel = (NotificationPanel) findType(gui.getStatusBar(), NotificationPanel.class);
		String[] expected = { "Send message 0", "Send message 1", "Send message 2" };
		for (String text : expected) {
			gui.getActionManager().invokeByCommand("TEST", this);
			for (int i = 0; i < 50 && find(panel, text) == null; i++) {
				Thread.sleep(100);
			}
			JLabel label = find(panel, text);
			assertNotNull("notification " + text, label);
			assertNotNull(label.getIcon());
		}
	}

	@Test
	public void userWindowShowsTheLoggedInUser() throws Exception {
		gui.getActionManager().invokeByCommand("BOS-USER-MANAGER", this);
		Container window = null;
		for (int i = 0; i < 50 && window == null; i++) {
			Thread.sleep(100);
			window = (Container) findByClassName(gui.getFrame(), "com.fenrelia.gui.sx.UserManager");
		}
		assertNotNull(window);
		List<String> texts = new ArrayList<String>();
		collectTexts(window, texts);
		assertTrue(texts.toString(), texts.contains("admin"));
		assertTrue(texts.toString(), texts.contains("user-admin"));
	}

	@Test
	public void desktopFramesShowOnTheDesktopTab() throws Exception {
		final JInternalFrame[] frame = new JInternalFrame[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				gui.getWindowManager().setWindowVisible("bos-user-manager", true);
				frame[0] = gui.getDesktopManager().addFrame("check", "Check", null, 200, 100, true, true, true, true,
						new GLabel("check"));
			}
		});
		assertTrue(frame[0].isShowing());
		Content desktop = (Content) gui.getWindowManager().getWindow("_BOS_GUI_DESKTOP_MANAGER");
		assertTrue(desktop.isSelected());
		gui.getDesktopManager().removeFrame("check");
	}

	@Test
	public void loginStoresTheCompaniesTheRegisterAllows() {
		UserCapabilities caps = (UserCapabilities) SecuritySupport.getUserDetails().getProperty(
				UserCapabilities.USER_DETAILS_CAPABILITIES_PROPERTY);
		assertEquals("[0001 - ACME SPA, 0002 - BETA SRL, 0003 - GAMMA SNC, 0090 - GRUPPO ACME]", caps.getCompanies().toString());
	}

	private static LoginDialog waitForLoginDialog() throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof LoginDialog && w.isShowing())
					return (LoginDialog) w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no login dialog");
	}

	/** Types the credentials, presses Login and returns the dialog's message, or null once it closes. */
	private static String login(final LoginDialog dialog, final String username, final String password) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JTextComponent) findType(dialog, GTextField.class)).setText(username);
				((JTextComponent) findType(dialog, GPasswordField.class)).setText(password);
				for (Component b : all(dialog)) {
					if (b instanceof GButton && "Login".equals(((GButton) b).getText()))
						((GButton) b).doClick();
				}
			}
		});
		for (Component c : all(dialog)) {
			if (c instanceof GLabel && Color.red.equals(c.getForeground()))
				return dialog.isVisible() ? ((GLabel) c).getText() : null;
		}
		assertFalse(dialog.isVisible());
		return null;
	}

	private static List<Component> all(Container c) {
		List<Component> list = new ArrayList<Component>();
		for (Component child : c.getComponents()) {
			list.add(child);
			if (child instanceof Container)
				list.addAll(all((Container) child));
		}
		return list;
	}

	private static JLabel find(Container c, String text) {
		for (Component child : all(c)) {
			if (child instanceof GLabel && text.equals(((GLabel) child).getText().trim()))
				return (JLabel) child;
		}
		return null;
	}

	private static Component findType(Container c, Class<?> type) {
		for (Component child : all(c)) {
			if (type.isInstance(child))
				return child;
		}
		return null;
	}

	private static Component findByClassName(Container c, String name) {
		for (Component child : all(c)) {
			if (child.getClass().getName().equals(name))
				return child;
		}
		return null;
	}

	private static void collectTexts(Container c, List<String> texts) {
		for (Component child : all(c)) {
			if (child instanceof JTextComponent)
				texts.add(((JTextComponent) child).getText());
		}
	}
}
