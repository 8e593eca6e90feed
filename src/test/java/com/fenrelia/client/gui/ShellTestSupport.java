package com.fenrelia.client.gui;

import static org.junit.Assert.assertFalse;

import com.fenrelia.DatabaseTestSupport;
import com.fenrelia.gui.Gui;
import com.fenrelia.gui.actions.BaseAction;
import com.fenrelia.gui.sx.LoginDialog;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GLabel;
import com.fenrelia.gui.swing.GPasswordField;
import com.fenrelia.gui.swing.GTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the desktop shell as Main does, on a fresh database, answering its login dialog.
 */
public class ShellTestSupport {

	public ClassPathXmlApplicationContext context;

	public Gui gui;

	/** The dialog's message after each refused login */
	public List<String> loginMessages = new ArrayList<String>();

	/**
	 * Starts the shell; each pair of credentials is tried in turn, the last must get in.
	 */
	public ShellTestSupport(String... credentials) throws Exception {
		// Each shell starts from a new database, so nothing from an earlier test class carries
		// over.
		DatabaseTestSupport.newDatabase();
		final Exception[] failure = new Exception[1];
		// Building the context shows the login dialog and waits for an answer, so it runs on its
		// own thread while this one answers the dialog.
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
		loginMessages = login(credentials);
		// Waits at most 30 seconds for the context to finish.
		boot.join(30000);
		// A startup failure on the other thread is rethrown here, so the test fails with its real
		// cause.
		if (failure[0] != null)
			throw failure[0];
		gui = (Gui) context.getBean("bosGui");
		Thread t = new Thread(gui);
		t.start();
		// Waits until the GUI's run method has returned.
		t.join();
		// An empty task run and waited for returns only after the events queued before it have
		// run, so the frame is built by then.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	public void stop() {
		gui.getFrame().dispose();
		context.close();
	}

	/**
	 * Answers the login dialog of a starting program with each pair of credentials in turn;
	 * returns the dialog's message after each refused one.
	 */
	public static List<String> login(String... credentials) throws Exception {
		LoginDialog dialog = waitForLoginDialog();
		List<String> messages = new ArrayList<String>();
		// Credentials come in pairs of username then password. An odd count ends with an
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < credentials.length; i += 2) {
			String message = login(dialog, credentials[i], credentials[i + 1]);
			if (message != null)
				messages.add(message);
		}
		return messages;
	}

	private static LoginDialog waitForLoginDialog() throws InterruptedException {
		// Polls 300 times at 100 ms, about 30 seconds, before giving up.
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
				((JTextComponent) find(dialog, GTextField.class).get(0)).setText(username);
				((JTextComponent) find(dialog, GPasswordField.class).get(0)).setText(password);
				for (GButton b : find(dialog, GButton.class)) {
					if ("Login".equals(b.getText()))
						b.doClick();
				}
			}
		});
		// A closed dialog means the login was accepted.
		if (!dialog.isVisible())
			return null;
		for (GLabel label : find(dialog, GLabel.class)) {
			// A refused login shows its message as a red label.
			if (Color.red.equals(label.getForeground()))
				return label.getText();
		}
		// A dialog still open with no red message fails here, rather than returning null as if it
		// had been accepted.
		assertFalse(dialog.isVisible());
		return null;
	}

	/** The components of the type inside the container, in depth-first order. */
	public static <T> List<T> find(Container c, Class<T> type) {
		List<T> list = new ArrayList<T>();
		// Each component is listed before its own children.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				list.add(type.cast(child));
			if (child instanceof Container)
				list.addAll(find((Container) child, type));
		}
		return list;
	}

	/** Runs the action of a command on the event thread, as its menu item does. */
	public void menu(String command) throws Exception {
		SwingUtilities.invokeAndWait(menuItem(command));
	}

	/** What the menu item of a command does when clicked; to be run on the event thread. */
	public Runnable menuItem(String command) throws Exception {
		final BaseAction action = gui.getActionManager().getActionByCommand(command);
		return new Runnable() {
			public void run() {
				action.actionPerformed(new ActionEvent(gui, ActionEvent.ACTION_PERFORMED, action.getActionCommand()));
			}
		};
	}

	/** Waits until the window's content of the class shows, with its components built. */
	public <T extends Container> T waitForContent(Class<T> type) throws Exception {
		// Tries 100 times at 100 ms, about 10 seconds. The content counts only once it has
		// children.
		for (int i = 0; i < 100; i++) {
			List<T> found = find(gui.getFrame(), type);
			if (!found.isEmpty() && found.get(0).getComponentCount() > 0) {
				// Gives pending work 200 ms, then drains the events already queued, before handing
				// the content to the test.
				Thread.sleep(200);
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
					}
				});
				return found.get(0);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getName());
	}
}
