/*
 * Drives the desktop client end to end. A configuration with one transfer is saved under a
 * temporary user.home, and Main.main starts the client. A file dropped in the source folder must
 * reach a local UploadServer within about ten seconds. The configuration dialog is then operated
 * through Swing to add a second transfer. Steps that open a window are queued with invokeLater and
 * the window is then found by polling with waitFor; other Swing steps run with invokeAndWait, so
 * they are finished before the test goes on. Finally the saved file is restored and checked for
 * the new transfer and its encrypted password.
 */
package com.fenrelia.mft.client;

import static com.fenrelia.client.gui.ShellTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.gui.swing.GPasswordField;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.mft.client.cfg.Configuration;
import com.fenrelia.mft.client.cfg.ConfigurationManager;
import com.fenrelia.mft.client.cfg.Transfer;
import com.fenrelia.mft.client.cfg.ui.ConfigDialog;
import com.fenrelia.mft.client.cfg.ui.NetworkPanel;
import com.fenrelia.mft.client.cfg.ui.TransfersPanel;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import stubs.UploadServer;

/**
 * The client as its start runs it: configuration from the file, scheduled uploads, the dialog.
 */
public class ClientTest {

	@Test
	public void startsFromTheSavedConfigurationUploadsAndConfigures() throws Exception {
		File home = Files.createTempDirectory("mft").toFile();
		// Pointing user.home at the temporary folder puts the saved configuration file there,
		// which is where the last assertions read it back.
		System.setProperty("user.home", home.getPath());
		File received = new File(home, "received");
		UploadServer server = new UploadServer(received, "clock", "secret");
		int port = server.start(0);
		File source = new File(home, "source");
		source.mkdirs();

		Configuration cfg = new Configuration();
		cfg.setWorkingDirectory(new File(home, "work").getPath());
		cfg.setAutostart(true);
		cfg.setEnableTray(false);
		Transfer t = new Transfer();
		t.setClientId("CLOCK-01");
		t.setFilePath(source.getPath());
		t.setFileName("badge.txt");
		t.setEndpoint("http://127.0.0.1:" + port + "/");
		t.setEndpointUsername("clock");
		// The password is stored encrypted with the client's own DES helper, just as the dialog
		// will store the second one.
		t.setEndpointPassword(Main.getInstance().getDESCrypt().encrypt("secret"));
		// A one-second schedule lets the first upload happen while the polling loop below waits.
		t.setScheduleSeconds("1");
		cfg.getTransfers().add(t);
		new ConfigurationManager().save(cfg);

		Main.main(new String[0]);
		assertTrue(Main.getInstance().isRunning());
		FileWriter w = new FileWriter(new File(source, "badge.txt"));
		w.write("0001;08:00;IN\n");
		w.close();
		// Polls up to 100 times at 100 ms, about ten seconds, until the server has stored
		// anything. listFiles returns null while the received folder does not exist yet, which the
		// loop treats as nothing received.
		for (int i = 0; i < 100 && (received.listFiles() == null || received.listFiles().length == 0); i++) {
			Thread.sleep(100);
		}
		// Files uploaded for client id CLOCK-01 are expected in a folder named CLOCK_01.
		assertEquals(1, new File(received, "CLOCK_01").listFiles().length);
		assertTrue(new File(cfg.getWorkingDirectory(), "backup").isDirectory());

		// the dialog adds a transfer, refuses the same id twice, and saves with the password encrypted
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Main.getInstance().configure();
			}
		});
		final ConfigDialog dialog = (ConfigDialog) waitFor(ConfigDialog.class, null);
		final TransfersPanel transfers = find(dialog, TransfersPanel.class).get(0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				find(dialog, JTabbedPane.class).get(0).setSelectedComponent(transfers);
			}
		});
		// the new transfer's folder exists: no failing run saves the configuration while it is read back
		new File(home(), "source2").mkdirs();
		// The second call repeats the id of the existing transfer and must be refused, so the
		// saved configuration ends with exactly two transfers.
		create(transfers, "CLOCK-02");
		create(transfers, "CLOCK-01");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The text fields are taken by their position in the panel: folder, file name,
				// endpoint, username, then schedule seconds.
				List<GTextField> fields = find(transfers, GTextField.class);
				fields.get(0).setText(new File(home(), "source2").getPath());
				fields.get(1).setText("b.txt");
				fields.get(2).setText("http://127.0.0.1:1/");
				fields.get(3).setText("clock2");
				fields.get(4).setText("30");
				find(transfers, GPasswordField.class).get(0).setText("pw2");
				press(transfers, "save");
				// no proxy: its port may be left empty
				find(find(dialog, NetworkPanel.class).get(0), GTextField.class).get(1).setText("");
				press(dialog, "Save");
			}
		});
		server.stop();

		Configuration saved = new ConfigurationManager().restore();
		assertEquals(2, saved.getTransfers().size());
		Transfer second = saved.getTransfers().get(1);
		assertEquals("CLOCK-02", second.getClientId());
		assertEquals("pw2", Main.getInstance().getDESCrypt().decrypt(second.getEndpointPassword()));
		// The stored value must differ from the plain text and still decrypt back to it.
		assertTrue(!"pw2".equals(second.getEndpointPassword()));
		assertTrue(Files.readString(new File(home, ConfigurationManager.DEFAULT_CONFIGURATION_FILENAME).toPath()).contains("id=\"CLOCK-02\""));
		assertNull(Main.getInstance().getDESCrypt().decrypt(null));
		Main.getInstance().stop();
	}

	private static File home() {
		return new File(System.getProperty("user.home"));
	}

	/** New transfer from the toolbar, answering the id dialog. */
	private static void create(final TransfersPanel transfers, final String id) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				press(transfers, "new");
			}
		});
		// Waits for a showing JDialog that is not the ConfigDialog itself, that is, the id
		// question opened by the new button.
		final JDialog input = (JDialog) waitFor(JDialog.class, ConfigDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JOptionPane pane = find(input, JOptionPane.class).get(0);
				pane.setInputValue(id);
				// Setting the input value and then the OK value answers the option pane the way a
				// click on OK would.
				pane.setValue(JOptionPane.OK_OPTION);
			}
		});
		// An empty task run with invokeAndWait returns only after the events queued before it have
		// been handled, including the pane closing and the panel reacting to the new id.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * Clicks the first button whose text equals the argument, or whose icon is the very same small
	 * icon the resource factory returns for that name. It does nothing when no button matches.
	 */
	private static void press(Container c, String iconOrText) {
		javax.swing.Icon icon = com.fenrelia.gui.resources.GraphicResourcesFactory.getGraphicResource().getSmallIcon(iconOrText);
		for (javax.swing.AbstractButton b : find(c, javax.swing.AbstractButton.class)) {
			if (iconOrText.equals(b.getText()) || (icon != null && b.getIcon() == icon)) {
				b.doClick();
				return;
			}
		}
	}

	/**
	 * Polls all application windows every 100 ms for about ten seconds and returns the first
	 * showing window of the given type that is not of the excluded type; null excludes nothing. If
	 * none appears, the test fails with an AssertionError.
	 */
	private static Window waitFor(Class<?> type, Class<?> not) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && type.isInstance(w) && (not == null || !not.isInstance(w)))
					return w;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type);
	}
}
