/*
 * Drives the shell's time management windows against the service bean taken from the shell's
 * Spring context: the EasyTime month sheet, its area administration and the daily schedule editor.
 * start opens the EasyTime window once and keeps the fields of its embedded person search, and the
 * administration tests pick their area through these same fields. Actions run on the event thread;
 * press clicks a toolbar button by icon and answers, from the test thread, the confirmation
 * dialogs the click raises. Tests run in name order over one database, so the administration tests
 * open December 2026 for area PA01 before the month sheet test edits it.
 */
package com.fenrelia.hrms.tm.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.client.gui.ShellTestSupport;
import com.fenrelia.gui.notifications.NotificationMessage;
import com.fenrelia.gui.swing.GButton;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.gui.swing.ext.GField;
import com.fenrelia.hrms.pa.gui.PersonManager;
import com.fenrelia.hrms.tm.api.TimeManager;
import com.fenrelia.hrms.tm.api.model.DailySchedule;
import com.fenrelia.hrms.tm.api.model.EasyTimePersonnelAreaParameters;
import com.fenrelia.hrms.tm.easytime.gui.ControlPanel;
import com.fenrelia.hrms.tm.easytime.gui.EasyTimeAdminPanel;
import com.fenrelia.hrms.tm.easytime.gui.EasyTimePanel;
import com.fenrelia.hrms.tm.easytime.gui.MonthTableModel;
import com.fenrelia.hrms.tm.gui.params.DailySchedulePanel;
import com.fenrelia.log.LogEvent;
import com.fenrelia.log.LogListener;
import com.fenrelia.log.LogListenerSupport;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order runs the three administration tests, then the schedule test, then the month sheet
 * test, which needs the month opened and left enabled by the tests before it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
/**
 * The time management windows of the shell: EasyTime month sheet, its administration, daily schedules.
 */
public class TimeWindowsTest {

	private static ShellTestSupport shell;

	private static TimeManager tm;

	private static List<GField> search;

	@BeforeClass
	public static void start() throws Exception {
		shell = new ShellTestSupport("admin", "admin");
		// The service bean lets a test check what a window saved without going through the window.
		tm = (TimeManager) shell.context.getBean("bosHrmsTimeManager");
		shell.menu("HRMS-EASYTIME");
		search = ShellTestSupport.find(shell.waitForContent(PersonManager.class), GField.class);
	}

	@AfterClass
	public static void stop() {
		shell.stop();
	}

	@Test
	public void monthSheetEditsSavesReloadsAndMoves() throws Exception {
		EasyTimePanel panel = shell.waitForContent(EasyTimePanel.class);
		// Area PA01, then personnel number 1001 in field 2, loads that person's current month.
		submit(search.get(0), "PA01");
		submit(search.get(2), "1001");
		final JTable table = ShellTestSupport.find(panel, JTable.class).get(0);
		final MonthTableModel model = (MonthTableModel) table.getModel();
		// 31 rows: the sheet shows December.
		assertEquals(31, model.getRowCount());
		// Compared with the schedule's current value, not a constant, because the schedule test,
		// which runs before this one, changes D8.
		assertEquals(tm.getDailySchedule("STD", "D8").getDailyWorkingTime(), model.getValueAt(0, 2));
		assertEquals(null, model.getValueAt(4, 3));

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Typing 7,50 into column 3 of row 4 is expected to be saved as 480.
				model.setValueAt("7,50", 4, 3);
			}
		});
		press(panel, "save");
		assertEquals(Integer.valueOf(480), tm.getWorkedMonth(2026, 12, "PA01", 1001L).getWorkedDays()[4].getDailyWorkedTime());
		// Refresh reloads from the service, and the cell shows the stored 480.
		press(panel, "refresh");
		assertEquals(480, model.getValueAt(4, 3));

		// reloading with unsaved changes, and saving them when asked, saves the user's changes
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				model.setValueAt("6,00", 5, 3);
			}
		});
		// Refresh with an unsaved 6,00 asks for confirmation; press answers yes, so the change is
		// saved as 360 before the reload.
		press(panel, "refresh");
		assertEquals(Integer.valueOf(360), tm.getWorkedMonth(2026, 12, "PA01", 1001L).getWorkedDays()[5].getDailyWorkedTime());

		// the weekly override with its days left empty is refused, the month stays as it was
		final GButton override = ShellTestSupport.find(ShellTestSupport.find(panel, ControlPanel.class).get(0), GButton.class).get(0);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				override.doClick();
			}
		});
		assertEquals(tm.getDailySchedule("STD", "D8").getDailyWorkingTime(), model.getValueAt(0, 2));

		// November has 30 rows; going forward again returns to December's 31.
		press(panel, "go-previous");
		assertEquals(30, model.getRowCount());
		press(panel, "go-next");
		assertEquals(31, model.getRowCount());
	}

	@Test
	public void administrationClosesAMonthOnlyWhenItAndTheNextAreConfirmed() throws Exception {
		shell.menu("HRMS-EASYTIME-ADMIN");
		EasyTimeAdminPanel admin = shell.waitForContent(EasyTimeAdminPanel.class);
		submit(search.get(0), "PA01");
		List<GTextField> fields = ShellTestSupport.find(admin, GTextField.class);
		// Field 2 holds the working month.
		setText(fields.get(2), "12");
		// Closing the first confirmation without an answer saves nothing.
		press(admin, "save", JOptionPane.CLOSED_OPTION);
		// Answering yes and then no leaves the working month at 11 and November still enabled.
		press(admin, "save", JOptionPane.YES_OPTION, JOptionPane.NO_OPTION);
		assertEquals(Integer.valueOf(11), tm.getEasyTimePersonnelAreaParameters("PA01").getWorkingMonth());
		assertTrue(tm.getWorkedMonth(2026, 11, "PA01", 1001L).isEnable());
	}

	@Test
	public void administrationOpensTheNextMonthOfTheArea() throws Exception {
		shell.menu("HRMS-EASYTIME-ADMIN");
		EasyTimeAdminPanel admin = shell.waitForContent(EasyTimeAdminPanel.class);
		// Loading PA02 first and then PA01 checks that the fields are refilled from PA01: month
		// 11, year 2026.
		submit(search.get(0), "PA02");
		submit(search.get(0), "PA01");
		List<GTextField> fields = ShellTestSupport.find(admin, GTextField.class);
		assertEquals("11", fields.get(2).getText());
		assertEquals("2026", fields.get(3).getText());

		// Removes this person's December, so the month asserted below is created by the save
		// itself.
		tm.deleteWorkedMonth(2026, 12, "PA01", 1001L);
		fields.get(2).setText("12");
		// No answers are given, so every confirmation is answered yes.
		press(admin, "save");
		EasyTimePersonnelAreaParameters params = tm.getEasyTimePersonnelAreaParameters("PA01");
		assertEquals(Integer.valueOf(12), params.getWorkingMonth());
		assertTrue(params.isEnabled());
		assertFalse(tm.getWorkedMonth(2026, 11, "PA01", 1001L).isEnable());
		assertTrue(tm.getWorkedMonth(2026, 12, "PA01", 1001L).isEnable());
		// Index 24 is 25 December, marked a holiday in the newly opened month; PA02 gets no month.
		assertTrue(tm.getWorkedMonth(2026, 12, "PA01", 1003L).getWorkedDays()[24].isHoliday());
		assertNull(tm.getWorkedMonth(2026, 12, "PA02", 2001L));
	}

	@Test
	public void administrationShowsEachAreasMonthAndSavesTheEnabledFlagAlone() throws Exception {
		shell.menu("HRMS-EASYTIME-ADMIN");
		EasyTimeAdminPanel admin = shell.waitForContent(EasyTimeAdminPanel.class);
		submit(search.get(0), "PA01");
		submit(search.get(0), "PA02");
		List<GTextField> fields = ShellTestSupport.find(admin, GTextField.class);
		// PA02 has no working month, so the month and year fields show empty.
		assertEquals("", fields.get(2).getText());
		assertEquals("", fields.get(3).getText());
		final JCheckBox enable = ShellTestSupport.find(admin, JCheckBox.class).get(0);
		setSelected(enable, true);
		press(admin, "save");
		assertTrue(tm.getEasyTimePersonnelAreaParameters("PA02").isEnabled());
		// Saving the flag alone leaves the working month null.
		assertNull(tm.getEasyTimePersonnelAreaParameters("PA02").getWorkingMonth());

		submit(search.get(0), "PA01");
		Integer month = tm.getEasyTimePersonnelAreaParameters("PA01").getWorkingMonth();
		setSelected(enable, false);
		press(admin, "save");
		assertFalse(tm.getEasyTimePersonnelAreaParameters("PA01").isEnabled());
		// Disabling PA01 keeps its working month.
		assertEquals(month, tm.getEasyTimePersonnelAreaParameters("PA01").getWorkingMonth());
		// Re-enables PA01 for the tests that run after this one.
		setSelected(enable, true);
		press(admin, "save");
	}

	@Test
	public void dailySchedulesAreFoundCreatedAndUpdated() throws Exception {
		shell.menu("HRMS-DAILY-SCHEDULE");
		DailySchedulePanel panel = shell.waitForContent(DailySchedulePanel.class);
		GField name = ShellTestSupport.find(panel, GField.class).get(0);
		List<GTextField> fields = ShellTestSupport.find(panel, GTextField.class);
		GTextField group = fields.get(1), description = fields.get(2), time = fields.get(3);

		// Loading D8 fills group, description and time, with the time shown as 08,00.
		submit(name, "D8");
		assertEquals("STD", group.getText());
		assertEquals("Otto ore", description.getText());
		assertEquals("08,00", time.getText());
		setText(description, "Otto ore e mezza");
		setText(time, "8,30");
		press(panel, "save");
		// 8,30 is stored as 510, which is 8 × 60 + 30.
		assertEquals(Integer.valueOf(510), tm.getDailySchedule("STD", "D8").getDailyWorkingTime());

		submit(name, "D6");
		assertEquals("Sei ore", description.getText());
		setText(time, "7,7x");
		press(panel, "save");
		// The unparsable time 7,7x is saved as no working time.
		assertNull(tm.getDailySchedule("STD", "D6").getDailyWorkingTime());

		// new clears the form for a new schedule.
		press(panel, "new");
		assertEquals("", description.getText());
		setText(name, "D7");
		setText(group, "STD");
		setText(time, "7,00");
		press(panel, "save");
		DailySchedule created = tm.getDailySchedule("STD", "D7");
		assertEquals(Integer.valueOf(420), created.getDailyWorkingTime());
		// the holiday schedule of the schedule shown before is not carried over
		assertNull(created.getHolidaySchedule());

		// a schedule that cannot be created is reported
		final List<Object> notified = new ArrayList<Object>();
		// Collects only NotificationMessage events from the shared log support while the second D7
		// is saved.
		LogListener listener = new LogListener() {
			public void log(LogEvent event) {
				if (event.getMessage() instanceof NotificationMessage)
					notified.add(event.getMessage());
			}
		};
		LogListenerSupport.getInstance().addLogListener(listener);
		press(panel, "new");
		setText(name, "D7");
		setText(group, "STD");
		// D7 already exists in STD from the save above, so this creation fails and must be
		// reported exactly once; the listener is removed before the count is checked.
		press(panel, "save");
		LogListenerSupport.getInstance().removeLogListener(listener);
		assertEquals(1, notified.size());
	}

	/**
	 * Same Enter key dispatch as the person search uses; it runs on the event thread and waits for
	 * it.
	 */
	private static void submit(final GField field, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setText(text);
				field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
						KeyEvent.VK_ENTER, '\n'));
			}
		});
	}

	private static void setSelected(final JCheckBox box, final boolean selected) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Clicks only when the state differs, so the box's action runs once for each
				// change.
				if (box.isSelected() != selected)
					box.doClick();
			}
		});
	}

	private static void setText(final GTextField field, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				field.setText(text);
			}
		});
	}

	/** Presses the toolbar button with the icon, giving the answers in turn to the confirmations it asks (then yes), until it is done. */
	private static void press(final Container panel, final String icon, Integer... answers) throws Exception {
		// Counts the confirmations answered across the whole call and indexes into answers.
		int asked = 0;
		final boolean[] done = new boolean[1];
		// invokeLater lets the click wait on a modal confirmation while this thread keeps polling;
		// done turns true only after every matching button's action has returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (GButton b : ShellTestSupport.find(panel, GButton.class)) {
					if (b.getIcon() == shell.gui.getGraphicResources().getSmallIcon(icon))
						b.doClick();
				}
				done[0] = true;
			}
		});
		// Polls up to 300 times, 100 ms apart. Each showing JDialog is taken as a confirmation,
		// and its option pane is given the next answer, or YES_OPTION once the answers run out,
		// which closes it.
		for (int i = 0; !done[0] && i < 300; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					final JOptionPane pane = ShellTestSupport.find((JDialog) w, JOptionPane.class).get(0);
					final Integer answer = asked < answers.length ? answers[asked] : Integer.valueOf(JOptionPane.YES_OPTION);
					asked++;
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							pane.setValue(answer);
						}
					});
				}
			}
		}
		// Fails if the button's work did not finish within the wait.
		assertTrue(done[0]);
	}
}
