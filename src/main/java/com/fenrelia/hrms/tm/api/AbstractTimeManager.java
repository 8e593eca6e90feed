/*
 * Implements the shared workflows of TimeManager; storage and lookups such as getWorkedMonth,
 * createWorkedMonth, updateWorkedMonth, isHoliday, getCycleSchedule and getPersonalManager are
 * left to concrete subclasses. Initialization walks the persons of a personnel area and skips
 * those who are not workforce. For each remaining person it resolves three group names, then loads
 * or builds the month with one WorkedDay per calendar day. It marks holidays, assigns each day
 * from the initial day onward a daily schedule by rotating through the cycle, enables the month
 * and saves it. Holiday marking must come before cycle development, because the latter reads each
 * day's holiday flag to pick a holiday schedule. Finalization disables and saves every enabled
 * month of the area.
 */
package com.fenrelia.hrms.tm.api;

import com.fenrelia.hrms.api.HrmsException;
import com.fenrelia.hrms.pa.api.model.Person;
import com.fenrelia.hrms.pa.api.model.PersonGroupMatcher;
import com.fenrelia.hrms.tm.api.model.CycleSchedule;
import com.fenrelia.hrms.tm.api.model.DailySchedule;
import com.fenrelia.hrms.tm.api.model.WorkedCausal;
import com.fenrelia.hrms.tm.api.model.WorkedDay;
import com.fenrelia.hrms.tm.api.model.WorkedMonth;

import java.util.Calendar;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractTimeManager implements TimeManager {

	private static final Log logger = LogFactory.getLog(AbstractTimeManager.class);

	/* (non-Javadoc)
	 * @see com.fenrelia.hrms.tm.api.TimeManager#getWorkedCausal(com.fenrelia.hrms.tm.api.model.WorkedDay, java.lang.String)
	 */
	public WorkedCausal getWorkedCausal(WorkedDay wd, String marker) throws HrmsException {
		// Null arguments are rejected outright; after that, a linear scan returns the first causal
		// whose marker equals the given one, skipping causals with no marker, and null when none
		// match.
		if (wd == null || marker == null) {
			throw new IllegalArgumentException();
		}
		WorkedCausal[] causals = wd.getWorkedCausals();
		for (int i = 0; i < causals.length; i++) {
			if (causals[i].getMarker() != null
					&& causals[i].getMarker().equals(marker)) {
				return causals[i];
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.fenrelia.hrms.tm.api.TimeManager#getLastWorkedMonth(java.lang.String, java.lang.Long)
	 */
	public	WorkedMonth  getLastWorkedMonth(String personnelArea,
			Long personnelNumber) throws HrmsException {
		// Returns whatever element getWorkedMonths puts last, or null when the person has no
		// months.
		WorkedMonth[] wm = getWorkedMonths(personnelArea, personnelNumber);
		if (wm.length > 0) {
			return wm[wm.length - 1];
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.fenrelia.hrms.tm.api.TimeManager#initializePersonnelAreaWorkedMonth(java.lang.String, java.lang.Integer, java.lang.Integer, java.lang.String, java.lang.String, java.lang.String)
	 */
	public void initializePersonnelAreaWorkedMonth(String personnelArea, Integer year,
			Integer month, String holidayGroupTag, String cycleGroupTag,
			String cycleTag) throws HrmsException {
		
		// Delegates with initialDay 1 and a null shift, so the whole month is scheduled and the
		// cycle offset is derived from the weekday of day 1.
		initializePersonnelAreaWorkedMonth(personnelArea, year, month, holidayGroupTag, cycleGroupTag, cycleTag, 1, null);
		
	}

	/* (non-Javadoc)
	 * @see com.fenrelia.hrms.tm.api.TimeManager#initializePersonnelAreaWorkedMonth(java.lang.String, java.lang.Integer, java.lang.Integer, java.lang.String, java.lang.String, java.lang.String, int, java.lang.Integer)
	 */
	public void initializePersonnelAreaWorkedMonth(String personnelArea, Integer year,
			Integer month, String holidayGroupTag, String cycleGroupTag,
			String cycleTag, int initialDay, Integer shift) throws HrmsException {

		long startTime = System.currentTimeMillis();
		
		List<Person> persons = getPersonalManager().findPersons(personnelArea);
		// gsize counts every person in the area, including non-workforce persons who are skipped
		// below, so the progress "x of y" can end below y.
		int gsize = persons.size();
		// rcount drives a progress log every 10 initialized persons and gcount is the running
		// total; with 25 workforce persons, lines are logged at 10 and 20 but not at 25.
		int rcount = 0, gcount = 0;
		
		CycleSchedule cs;
		PersonGroupMatcher pgm;
		WorkedMonth wm;
		String holidayGroup, cycleGroup, cycle;
		
		for (Person person : persons) {
			cs = null;
			pgm = null;
			holidayGroup = cycleGroup = cycle = "";
			
			// Only workforce persons get a month; others are neither initialized nor counted.
			if (isWorkforce(person)) {
				
				// get the tags
				pgm = getPersonalManager().getHighestPersonGroupMatch(person, holidayGroupTag);
				// Each tag resolves to the group name of the person's highest-ranked group match:
				// holiday group, cycle group, then cycle name within that group.
				holidayGroup = pgm.getGroupName();
				pgm = getPersonalManager().getHighestPersonGroupMatch(person, cycleGroupTag);
				cycleGroup = pgm.getGroupName();
				pgm = getPersonalManager().getHighestPersonGroupMatch(person, cycleTag);
				cycle = pgm.getGroupName();
				
				// get the cycle schedule
				cs = getCycleSchedule(cycleGroup, cycle);

				// create the worked month
				wm = getWorkedMonth(year, month,
						person.getOrganizationalAsignment().getPersonnelArea(),
						person.getOrganizationalAsignment().getPersonnelNumber());
				// An existing month keeps its stored days and is not rebuilt; only a new month
				// gets fresh days. Holiday planning and cycle development are then reapplied to
				// either kind.
				if (wm == null) {
					wm = createWorkedMonth(year, month,
							person.getOrganizationalAsignment().getPersonnelArea(),
							person.getOrganizationalAsignment().getPersonnelNumber());
				
					// initialize the worked month
					wm = initializeWorkedMonth(wm);
				}
				
				// calculate holiday schedule
				wm = doHolidayPlanning(holidayGroup, wm);
				
				// calculate the cycle schedule
				wm = doCycleScheduleDevelopment(wm, cs, initialDay, shift);
				
				// enable the month
				wm.setEnable(true);

				// update the work month
				updateWorkedMonth(wm);
				
				gcount++;
				// The pre-increment resets the batch counter after every tenth person.
				if (++rcount==10) {
					rcount = 0;
					logger.info("Initialized time calendar for persons "+(gcount)+ " of "+gsize);
				}
			}
		}
		
		long endTime = System.currentTimeMillis();
		// Integer division truncates to whole seconds; for example, 2500 ms is logged as 2.
		logger.info("Time calendar initialized in "+((endTime - startTime)/1000));
		
	}

	/**
	 * Determine if person is workforce against employee group
	 * @param p
	 * @return as stated
	 */
	protected boolean isWorkforce(Person p) {
		// The null-safe chain yields false when the person, assignment or employee group is
		// missing.
		return p != null
			&& p.getOrganizationalAsignment() != null
			&& p.getOrganizationalAsignment().getEmployeeGroup() != null
			&& p.getOrganizationalAsignment().getEmployeeGroup().isWorkforce();
	}
	
	protected WorkedMonth initializeWorkedMonth(WorkedMonth wm)
			throws HrmsException {

		// Builds exactly getDaysOfMonth days, numbered from 1 (index i holds day i+1), each linked
		// back to the month; any previous day array is replaced.
		WorkedDay[] wds = new WorkedDay[wm.getDaysOfMonth()];
		for (int i = 0; i < wm.getDaysOfMonth(); i++) {
			wds[i] = new WorkedDay(wm.getYear(), wm.getMonth(), i + 1);
			wds[i].setWorkedMonth(wm);
		}
		wm.setWorkedDays(wds);
		return wm;

	}

	/* (non-Javadoc)
	 * @see com.fenrelia.hrms.tm.api.TimeManager#finalizePersonnelAreaWorkedMonth(java.lang.String, java.lang.Integer, java.lang.Integer)
	 */
	public void finalizePersonnelAreaWorkedMonth(String personnelArea,
			Integer year, Integer month) throws HrmsException {
		
		List<Person> persons = getPersonalManager().findPersons(personnelArea);
		
		for (Person person : persons) {
			WorkedMonth wm = getWorkedMonth(year, month, 
					person.getOrganizationalAsignment().getPersonnelArea(), 
					person.getOrganizationalAsignment().getPersonnelNumber());
			// Missing or already disabled months are skipped, so a second finalization of the same
			// month does nothing.
			if (wm != null && wm.isEnable()) {
				finalizeWorkedMonth(wm);
			}
		}
		
	}

	protected WorkedMonth finalizeWorkedMonth(WorkedMonth wm) throws HrmsException {
		
		logger.debug("Finalize worked month "+wm.getCalendar().getTime()+" for "+wm.getPersonnelArea()+":"+wm.getPersonnelNumber());

		// Disabling is what marks the month closed; the change only takes effect once
		// updateWorkedMonth persists it.
		wm.setEnable(false);
		return updateWorkedMonth(wm);
		
	}

	public boolean isHolidayEnjoyed() throws HrmsException {
		// Always true here, so doHolidayPlanning always runs; a subclass can override this to skip
		// holiday marking.
		return true;
	}

	/**
	 * Do holiday planning
	 * @param holidayGroup
	 * @param wm
	 * @return wm
	 */
	protected WorkedMonth doHolidayPlanning(String holidayGroup, WorkedMonth wm) throws HrmsException {
		
		// do holiday planning
		if (isHolidayEnjoyed()) {
			WorkedDay wd;
			// Index i maps to day i+1. Flags are only ever set to true and never cleared, so
			// holidays already marked on a reused month stay marked.
			for (int i = 0; i < wm.getDaysOfMonth(); i++) {
				wd = wm.getWorkedDays()[i];
				if (isHoliday(holidayGroup, wm.getYear(), wm.getMonth(), i+1)) {
					wd.setHoliday(true);
				}
			}
		}
		return wm;
	}

	/**
	 * Do cycle schedule development.
	 * @param wm
	 * @param cs
	 * @param initialDay
	 * @param shift
	 * @return wm
	 */
	protected WorkedMonth doCycleScheduleDevelopment(WorkedMonth wm, CycleSchedule cs,
			int initialDay, Integer shift) throws HrmsException {

		// create the daily schedules.
		
		WorkedDay[] wds = wm.getWorkedDays();
		DailySchedule ds;

		int join;
		// Days before initialDay are left untouched, neither enabled nor scheduled. join is the
		// offset from the initial day, so it is 0 on the initial day itself.
		for (int i = initialDay - 1; i < wm.getDaysOfMonth(); i++) {
			join = i-initialDay+1;
			// compute shift
			if (shift == null || shift < 0) {
				// The shift is derived only once, from the weekday of the initial day; after that
				// it is non-null and non-negative for every later day. Monday gives 0, Tuesday 1
				// and Sunday 6, so cycle index 0 lines up with a Monday. For example, if day 1 is
				// a Wednesday, the shift is 2, day 1 uses index 2 and day 2 uses index 3.
				if (wds[i].getDayOfWeek() == Calendar.SUNDAY) {
					shift = 6;
				}
				else {
					shift = wds[i].getDayOfWeek() - 2;
				}
			}
			
			// enable the day
			wds[i].setEnable(true);
			
			// Schedule
			ds = getDailyScheduleAt(cs,join+shift);
			// A holiday uses the cycle entry's holiday schedule when one is defined; otherwise it
			// falls back to the regular entry.
			if (wds[i].isHoliday() && ds.getHolidaySchedule() != null) {
				wds[i].setDefaultSchedule(ds.getHolidaySchedule());
			}
			else {
				wds[i].setDefaultSchedule(ds);
			}
		}

		return wm;
		
	}

	/**
	 * Get daily schedule at index. Throws execption if cycle schedule has
	 * no schedule defined.
	 * 
	 * @param cs cycle schedule
	 * @param point index of daily schedule
	 * @return daily schedule
	 */
	protected DailySchedule getDailyScheduleAt(CycleSchedule cs,
			int point) throws HrmsException {

		DailySchedule[] dailySchedules = cs.getDailySchedules();
		// An empty cycle cannot be rotated, so the method fails instead of indexing into an empty
		// array.
		if (dailySchedules.length == 0) {
			throw new HrmsException("Empty cycle schedule definition.");
		}

		// Wraps the point into range, which amounts to point modulo the length; for example, with
		// 7 schedules, point 9 gives multiple 1 and index 2.
		if (point >= dailySchedules.length) {
			int multiple = point / dailySchedules.length;
			point -= dailySchedules.length * multiple;
		}

		return dailySchedules[point];

	}

}
