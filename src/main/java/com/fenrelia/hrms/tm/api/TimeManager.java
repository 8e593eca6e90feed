package com.fenrelia.hrms.tm.api;

import com.fenrelia.hrms.api.HrmsException;
import com.fenrelia.hrms.pa.api.PersonalManager;
import com.fenrelia.hrms.tm.api.model.CycleSchedule;
import com.fenrelia.hrms.tm.api.model.DailySchedule;
import com.fenrelia.hrms.tm.api.model.EasyTimePersonnelAreaParameters;
import com.fenrelia.hrms.tm.api.model.HolidaySchedule;
import com.fenrelia.hrms.tm.api.model.WorkedCausal;
import com.fenrelia.hrms.tm.api.model.WorkedDay;
import com.fenrelia.hrms.tm.api.model.WorkedMonth;

import java.util.List;

/**
 * Time management contract covering holiday schedules, daily and cycle schedules, worked months
 * with their days and causals, and EasyTime personnel area parameters. Failures are declared as
 * HrmsException. Months are base 1, so january = 1. Worked-month lookups take year and month
 * first, then personnel area and personnel number. In AbstractTimeManager, initialization handles
 * only persons whose employee group is workforce. It resolves the holiday group, cycle group and
 * cycle from each person's highest group match for the given tags. It reuses an existing month
 * instead of creating a second one, and leaves the month enabled. Finalizing disables each enabled
 * month, which is the state in which the person can no more update worked time. getLastWorkedMonth
 * relies on the order of getWorkedMonths and gives null when there are none. getWorkedCausal
 * rejects a null day or marker with IllegalArgumentException and gives null when no causal carries
 * the marker.
 */
public interface TimeManager {

	/**
	 * Get personal manager
	 * @return
	 */
	PersonalManager getPersonalManager() throws HrmsException;
	
	/**
	 * Create a new holiday schedule.
	 * @param holidayGroup
	 * @param year
	 * @param month
	 * @param day
	 * @param name
	 * @return holiday schedule
	 */
	HolidaySchedule createHolidaySchedule(String holidayGroup, Integer year,
			Integer month, Integer day, String name) throws HrmsException;

	/**
	 * Find all holiday schedule for group on active year.
	 * @param holidayGroup
	 * @return
	 */
	List<HolidaySchedule> findHolidaySchedule(String holidayGroup) throws HrmsException;

	/**
	 * Find all holiday schedule on active year.
	 * @return list of holiday schedule
	 */
	List<HolidaySchedule> findHolidaySchedule() throws HrmsException;
	
	/**
	 * Holidays must be enjoyed?
	 * @return holiday enjoyed option
	 * @throws HrmsException
	 */
	boolean isHolidayEnjoyed() throws HrmsException;

	/**
	 * Test if day is holiday entry.
	 * @param holidayGroup
	 * @param year
	 * @param month
	 * @param day
	 * @return as stated
	 */
	boolean isHoliday(String holidayGroup, Integer year, Integer month,
			Integer day) throws HrmsException;

	/**
	 * Delete all holiday schedules.
	 */
	void deleteHolidaySchedule() throws HrmsException;

	/**
	 * Create a new daily schedule.
	 * @param s daily schedule
	 * @return new daily schedule.
	 */
	DailySchedule createDailySchedule(DailySchedule s) throws HrmsException;

	/**
	 * Create a new daily schedule.
	 * @param group group name
	 * @param name name of daily schedule in group.
	 * @return new daily schedule.
	 */
	DailySchedule createDailySchedule(String group, String name) throws HrmsException;

	/**
	 * Get daily schedule.
	 * @param group group name
	 * @param name name of daily schedule in group.
	 * @return daily schedule.
	 */
	DailySchedule getDailySchedule(String group, String name) throws HrmsException;

	/**
	 * Update daily schedule
	 * @param dailySchedule daily schedule
	 * @return updated daily schedule
	 */
	DailySchedule updateDailySchedule(DailySchedule dailySchedule) throws HrmsException;
	
	/**
	 * Delete daily schedule. 
	 * @param group group
	 * @param name name of daily scheule in group.
	 */
	void deleteDailySchedule(String group, String name) throws HrmsException;

	/**
	 * Delete all daily schedule in group.
	 * @param group group
	 */
	void deleteDailySchedule(String group) throws HrmsException;

	/**
	 * Delete all.
	 */
	void deleteDailySchedule() throws HrmsException;

	/**
	 * List all daily schedules.
	 * @return list of daily schedules
	 */
	List<DailySchedule> findDailySchedule() throws HrmsException;

	/**
	 * List daily schedules in group.
	 * @param group group selector.
	 * @return list of daily schedules
	 */
	List<DailySchedule> findDailySchedule(String group) throws HrmsException;

	/**
	 * Create cycle schedule.
	 * @param group group
	 * @param name name of cycle schedule
	 * @return created cycle schedule
	 */
	CycleSchedule createCycleSchedule(String group, String name) throws HrmsException;

	/**
	 * Get cycle schedule.
	 * @param group group
	 * @param name name of cycle schedule
	 * @return cycle schedule
	 */
	CycleSchedule getCycleSchedule(String group, String name) throws HrmsException;

	/**
	 * Update cycle schedule.
	 * @param cycleSchedule cycle schedule
	 * @return updated cycle schedule
	 */
	CycleSchedule updateCycleSchedule(CycleSchedule cycleSchedule) throws HrmsException;

	/**
	 * Delete cycle schedule.
	 * @param group group 
	 * @param name name of cycle schedule.
	 */
	void deleteCycleSchedule(String group, String name) throws HrmsException;

	/**
	 * Delete all cycle schedule in group.
	 * @param group group.
	 */
	void deleteCycleSchedule(String group) throws HrmsException;

	/**
	 * Delete all.
	 */
	void deleteCycleSchedule() throws HrmsException;

	/**
	 * List cycle schedules.
	 * @return
	 */
	List<CycleSchedule> findCycleSchedule() throws HrmsException;

	/**
	 * List cycle schedules in group.
	 * @param group group selector.
	 * @return
	 */
	List<CycleSchedule> findCycleSchedule(String group) throws HrmsException;

	/**
	 * Create a worked month.
	 * @param year of work
	 * @param month of work base 1; january = 1
	 * @param personnelArea
	 * @param personnelNumber
	 * @return worked month
	 */
	WorkedMonth createWorkedMonth(Integer year, Integer month, String personnelArea,
			Long personnelNumber) throws HrmsException;

	/**
	 * Get worked month.
	 * @param personnelArea
	 * @param personnelNumber
	 * @param year
	 * @param month
	 * @return
	 */
	WorkedMonth getWorkedMonth(Integer year, Integer month, String personnelArea,
			Long personnelNumber) throws HrmsException;

	/**
	 * Get the worked month list of person.
	 * @param personnelArea
	 * @param personnelNumber
	 * @return worked month list.
	 */
	WorkedMonth[] getWorkedMonths(String personnelArea, Long personnelNumber) throws HrmsException;
	
	/**
	 * Get the last worked month of person.
	 * @param personnelArea
	 * @param personnelNumber
	 * @return worked month
	 */
	WorkedMonth getLastWorkedMonth(String personnelArea, Long personnelNumber) throws HrmsException;
	
	
	/**
	 * Has work month
	 * @param year
	 * @param month
	 * @param personnelArea
	 * @param personnelNumber
	 * @return true or false
	 * @throws HrmsException
	 */
	boolean hasWorkedMonth(Integer year, Integer month, String personnelArea,
			Long personnelNumber) throws HrmsException;

	/**
	 * Update worked month.
	 * @param workedMonth
	 * @return
	 */
	WorkedMonth updateWorkedMonth(WorkedMonth workedMonth) throws HrmsException;

	/**
	 * Delete worked month
	 * @param year
	 * @param month
	 * @param personnelArea
	 * @param pernr
	 */
	void deleteWorkedMonth(Integer year, Integer month, String personnelArea, Long pernr) throws HrmsException;

	/**
	 * Create worked causal
	 * @param group
	 * @param marker
	 * @param sequencer
	 * @return worked causal
	 * @throws HrmsException
	 */
	WorkedCausal createWorkedCausal(String group, String marker,
			Integer sequencer) throws HrmsException;

	/**
	 * Update worked causal
	 * @param workedCausal
	 * @return
	 * @throws HrmsException
	 */
	WorkedCausal updateWorkedCausal(WorkedCausal workedCausal) throws HrmsException;

	/**
	 * Delete  worked causal
	 * @param workedCausal
	 * @throws HrmsException
	 */
	void deleteWorkedCausal(WorkedCausal workedCausal) throws HrmsException;

	/**
	 * Get worked causal
	 * @param wd
	 * @param marker
	 * @return worked causal
	 * @throws HrmsException
	 */
	WorkedCausal getWorkedCausal(WorkedDay wd, String marker) throws HrmsException;

	/**
	 * Initialize worked month for each person in designed personnel area and create
	 * the daily schedule for person according to designed parameters
	 * @param personnelArea
	 * @param year
	 * @param month
	 * @param holidayGroupTag unique person/group_selector define to get holiday schedule group
	 * @param cycleGroupTag unique person/group_selector to get schedule cycle group
	 * @param cycleTag unique person/group_selector to get schedule cycle
	 */
	void initializePersonnelAreaWorkedMonth(String personnelArea, Integer year,
			Integer month, String holidayGroupTag, String cycleGroupTag,
			String cycleTag) throws HrmsException;

	/**
	 * Initialize worked month for each person in designed personnel area and create
	 * the daily schedule for person according to designed parameters
	 * @param personnelArea
	 * @param year
	 * @param month
	 * @param holidayGroupTag unique person/group_selector define to get holiday schedule group
	 * @param cycleGroupTag unique person/group_selector to get schedule cycle group
	 * @param cycleTag unique person/group_selector to get schedule cycle
	 * @param initialDay 1 based. initial day of month.
	 * @param shift offset into the cycle. If null or negative, derived from the day of week of the initial day.
	 */
	void initializePersonnelAreaWorkedMonth(String personnelArea, Integer year,
			Integer month, String holidayGroupTag, String cycleGroupTag,
			String cycleTag, int initialDay, Integer shift)
			throws HrmsException;

	/**
	 * Finalize worked month. Person can no more update worked time. 
	 * @param personnelArea
	 * @param year
	 * @param month
	 * @throw HrmsException
	 */
	void finalizePersonnelAreaWorkedMonth(String personnelArea, Integer year,
			Integer month) throws HrmsException;

	/**
	 * Create EasyTime personnel area parameters.
	 * @param personnelArea
	 * @param enabled
	 * @return EasyTime personnel area parameters
	 * @throw HrmsException
	 */
	EasyTimePersonnelAreaParameters createEasyTimePersonnelAreaParameters(
			String personnelArea, boolean enabled) throws HrmsException;

	/**
	 * Get EasyTime personnel area parameters.
	 * @param personnelArea
	 * @return EasyTime personnel area parameters
	 * @throw HrmsException
	 */
	EasyTimePersonnelAreaParameters getEasyTimePersonnelAreaParameters(
			String personnelArea) throws HrmsException;

	/**
	 * Update EasyTime personnel area parameters.
	 * @param params
	 * @return updated parameters
	 * @throw HrmsException
	 */
	EasyTimePersonnelAreaParameters updateEasyTimePersonnelAreaParameters(EasyTimePersonnelAreaParameters params) throws HrmsException;

}
