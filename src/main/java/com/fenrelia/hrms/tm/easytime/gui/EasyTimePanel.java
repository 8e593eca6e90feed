/*
 * Shows and edits one person's worked month as a table with grouped headers, loading and saving it
 * through a TimeManager bean taken from the application context. Person-manager events set the
 * current person, and a person change loads that person's last worked month. Toolbar commands
 * save, reload or step to the adjacent month. Person changes and navigation both go through
 * setWorkedMonth, which first offers to save unsaved edits, then hands the month to the control
 * panel and the table model. setGui must run before initializeWindow, which reads the bean and
 * messages from gui; disposeWindow unregisters the person listener.
 */
package com.fenrelia.hrms.tm.easytime.gui;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.GuiAware;
import com.fenrelia.gui.swing.GBuilder;
import com.fenrelia.gui.swing.GPanel;
import com.fenrelia.gui.swing.GToolBar;
import com.fenrelia.gui.swing.table.ColumnDescriptor;
import com.fenrelia.gui.swing.table.header.ColumnGroup;
import com.fenrelia.gui.swing.table.header.GroupableTableColumnModel;
import com.fenrelia.gui.swing.table.header.GroupableTableHeader;
import com.fenrelia.gui.windows.WindowAware;
import com.fenrelia.gui.windows.WindowDescriptor;
import com.fenrelia.gui.windows.WindowUtils;
import com.fenrelia.hrms.api.HrmsException;
import com.fenrelia.hrms.pa.api.model.Person;
import com.fenrelia.hrms.pa.api.model.PersonnelArea;
import com.fenrelia.hrms.pa.gui.PersonManager;
import com.fenrelia.hrms.pa.gui.pm.PersonChangeEvent;
import com.fenrelia.hrms.pa.gui.pm.PersonManagerListener;
import com.fenrelia.hrms.pa.gui.pm.PersonnelAreaChangeEvent;
import com.fenrelia.hrms.tm.api.TimeManager;
import com.fenrelia.hrms.tm.api.model.WorkedMonth;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Calendar;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EasyTimePanel extends GPanel implements GuiAware, WindowAware,
		ActionListener, PersonManagerListener {

	private static final long serialVersionUID = 3029153553767148495L;

	private static final Log logger = LogFactory.getLog(EasyTimePanel.class);

	public static final String MESSAGES_PREFIX = "bos.hrms.tm.easytime.";

	/**
	 * Monitor for saveChanges; because Java monitors are reentrant, a nested call on the same
	 * thread still enters and is then stopped by saveInProgress.
	 */
	private final Object mutex = new Object();

	private TimeManager tm;

	/**
	 * Month currently shown; null when there is no person or no month was found. Only
	 * setWorkedMonth assigns it.
	 */
	private WorkedMonth wm;

	private Gui gui;

	/**
	 * Kept only so that window-close can hand it to WindowUtils.closeWindow.
	 */
	private Object windowContainer;

	private PersonnelArea personnelArea;

	private Person person;

	private GToolBar toolBar;

	private ControlPanel controlPanel;

	private JTable monthTable;

	private MonthTableModel monthModel;

	private boolean saveInProgress = false;

	public void personnelAreaChange(PersonnelAreaChangeEvent e) {
		// Only the table model is cleared; the field wm is left unchanged.
		monthModel.setWorkedMonth(null);
		personnelArea = e.getNewPersonnelArea();
	}

	public void personChange(PersonChangeEvent e) {
		person = e.getNewPerson();
		// A null person yields a null month, which setWorkedMonth turns into an empty, disabled
		// view.
		WorkedMonth wm = null;
		if (person != null) {
			wm = getLastWorkedMonth();
		}

		setWorkedMonth(wm);
	}

	public void setGui(Gui gui) {
		this.gui = gui;
	}

	@SuppressWarnings("serial")
	public void initializeWindow() {
		// Every load and save uses tm, so this has to happen before any person event or toolbar
		// action is handled.
		tm = (TimeManager) gui.getApplicationContext().getBean(
				"bosHrmsTimeManager");

		// General layout
		setLayout(new BorderLayout());

		// This panel is passed in as the listener, and setEnabledComponents later looks actions up
		// by these same paths.
		toolBar = GBuilder.buildToolBar(gui, this, new String[] {
				"/window/close",
				"|",
				"/document/save",
				"/document/reload",
				"|",
				"/move/previous",
				"/move/next",
				"|",
				"/printing/print" });
		add(toolBar, BorderLayout.NORTH);

		GPanel containerPanel = GBuilder.buildPanel(new BorderLayout());
		add(containerPanel, BorderLayout.CENTER);

		// Control Panel
		controlPanel = new ControlPanel(gui, this);
		containerPanel.add(controlPanel, BorderLayout.NORTH);

		// Month Table
		monthTable = GBuilder.buildTable();
		monthTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		monthTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		monthTable.setCellSelectionEnabled(true);
		monthTable.setRowSelectionAllowed(true);
		monthTable.setColumnSelectionAllowed(true);
		monthTable.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent e) {
			}

		});

		// One renderer instance serves both value classes, so minute formatting and row colouring
		// look the same in every column.
		MonthTableCellRenderer monthRenderer = new MonthTableCellRenderer();
		monthTable.setDefaultRenderer(String.class, monthRenderer);
		monthTable.setDefaultRenderer(Integer.class, monthRenderer);

		// The loop below reads columns from cm by model index, so cm must hold one column per
		// model column once the model is set.
		GroupableTableColumnModel cm = new GroupableTableColumnModel();
		monthTable.setColumnModel(cm);
		monthTable.setTableHeader(new GroupableTableHeader(cm));
		monthTable.setCellSelectionEnabled(true);
		monthTable.setRowSelectionAllowed(true);
		monthTable.setColumnSelectionAllowed(true);

		containerPanel.add(GBuilder.buildScrollPane(monthTable),
				BorderLayout.CENTER);

		monthModel = new MonthTableModel(gui);
		monthTable.setModel(monthModel);

		// Initializing month table column model
		for (int i = 0; i < monthModel.getColumnCount(); i++) {
			// The identifier is set to the descriptor name so the getColumnIndex lookups for the
			// groups below can find each column. The header text comes from the message key
			// "monthTable.c." plus that name, and widths are applied only when the descriptor
			// gives them.
			ColumnDescriptor cd = monthModel.getColumnDescription(i);

			cm.getColumn(i).setIdentifier(cd.getColumnName());
			cd.setI18nName(msg("monthTable.c." + cd.getColumnName()));
			cm.getColumn(i).setHeaderValue(cd.getI18nName());
			if (cd.getWidth() != null) {
				cm.getColumn(i).setWidth(cd.getWidth());
			}

			if (cd.getPreferredWidth() != null) {
				cm.getColumn(i).setPreferredWidth(cd.getPreferredWidth());
			}
		}

		ColumnGroup cg = null;

		// Day
		cg = new ColumnGroup(msg("monthTable.cg.day"));
		cg.add(cm.getColumn(cm.getColumnIndex("day")));
		cg.add(cm.getColumn(cm.getColumnIndex("weekday")));
		cm.addColumnGroup(cg);

		// Hours
		cg = new ColumnGroup(msg("monthTable.cg.hours"));
		cg.add(cm.getColumn(cm.getColumnIndex("plannedHours")));
		cg.add(cm.getColumn(cm.getColumnIndex("workedHours")));
		cg.add(cm.getColumn(cm.getColumnIndex("ordinaryHours")));
		cm.addColumnGroup(cg);

		// 1st Causal
		cg = new ColumnGroup(msg("monthTable.cg.1stCausal"));
		cg.add(cm.getColumn(cm.getColumnIndex("1stCausal")));
		cg.add(cm.getColumn(cm.getColumnIndex("1stCausalAmount")));
		cm.addColumnGroup(cg);

		// 2nd Causal
		cg = new ColumnGroup(msg("monthTable.cg.2ndCausal"));
		cg.add(cm.getColumn(cm.getColumnIndex("2ndCausal")));
		cg.add(cm.getColumn(cm.getColumnIndex("2ndCausalAmount")));
		cm.addColumnGroup(cg);

		// Overtime
		cg = new ColumnGroup(msg("monthTable.cg.overtime"));
		cg.add(cm.getColumn(cm.getColumnIndex("dailyOvertime")));
		cg.add(cm.getColumn(cm.getColumnIndex("nightlyOvertime")));
		cm.addColumnGroup(cg);

		// Registration with the static PersonManager is undone in disposeWindow.
		PersonManager.addPersonManagerListener(this);

		// Everything starts disabled until a person with an enabled month is selected.
		setEnabledComponents(false);
	}

	public void disposeWindow() {
		PersonManager.removePersonManagerListener(this);
	}

	public void setWindowObjects(WindowDescriptor windowDescriptor,
			Object windowContainer, Gui gui) {
		this.windowContainer = windowContainer;
		gui.getWindowManager().openWindowGroup("hrms-default");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Commands that match none of these branches are ignored.
		if ("window-close".equals(e.getActionCommand())) {
			WindowUtils.closeWindow(windowContainer);
		} else if ("document-save".equals(e.getActionCommand())) {
			saveChanges();
		} else if ("document-reload".equals(e.getActionCommand())) {
			reloadMonth();
		} else if ("move-next".equals(e.getActionCommand())) {
			nextMonth();
		} else if ("move-previous".equals(e.getActionCommand())) {
			previousMonth();
		}
	}

	/**
	 * Shows a wait cursor and disables the controls around the blocking update. On HrmsException
	 * the error is logged and shown to the user, and the modified flag stays set; the finally
	 * block re-enables the controls and restores the cursor either way.
	 */
	private void saveChanges() {
		synchronized (mutex) {
			if (!saveInProgress) {
				saveInProgress = true;
				Cursor saveCursor = getCursor();

				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				setEnabledComponents(false);
				validate();

				try {
					if (wm != null) {
						tm.updateWorkedMonth(wm);
					}
					// Reached only when the update succeeded or there was no month, so a failed
					// save leaves isModified true, and setWorkedMonth relies on that.
					monthModel.setModified(false);
				} catch (HrmsException e) {
					logger.error(e.getMessage(), e);
					gui.notifyError(e.getMessage());
				} finally {
					saveInProgress = false;
					setEnabledComponents(true);
					setCursor(saveCursor);
					validate();
				}
			}
		}
	}

	private void reloadMonth() {

		if (JOptionPane.showConfirmDialog(this, msg("reload.message"), msg("reload.title"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// The refetched month passes through setWorkedMonth, which may ask again about unsaved
			// edits. A failed lookup returns null, which empties the view.
			setWorkedMonth(getWorkedMonth(wm.getYear(), wm.getMonth()));
		}
	}

	private void nextMonth() {
		if (wm != null) {
			int year = wm.getYear();
			// Wraps past December: month 12 of year Y gives 13, so the lookup is for month 1 of
			// year Y+1. If no month comes back, the current one stays shown.
			int month = wm.getMonth().intValue() + 1;

			if (month == 13) {
				month = 1;
				year++;
			}

			WorkedMonth newWm = getWorkedMonth(year, month);

			if (newWm != null) {
				setWorkedMonth(newWm);
			}
		}
	}

	private void previousMonth() {
		if (wm != null) {
			int year = wm.getYear();
			// Wraps past January: month 1 of year Y gives 0, so the lookup is for month 12 of year
			// Y-1.
			int month = wm.getMonth().intValue() - 1;

			if (month == 0) {
				month = 12;
				year--;
			}

			WorkedMonth newWm = getWorkedMonth(year, month);

			if (newWm != null) {
				setWorkedMonth(newWm);
			}
		}
	}

	private void setWorkedMonth(WorkedMonth wm) {
		// Answering Yes saves and aborts the switch if the save failed. Answering No drops the
		// edits, because the new month simply replaces the model's content.
		if (monthModel.isModified()) {
			int opts = JOptionPane
					.showConfirmDialog(
							this,
							gui.getMessage(MESSAGES_PREFIX + "notsaved.message", new Object[0]),
							gui.getMessage(MESSAGES_PREFIX + "notsaved.title", new Object[0]),
							JOptionPane.YES_NO_OPTION);

			if (opts == JOptionPane.YES_OPTION) {
				saveChanges();
				// a failed save keeps the month and its changes
				if (monthModel.isModified())
					return;
			}
		}

		this.wm = wm;
		controlPanel.setPerson(personnelArea, person, wm);
		monthModel.setWorkedMonth(wm);
		// Editing is enabled only for a non-null month whose isEnable is true.
		setEnabledComponents(wm != null && wm.isEnable());
	}

	private void setEnabledComponents(boolean enabled) {
		// Only save, reload, print, the table and the control panel are toggled, so close and the
		// previous/next actions stay usable on a disabled month.
		toolBar.getAction("/document/save").setEnabled(enabled);
		toolBar.getAction("/document/reload").setEnabled(enabled);
		toolBar.getAction("/printing/print").setEnabled(enabled);
		monthTable.setEnabled(enabled);
		controlPanel.setEnabledComponents(enabled);
	}

	private WorkedMonth getWorkedMonth(int year, int month) {
		// Returns null when there is no person or when the lookup throws (the error is logged),
		// and callers treat null as "no month".
		if (person != null) {
			try {
				return tm.getWorkedMonth(
						year,
						month,
						person.getOrganizationalAsignment().getPersonnelArea(),
						person.getOrganizationalAsignment().getPersonnelNumber());
			} catch (HrmsException he) {
				logger.error(he.getMessage(), he);
				return null;
			}
		} else {
			return null;
		}
	}

	private WorkedMonth getLastWorkedMonth() {
		if (person != null) {
			try {
				return tm.getLastWorkedMonth(person
						.getOrganizationalAsignment().getPersonnelArea(),
						person.getOrganizationalAsignment().getPersonnelNumber());
			} catch (HrmsException he) {
				logger.error(he.getMessage(), he);
				return null;
			}
		}
		return null;
	}

	protected void overrideSchedule(final int mo, final int tu, final int we,
			final int th, final int fr, final int sa, final int su) {
		// Requires a non-null wm. Each day takes the argument for its Calendar weekday; for
		// example, a day whose getDayOfWeek is Calendar.SATURDAY gets sa, and any other value
		// leaves 0. The table is then refreshed as a whole.
		for (int i = 0; i < wm.getDaysOfMonth(); i++) {
			int dwt = 0;
			switch (wm.getWorkedDays()[i].getDayOfWeek()) {
			case Calendar.SUNDAY:
				dwt = su;
				break;
			case Calendar.MONDAY:
				dwt = mo;
				break;
			case Calendar.TUESDAY:
				dwt = tu;
				break;
			case Calendar.WEDNESDAY:
				dwt = we;
				break;
			case Calendar.THURSDAY:
				dwt = th;
				break;
			case Calendar.FRIDAY:
				dwt = fr;
				break;
			case Calendar.SATURDAY:
				dwt = sa;
				break;
			default:
				break;
			}

			wm.getWorkedDays()[i].setDailyWorkedTime(dwt);
		}
		monthModel.fireTableDataChanged();
	}

	protected String msg(String code) {
		// Returns null until setGui has run; otherwise the code is prefixed with MESSAGES_PREFIX
		// before the lookup.
		if (gui == null) {
			return null;
		} else {
			return gui.getMessage(MESSAGES_PREFIX + code, new Object[0]);
		}
	}
}
