/*
 * Drives the shell's person search window. openSearch starts one shell, opens the window and
 * registers a listener on PersonManager that records each area change as 'area <code>' and each
 * person change as 'person <last name>' in the shared events list. Tests type into the window's
 * GField list by index, press Enter through a synthetic key event on the event thread, and read
 * the chosen area and person back from the manager. Both tests share the one window, so whatever
 * area and person one test leaves are what the next starts from.
 */
package com.fenrelia.hrms.pa.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.client.gui.ShellTestSupport;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GDialog;
import com.fenrelia.gui.swing.GList;
import com.fenrelia.gui.swing.ext.GEntityList;
import com.fenrelia.gui.swing.ext.GField;
import com.fenrelia.hrms.pa.gui.pm.PersonChangeEvent;
import com.fenrelia.hrms.pa.gui.pm.PersonManagerListener;
import com.fenrelia.hrms.pa.gui.pm.PersonnelAreaChangeEvent;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The person search window of the shell: area and person by code, name or list, and bookmarks.
 */
public class PersonSearchTest {

	private static ShellTestSupport shell;

	private static PersonManager manager;

	private static List<GField> fields;

	/**
	 * Appended by the listener and polled by waitFor; it keeps every event of the class's run, so
	 * a test checks the last entry, not just presence.
	 */
	private static List<String> events = new ArrayList<String>();

	@BeforeClass
	public static void openSearch() throws Exception {
		shell = new ShellTestSupport("admin", "admin");
		shell.menu("HRMS-PERSON-MANAGER");
		manager = shell.waitForContent(PersonManager.class);
		fields = ShellTestSupport.find(manager, GField.class);
		PersonManager.addPersonManagerListener(new PersonManagerListener() {
			public void personnelAreaChange(PersonnelAreaChangeEvent e) {
				// A null new area is recorded as 'area null'.
				events.add("area " + (e.getNewPersonnelArea() == null ? null : e.getNewPersonnelArea().getPersonnelArea()));
			}

			public void personChange(PersonChangeEvent e) {
				events.add("person " + (e.getNewPerson() == null ? null : e.getNewPerson().getPersonalData().getLastname()));
			}
		});
	}

	@AfterClass
	public static void stop() {
		shell.stop();
	}

	@Test
	public void areaByCodeThenPersonByNameFromTheListThenBookmark() throws Exception {
		// Submitting the code PA01 in field 0 loads the area, shows its description in field 1 and
		// fires an area event.
		submit(fields.get(0), "PA01");
		assertEquals("PA01", manager.getPersonnelArea().getPersonnelArea());
		assertEquals("Sede Milano", fields.get(1).getText());
		assertTrue(events.contains("area PA01"));

		// two matches: the list opens and the second row is picked
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fields.get(3).setText("Ros%");
				enter(fields.get(3));
			}
		});
		GEntityList list = waitForList();
		final JTable table = ShellTestSupport.find(list, JTable.class).get(0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Selects the second row, then clicks 2 px inside its first cell with a click
				// count of 2, which is a double click.
				Rectangle r = table.getCellRect(1, 0, true);
				table.setRowSelectionInterval(1, 1);
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						r.x + 2, r.y + 2, 2, false));
			}
		});
		waitFor("person Rossini");
		// The double-clicked row belongs to personnel number 1002.
		assertEquals(Long.valueOf(1002), manager.getPerson().getOrganizationalAsignment().getPersonnelNumber());
		assertEquals("Anna", fields.get(4).getText());

		// The user-add button bookmarks the current person before another one is searched.
		press("user-add");
		submit(fields.get(3), "Bianchi");
		assertEquals("Bianchi", manager.getPerson().getPersonalData().getLastname());

		final GList bookmarks = ShellTestSupport.find(manager, GList.class).get(0);
		// A bookmark reads the area, a dot, the personnel number padded to eight digits, then the
		// person's names; selecting it brings that person back.
		assertEquals("PA01.00001002 Rossini Anna", bookmarks.getModel().getElementAt(0).toString());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				bookmarks.setSelectedIndex(0);
			}
		});
		assertEquals("Rossini", manager.getPerson().getPersonalData().getLastname());
	}

	@Test
	public void aCodeThatMatchesNothingClearsTheArea() throws Exception {
		submit(fields.get(0), "XX99");
		assertNull(manager.getPersonnelArea());
		// An unknown code also empties the code field.
		assertEquals("", fields.get(0).getText());
	}

	private static void submit(final GField field, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setText(text);
				enter(field);
			}
		});
	}

	/**
	 * Only KEY_PRESSED is dispatched, with VK_ENTER and a newline char; callers run it on the
	 * event thread, as submit and the task above do.
	 */
	private static void enter(GField field) {
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
	}

	private static void press(final String icon) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (GButton b : ShellTestSupport.find(manager, GButton.class)) {
					// Matches by identity: a button is clicked only when its icon is the very
					// object getSmallIcon returns for the name.
					if (b.getIcon() == shell.gui.getGraphicResources().getSmallIcon(icon))
						b.doClick();
				}
			}
		});
	}

	private static GEntityList waitForList() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				// Returns the first entity list inside any showing GDialog, polling every 100 ms
				// for about ten seconds.
				if (w instanceof GDialog && w.isShowing() && !ShellTestSupport.find((GDialog) w, GEntityList.class).isEmpty())
					return ShellTestSupport.find((GDialog) w, GEntityList.class).get(0);
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no list");
	}

	private static void waitFor(String event) throws Exception {
		for (int i = 0; i < 100 && !events.contains(event); i++) {
			Thread.sleep(100);
		}
		// Once the event is seen, the empty task lets the events already queued run, and the
		// assert then requires the wanted event to be the last one recorded.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertEquals(event, events.get(events.size() - 1));
	}
}
