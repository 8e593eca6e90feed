/*
 * Presents one WorkedMonth as a Swing table with one row per day and eleven columns: day number,
 * weekday, planned minutes, worked time, a derived ordinary time, two absence causals with their
 * amounts, and daily and nightly overtime. setWorkedMonth drives reloadModel, which clears the
 * per-day caches and, for a non-null month, rebuilds them and rewrites each day's causal array
 * into four fixed slots that getValueAt and setValueAt address by index. Edits parse typed time
 * into minutes and round it with a per-kind multiplier. They keep each causal consistent with its
 * amount and set the modified flag that the owner reads and clears.
 */
package com.fenrelia.hrms.tm.easytime.gui;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.table.ColumnDescriptor;
import com.fenrelia.gui.swing.table.TableDescriptor;
import com.fenrelia.hrms.tm.api.model.WorkedCausal;
import com.fenrelia.hrms.tm.api.model.WorkedDay;
import com.fenrelia.hrms.tm.api.model.WorkedMonth;
import com.fenrelia.hrms.tm.api.util.TimeUtils;

import java.util.Calendar;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.lang.StringUtils;

/**
 * MonthTableModel gestisce un TableModel per il mese.
 * Se WorkedMonth.isEnable() == false, tutto il mese viene disabilitato
 * globalmente.
 */
public class MonthTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 4113191373482302503L;

	/**
	 * Supplies the locale for the weekday abbreviations built in initModel.
	 */
	private Gui gui;

    // @formatter:off
	private TableDescriptor tabd = new TableDescriptor(new ColumnDescriptor[] {
		new ColumnDescriptor("day",             String.class,  0, false, 40, 40, null, null),
		new ColumnDescriptor("weekday",         String.class,  0, false, 40, 40, null, null),
		new ColumnDescriptor("plannedHours",    Integer.class, 0, false, 80, 80, null, null),
		new ColumnDescriptor("workedHours",     String.class,  0, true,  80, 80, null, null),
		new ColumnDescriptor("ordinaryHours",   String.class,  0, false, 80, 80, null, null),
		new ColumnDescriptor("1stCausal",       String.class,  4, true,  80, 80, null, null),
		new ColumnDescriptor("1stCausalAmount", String.class,  4, true,  80, 80, null, null),
		new ColumnDescriptor("2ndCausal",       String.class,  4, true,  80, 80, null, null),
		new ColumnDescriptor("2ndCausalAmount", String.class,  4, true,  80, 80, null, null),
		new ColumnDescriptor("dailyOvertime",   String.class,  4, true,  80, 80, null, null),
		new ColumnDescriptor("nightlyOvertime", String.class,  4, true,  80, 80, null, null)});
	// @formatter:on

	private int daysOfMonth;
	/**
	 * Month currently shown, null until setWorkedMonth is called; isCellEditable checks its enable
	 * flag before any per-day rule.
	 */
	private WorkedMonth wm;
	/**
	 * Days array as returned by the month; rows index it directly, and setValueAt writes into
	 * these WorkedDay objects.
	 */
	private WorkedDay[] wds;
	/**
	 * Set by every setValueAt call whatever the column, and cleared on each reload or through
	 * setModified.
	 */
	private boolean modified = false;
	/**
	 * Per-row, per-column edit flags built in initModel; setCausal later opens or locks amount
	 * columns 6 and 8 as causals are set or cleared.
	 */
	private boolean[][] cellEditable;

	// cache
	private String[] days;
	private String[] weekdays;
	private boolean[] holidays;
	/**
	 * Planned minutes from each day's default schedule; null for a day without one, and
	 * ordinaryHours then relies on worked time alone.
	 */
	private Integer[] plannedHours;

	/**
	 * dailyWorkedTimeMultiplier indica quanto valutare al minimo attribuibile
	 * al DailyWorkedTime in minuti.
	 * <p>
	 * Esempio, per arrotondare i tempi lavorati a 5 minuti: 
	 * 
	 * < 0 min -> 0 min 
	 * > 0 min, < 5 min -> 5 min 
	 * > 5 min, < 10 min -> 10 min
	 */
	private Integer dailyWorkedTimeMultiplier = null;
	/**
	 * absenceMultiplier indica quanto valutare al minimo attribuibile alla
	 * causale un'assenza in minuti.
	 * <p>
	 * Esempio, per arrotondare le asenze a 5 minuti: 
	 * 
	 * < 0 min -> 0 min 
	 * > 0 min, < 5 min -> 5 min 
	 * > 5 min, < 10 min -> 10 min
	 */
	private Integer absenceMultiplier = null;
	/**
	 * overtimeMultiplier indica quanto valutare al minimo attribuibile al
	 * lavoro straordinario in minuti.
	 * <p>
	 * Esempio, per arrotondare gli straordinari a 5 minuti: 
	 * 
	 * < 0 min -> 0 min 
	 * > 0 min, < 5 min -> 5 min 
	 * > 5 min, < 10 min -> 10 min
	 */
	private Integer overtimeMultiplier = null;

	/**
	 * Package-private constructor that starts with no month, so getRowCount is 0 until
	 * setWorkedMonth is called; it sets all three rounding multipliers to the same value.
	 */
	MonthTableModel(Gui gui) {
		this.gui = gui;
		this.daysOfMonth = 0;
		// arrotondamento ai 15 minuti
		this.dailyWorkedTimeMultiplier = 15;
		this.absenceMultiplier = 15;
		this.overtimeMultiplier = 15;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public void setWorkedMonth(WorkedMonth wm) {
		this.wm = wm;
		reloadModel();
	}

	public WorkedMonth getWorkedMonth() {
		return wm;
	}

	public ColumnDescriptor getColumnDescription(int col) {
		return tabd.getColumnDescription(col);
	}

	public WorkedDay getWorkedDayAt(int row) {
		return wds[row];
	}

	// **************** TABLEMODEL IMPLEMENTATION ****************

	@Override
	public String getColumnName(int col) {
		return tabd.getColumnDescription(col).getColumnName();
	}

	@Override
	public Class<?> getColumnClass(int col) {
		return tabd.getColumnDescription(col).getColumnClass();
	}

	@Override
	public int getColumnCount() {
		return tabd.getColumnCount();
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		// A cell is editable only when the month, the column descriptor, the day and the per-cell
		// flag all allow it, so a disabled month locks every row whatever the other flags say.
		return wm.isEnable() && tabd.getColumnDescription(col).isEditable() && wds[row].isEnable() && cellEditable[row][col];
	}

	@Override
	public int getRowCount() {
		// Zero before any month is loaded or after a null month, so the table asks for no rows
		// while the caches are null.
		return daysOfMonth;
	}

	@Override
	public Object getValueAt(int row, int col) {
		// Columns 5 to 10 read causal slots by fixed position: 0 and 1 are the AS1 and AS2
		// absences, 2 and 3 the SSD and SSN overtimes, an order initModel enforces for every day.
		// Column 4 is computed on each call; unknown columns give null.
		switch (col) {
		case 0: // Day
			return days[row];
		case 1: // Weekday
			return weekdays[row];
		case 2: // Planned
			return plannedHours[row];
		case 3: // Worked
			return wds[row].getDailyWorkedTime();
		case 4: // Ordinary
			return ordinaryHours(row);
		case 5: // Causal1
			return wds[row].getWorkedCausals()[0].getCausal();
		case 6: // Amount1
			return wds[row].getWorkedCausals()[0].getAmount();
		case 7: // Causal2
			return wds[row].getWorkedCausals()[1].getCausal();
		case 8: // Ammount2
			return wds[row].getWorkedCausals()[1].getAmount();
		case 9: // Daily Overtime
			return wds[row].getWorkedCausals()[2].getAmount();
		case 10: // Nightly Overtime
			return wds[row].getWorkedCausals()[3].getAmount();
		}
		return null;
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		// Marks the model dirty before the switch, so even a column with no case counts as a
		// change; every edit then ends by refreshing column 4, whose value is derived from worked
		// time and the absence amounts.
		modified = true;
		switch (col) {
		case 3: // Worked Hours
			// Worked time is parsed to minutes and rounded with its own multiplier; a null parse
			// result is stored as is.
			wds[row].setDailyWorkedTime(parseDailyWorkedTimeAmmount(value));
			break;
		case 5: // Causal 1st
			setCausal(row, 0, value);
			break;
		case 6: // Ammount 1st
			setCausalAmount(row, 0, value);
			break;
		case 7: // Causal 2nd
			setCausal(row, 1, value);
			break;
		case 8: // Ammount 2nd
			setCausalAmount(row, 1, value);
			break;
		case 9: // DailyOvertime
			// Overtime amounts are written straight into slots 2 and 3, which already carry their
			// SSD and SSN tags from initModel.
			wds[row].getWorkedCausals()[2].setAmount(parseOvertimeAmmount(value));
			break;
		case 10: // NightlyOvertime
			wds[row].getWorkedCausals()[3].setAmount(parseOvertimeAmmount(value));
			break;
		}
		// Ordinary Hours
		fireTableCellUpdated(row, 4);
	}

	private void setCausal(int row, int idx, Object value) {
		// Amount column paired with causal slot idx: slot 0 maps to column 6, slot 1 to column 8.
		int ammountCol = 6 + (idx * 2);
		// The value is cast to String, so the editor must deliver a String or null; the code is
		// stored upper-cased.
		String causal = (String) value;
		if (causal != null)
			causal = causal.toUpperCase();
		wds[row].getWorkedCausals()[idx].setCausal(causal);
		// A non-blank code with no amount defaults to the row's current ordinary time, e.g. worked
		// 480 with the other absence at 60 gives 420, and its amount cell opens. A blank or null
		// code clears the amount and locks that cell, so no amount remains without a causal.
		if (!StringUtils.isBlank(causal)) {
			if (wds[row].getWorkedCausals()[idx].getAmount() == null)
				wds[row].getWorkedCausals()[idx].setAmount(ordinaryHours(row));
			cellEditable[row][ammountCol] = true;
		}
		else {
			wds[row].getWorkedCausals()[idx].setAmount(null);
			cellEditable[row][ammountCol] = false;
		}
		// The amount column may have changed in value or editability, so it is refreshed here;
		// setValueAt itself only refreshes column 4.
		fireTableCellUpdated(row, ammountCol);
	}

	private void setCausalAmount(int row, int idx, Object value) {
		// Causal column paired with amount slot idx: 5 for slot 0, 7 for slot 1.
		int causalCol = 5 + (idx * 2);
		Integer ammount = parseAbsenceCausalAmmount(value);
		wds[row].getWorkedCausals()[idx].setAmount(ammount);
		// An amount that parses to null or zero removes the whole absence by clearing the causal,
		// which in turn nulls the amount and locks its cell.
		if (ammount == null || ammount.intValue() == 0)
			setCausal(row, idx, null);
		fireTableCellUpdated(row, causalCol);
	}

	private Integer getAmmount(Object value) {
		return TimeUtils.parseMinutes(value);
	}

	/**
	 * Parses to minutes and, when a multiplier is set, passes the result through
	 * TimeUtils.multipleCeil; a null parse returns null without rounding. The absence and overtime
	 * parsers below follow the same steps with their own multipliers.
	 */
	private Integer parseDailyWorkedTimeAmmount(Object value) {
		Integer ammount = getAmmount(value);
		if (ammount == null)
			return null;
		if (dailyWorkedTimeMultiplier != null)
			ammount = TimeUtils.multipleCeil(dailyWorkedTimeMultiplier,
					ammount);
		return ammount;
	}

	private Integer parseAbsenceCausalAmmount(Object value) {
		Integer ammount = getAmmount(value);
		if (ammount == null)
			return null;
		if (absenceMultiplier != null)
			ammount = TimeUtils.multipleCeil(absenceMultiplier, ammount);
		return ammount;
	}

	private Integer parseOvertimeAmmount(Object value) {
		Integer ammount = getAmmount(value);
		if (ammount == null)
			return null;
		if (overtimeMultiplier != null)
			ammount = TimeUtils.multipleCeil(overtimeMultiplier, ammount);
		return ammount;
	}

	/**
	 * Reset clears the dirty flag and caches, init runs only for a non-null month, and
	 * fireTableDataChanged makes the table re-read the row count and every value.
	 */
	private void reloadModel() {
		resetModel();
		if (this.wm != null) {
			initModel();
		}
		fireTableDataChanged();
	}

	private void resetModel() {
		modified = false;
		this.daysOfMonth = 0;
		this.wds = null;
		this.days = null;
		this.weekdays = null;
		this.holidays = null;
		this.plannedHours = null;
	}

	private void initModel() {
		this.daysOfMonth = wm.getDaysOfMonth();
		this.wds = wm.getWorkedDays();
		this.days = new String[daysOfMonth];
		this.weekdays = new String[daysOfMonth];
		this.holidays = new boolean[daysOfMonth];
		this.plannedHours = new Integer[daysOfMonth];
		// Sized for the eleven columns; every flag is cleared below before edits are granted per
		// row.
		this.cellEditable = new boolean[daysOfMonth][11];
		for (int i = 0; i < daysOfMonth; i++) {
			// init cellEditable
			for (int y = 0; y < tabd.getColumnCount(); y++) {
				cellEditable[i][y] = false;
			}
			// init modelCache
			WorkedDay wd = wm.getWorkedDays()[i];
			// Day numbers are one-based and zero-padded, so row 0 shows "01" and row 30 shows
			// "31".
			days[i] = String.format("%02d", i + 1);
			// Shows the first two letters of the locale's short day name, upper-cased.
			weekdays[i] = wd.getCalendar().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, gui.getLocale()).toUpperCase().substring(0,
					2);
			holidays[i] = false;
			if (wd.getDefaultSchedule() != null)
				plannedHours[i] = wd.getDefaultSchedule().getDailyWorkingTime();
			// Rebuilds the day's causals into exactly four slots in the order AS1, AS2, SSD, SSN,
			// matched by marker.
			WorkedCausal[] wcsSrc = wd.getWorkedCausals();
			WorkedCausal[] wcsDst = new WorkedCausal[4];
			for (int y = 0; y < 4; y++) {
				String tag = null;
				WorkedCausal wc = null;
				switch (y) {
				case 0: // AS1 Causal1
					tag = "AS1";
					break;
				case 1: // AS2 Causal2
					tag = "AS2";
					break;
				case 2: // SSD Daily Overtime
					tag = "SSD";
					break;
				case 3: // SSN Nightly Overtime
					tag = "SSN";
					break;
				}
				// bonifica relazioni
				for (int x = 0; x < wcsSrc.length; x++) {
					// Scans every source entry, so when several share a marker the last one wins;
					// null entries and entries with other markers are not carried into the new
					// array.
					if (wcsSrc[x] != null && tag.equals(wcsSrc[x].getMarker())) {
						wc = wcsSrc[x];
					}
				}
				// A slot with no match gets a fresh WorkedCausal built from its tag, so columns 5
				// to 10 never meet a null slot.
				if (wc == null)
					wc = new WorkedCausal(null, tag, null);
				wcsDst[y] = wc;
			}
			// From here on the WorkedDay holds the normalized four-slot array.
			wd.setWorkedCausals(wcsDst);
			// cellEditable Worked Hours & Causals
			cellEditable[i][tabd.getColumnIndex("workedHours")] = true;
			cellEditable[i][tabd.getColumnIndex("1stCausal")] = true;
			cellEditable[i][tabd.getColumnIndex("2ndCausal")] = true;
			cellEditable[i][tabd.getColumnIndex("dailyOvertime")] = true;
			cellEditable[i][tabd.getColumnIndex("nightlyOvertime")] = true;
			if (wcsDst[0].getCausal() != null) // Causal1 amount
				cellEditable[i][tabd.getColumnIndex("1stCausalAmount")] = true;
			if (wcsDst[1].getCausal() != null) // Causal2 amount
				cellEditable[i][tabd.getColumnIndex("2ndCausalAmount")] = true;
		}
	}

	/**
	 * Uses worked minutes, or planned minutes when nothing was worked, minus both absence amounts,
	 * with null counted as 0. E.g. planned 480, no worked time, AS1 120 and AS2 empty gives 360;
	 * worked 450 with AS1 60 gives 390. Null only when planned and worked are both null, and the
	 * result goes below zero when absences exceed the base.
	 */
	private Integer ordinaryHours(int row) {
		Integer ordinary = null;
		Integer planned = plannedHours[row];
		Integer worked = wds[row].getDailyWorkedTime();
		if (planned == null && worked == null)
			return null;
		Integer as1 = wds[row].getWorkedCausals()[0].getAmount();
		Integer as2 = wds[row].getWorkedCausals()[1].getAmount();
		if (as1 == null)
			as1 = 0;
		if (as2 == null)
			as2 = 0;
		if (worked != null)
			// se worked != null calcolo su worked, altrimenti planned
			ordinary = worked;
		else
			ordinary = planned;
		ordinary = ordinary - as1 - as2;
		return ordinary;
	}
}
