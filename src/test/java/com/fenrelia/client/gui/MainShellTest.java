/*
 * Tests the desktop shell after one shared start. Wrong and empty logins are refused before a good
 * one is accepted, and then the main window, menus, status-bar notifications, manager windows,
 * desktop frames, settings, help and stored user capabilities are checked. All tests share one
 * shell and one logged-in session, started before the first test and stopped after the last, so
 * their state carries over from one test to the next.
 */
package com.fenrelia.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.gui.Gui;
import com.fenrelia.help.HelpManager;
import com.fenrelia.gui.notifications.NotificationPanel;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.sx.UserManager;
import com.fenrelia.misc.ges.UserCapabilities;
import com.fenrelia.sx.support.SecuritySupport;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.noos.xing.mydoggy.Content;

/**
 * The desktop shell as Main starts it: login first, then the main window with menus from the
 * action tree, status bar notifications and the windows of the menus.
 */
public class MainShellTest {

	/**
	 * Static, so every test method sees the same started shell and Spring context.
	 */
	private static ShellTestSupport shell;

	private static Gui gui;

	@BeforeClass
	public static void startShell() throws Exception {
		// The arguments are username/password pairs tried in turn, as the login test reads them:
		// "admin"/"wrong", then an empty username, then "admin"/"admin".
		shell = new ShellTestSupport("admin", "wrong", "", "", "admin", "admin");
		gui = shell.gui;
	}

	@AfterClass
	public static void stopShell() {
		shell.stop();
	}

	@Test
	public void loginRefusesWrongPasswordAndEmptyUsernameThenLetsTheUserIn() {
		// The two refused attempts each record the same message, and the third attempt logs in.
		assertEquals("[Username e/o password scorretti, Username e/o password scorretti]", shell.loginMessages.toString());
		assertEquals("admin", SecuritySupport.getUsername());
		assertNotNull(find(gui.getStatusBar(), "admin"));
	}

	@Test
	public void mainWindowHasMenusToolbarAndStatusBar() throws Exception {
		assertTrue(gui.getFrame().isVisible());
		assertEquals("Fenrelia BOS", gui.getFrame().getTitle());
		assertEquals("File", gui.getFrame().getJMenuBar().getMenu(0).getText());
		assertEquals("Esci", gui.getFrame().getJMenuBar().getMenu(0).getItem(1).getText());
		assertNotNull(gui.getWindowManager().getWindow("_BOS_GUI_DESKTOP_MANAGER"));
	}

	@Test
	public void testActionNotifiesInStatusBar() throws Exception {
		// Each invocation of TEST should post the next numbered message. The loop waits up to 5
		// seconds for it.
		NotificationPanel panel = ShellTestSupport.find(gui.getStatusBar(), NotificationPanel.class).get(0);
		String[] expected = { "Send message 0", "Send message 1", "Send message 2" };
		for (String text : expected) {
			gui.getActionManager().invokeByCommand("TEST", this);
			for (int i = 0; i < 50 && find(panel, text) == null; i++) {
				Thread.sleep(100);
			}
			// An empty task on the event thread finishes only after the events already queued, so
			// the label and its icon are complete when read.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			GLabel label = find(panel, text);
			assertNotNull("notification " + text, label);
			assertNotNull(label.getIcon());
		}
	}

	@Test
	public void userWindowShowsTheLoggedInUser() throws Exception {
		// Opens the user manager through its menu entry. waitForContent then returns the window
		// once it is shown.
		shell.menu("BOS-USER-MANAGER");
		UserManager window = shell.waitForContent(UserManager.class);
		List<String> texts = new ArrayList<String>();
		for (JTextComponent c : ShellTestSupport.find(window, JTextComponent.class)) {
			texts.add(c.getText());
		}
		assertTrue(texts.toString(), texts.contains("admin"));
		// Besides the name, the window is expected to show the "user-admin" text for the logged-in
		// user.
		assertTrue(texts.toString(), texts.contains("user-admin"));
	}

	@Test
	public void desktopFramesShowOnTheDesktopTab() throws Exception {
		final JInternalFrame[] frame = new JInternalFrame[1];
		// Both steps run on the event thread. Adding a frame after showing the user manager should
		// bring the desktop tab forward again.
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
	public void settingsAreSystemPropertiesAndHelpOpensItsPage() throws Exception {
		// The setting is kept with its ${user.home} placeholder unresolved in the system property.
		assertEquals("${user.home}/.bos/versions.properties", System.getProperty("bos.version.file"));
		final HelpManager help = (HelpManager) shell.context.getBean("bosHelpManager");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				help.getHelpBroker().setCurrentID("intro");
				help.getHelpBroker().setDisplayed(true);
			}
		});
		assertTrue(help.getHelpBroker().isDisplayed());
		// Help ID "intro" is expected to open the page help/index.html.
		assertTrue(help.getHelpBroker().getCurrentURL().toString().endsWith("help/index.html"));
	}

	@Test
	public void loginStoresTheCompaniesTheRegisterAllows() {
		UserCapabilities caps = (UserCapabilities) SecuritySupport.getUserDetails().getProperty(
				UserCapabilities.USER_DETAILS_CAPABILITIES_PROPERTY);
		// Checks the list of companies the login stored as a user-details property, in the stored
		// order.
		assertEquals("[0001 - ACME SPA, 0002 - BETA SRL, 0003 - GAMMA SNC, 0090 - GRUPPO ACME]", caps.getCompanies().toString());
	}

	private static GLabel find(java.awt.Container c, String text) {
		for (GLabel label : ShellTestSupport.find(c, GLabel.class)) {
			// The label text is trimmed, so padding around a notification does not stop a match.
			if (text.equals(label.getText().trim()))
				return label;
		}
		return null;
	}
}
