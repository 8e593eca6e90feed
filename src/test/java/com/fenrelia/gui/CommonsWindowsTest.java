/*
 * Starts the shell once for the whole class, logged in as admin, and drives its navigator, editor
 * and alerts windows through their menu commands and buttons. Each interaction runs on the event
 * thread with invokeAndWait, so assertions read component state after the click or key event has
 * been handled. Navigator and editor buttons are found by the identity of their small icon from
 * the shell's graphic resources, and the alert pane's buttons by their position.
 */
package com.fenrelia.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.actions.ActionDescriptor;
import com.fenrelia.actions.ActionDescriptorRegistry;
import com.fenrelia.client.gui.ShellTestSupport;
import com.fenrelia.gui.alert.AlertManager;
import com.fenrelia.gui.alert.AlertManagerImpl;
import com.fenrelia.gui.editor.CodeEditorPanel;
import com.fenrelia.gui.editor.Editor;
import com.fenrelia.gui.navigator.Navigator;
import com.fenrelia.gui.navigator.NavigatorItem;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GTextArea;
import com.fenrelia.gui.swing.GTextField;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The navigator, editor and alerts windows of the shell.
 */
public class CommonsWindowsTest {

	private static ShellTestSupport shell;

	@BeforeClass
	public static void start() throws Exception {
		// One username and password pair; it must be accepted for the constructor to return.
		shell = new ShellTestSupport("admin", "admin");
	}

	@AfterClass
	public static void stop() {
		shell.stop();
	}

	@Test
	public void navigatorShowsTheActionTreeAndRunsCommandsByName() throws Exception {
		shell.menu("BOS-NAVIGATOR");
		Navigator navigator = shell.waitForContent(Navigator.class);
		final JXTreeTable tree = ShellTestSupport.find(navigator, JXTreeTable.class).get(0);
		// Collapsed, the tree table shows three rows; expanding must show more than ten and
		// collapsing must return to three.
		assertEquals(3, tree.getRowCount());
		press(navigator, "expand");
		assertTrue(tree.getRowCount() > 10);
		press(navigator, "collapse");
		assertEquals(3, tree.getRowCount());

		GTextField command = ShellTestSupport.find(navigator, GTextField.class).get(0);
		// An unknown command stays in the field, while a known one, typed in lower case, clears
		// the field and opens the editor.
		submit(command, "nowhere");
		assertEquals("nowhere", command.getText());
		submit(command, "bos-editor");
		assertEquals("", command.getText());

		Editor editor = shell.waitForContent(Editor.class);
		press(editor, "new");
		CodeEditorPanel code = ShellTestSupport.find(editor, CodeEditorPanel.class).get(0);
		JEditorPane pane = ShellTestSupport.find(code, JEditorPane.class).get(0);
		// The editor's new document must be set up for Java text with the jsyntaxpane Java kit.
		assertEquals("text/java", pane.getContentType());
		assertEquals("jsyntaxpane.syntaxkits.JavaSyntaxKit", pane.getEditorKit().getClass().getName());
	}

	@Test
	public void navigatorItemsOfAReferenceAreItsTargetsAndCommandsAreFoundInAnyCase() throws Exception {
		ActionDescriptorRegistry registry = shell.gui.getActionDescriptorRegistry();
		ActionDescriptor target = registry.getActionDescriptor("/bos");
		// A descriptor that only names another's path as its reference must show the same number
		// of children in the navigator as that target.
		ActionDescriptor reference = new ActionDescriptor();
		reference.setName("riferimento");
		reference.setReference(target.getPath().toString());
		int children = new NavigatorItem(target, shell.gui).getChildCount();
		assertTrue(children > 0);
		assertEquals(children, new NavigatorItem(reference, shell.gui).getChildCount());

		// The command is looked up in lower case, so the registry must match command names
		// regardless of case.
		assertNotNull(registry.getActionDescriptorByCommand("bos-editor"));
	}

	@Test
	public void alertsPaneStepsThroughThePostedAlerts() throws Exception {
		final AlertManager alerts = (AlertManager) shell.context.getBean("bosAlertManager");
		shell.menu("BOS-ALERTS");
		AlertManagerImpl pane = shell.waitForContent(AlertManagerImpl.class);
		// Alerts are posted on the event thread; the pane then shows the last one posted, and next
		// is disabled.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				alerts.info("Primo", "uno");
				alerts.warning("Secondo", "due");
				alerts.severe("Terzo", "tre");
			}
		});
		List<GButton> buttons = ShellTestSupport.find(pane, GButton.class);
		// The pane's buttons are taken by position: first, previous, next, last and clean.
		GButton first = buttons.get(0), prev = buttons.get(1), next = buttons.get(2), last = buttons.get(3), clean = buttons.get(4);
		GTextArea text = ShellTestSupport.find(pane, GTextArea.class).get(0);
		assertEquals("tre", text.getText());
		assertFalse(next.isEnabled());
		click(prev);
		assertEquals("due", text.getText());
		click(first);
		assertEquals("uno", text.getText());
		assertFalse(prev.isEnabled());
		click(next);
		assertEquals("due", text.getText());
		click(last);
		assertEquals("tre", text.getText());
		click(clean);
		assertEquals("", text.getText());
		assertFalse(first.isEnabled());
	}

	/**
	 * Sets the text and sends an Enter key press straight to the field, the way a user submits a
	 * command.
	 */
	private static void submit(final GTextField field, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setText(text);
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
						KeyEvent.VK_ENTER, '\n'));
			}
		});
	}

	private static void press(final Container c, final String icon) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (GButton b : ShellTestSupport.find(c, GButton.class)) {
					// Icons are compared by identity, so a button matches only if the resources
					// return the same icon instance for the name.
					if (b.getIcon() == shell.gui.getGraphicResources().getSmallIcon(icon))
						b.doClick();
				}
			}
		});
	}

	private static void click(final GButton button) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}
}
