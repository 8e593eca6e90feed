/*
 * Tests the launcher in the running JVM. It traps System.exit so that "--help" can print the list
 * of options and exit without ending the test. It then starts "--gui" and waits for the main
 * window to appear. Each launch runs on its own thread, and the database is placed in a new
 * temporary folder through the bos.db.file system property.
 */
package com.fenrelia.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenrelia.bootstrap.Launcher;
import com.fenrelia.gui.swing.GFrame;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;

/**
 * The Launcher program: its option list, and the delegate that starts the shell.
 */
public class LauncherTest {

	@SuppressWarnings("removal")
	@Test
	public void helpListsTheDelegatesAndGuiStartsTheShell() throws Exception {
		File dir = Files.createTempDirectory("bos").toFile();
		System.setProperty("bos.db.file", new File(dir, "bos").getPath());
		final int[] exit = { -1 };
		// This manager allows everything except exit. An exit records its status and is turned
		// into a SecurityException, so the help thread ends without stopping the JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// The help run happens on another thread, so this thread can carry on and then wait for it
		// for up to a minute.
		Thread help = launch("--help");
		ShellTestSupport.login("admin", "admin");
		System.setOut(new PrintStream(buffer));
		try {
			help.join(60000);
		} finally {
			System.setOut(out);
			// Restoring the stream and removing the manager here lets later code and tests really
			// exit and print normally.
			System.setSecurityManager(null);
		}
		assertEquals(0, exit[0]);
		assertTrue(buffer.toString(), buffer.toString().contains("--gui"));
		assertTrue(buffer.toString(), buffer.toString().contains("Starts the desktop shell"));

		launch("--gui");
		// Polls every 100 ms, up to 300 times (30 seconds), for a showing frame with the program's
		// title.
		for (int i = 0; i < 300 && frame() == null; i++) {
			Thread.sleep(100);
		}
		assertEquals("Fenrelia BOS", frame().getTitle());
		frame().dispose();
	}

	private static Thread launch(final String option) {
		Thread t = new Thread() {
			public void run() {
				try {
					Launcher.main(new String[] { option });
				} catch (RuntimeException e) {
					// The trapped exit reaches this point wrapped in a RuntimeException. Only that
					// case is swallowed, and any other failure is rethrown on the launch thread.
					if (!(e.getCause() instanceof SecurityException))
						throw e;
				}
			}
		};
		t.start();
		return t;
	}

	private static GFrame frame() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof GFrame && f.isShowing() && "Fenrelia BOS".equals(f.getTitle()))
				return (GFrame) f;
		}
		return null;
	}
}
