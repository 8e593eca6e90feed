/*
 * Checks the time management service bean against a new database for each test, started with the
 * database, HRMS and time management configurations and closed afterwards. Tests start from the
 * schedules, cycles, holidays, area parameters and months the new database holds, with PA01 at
 * working month 11, and check the months the service builds and updates, its schedules, holidays
 * and parameters. The last test runs TimeUtils.main and checks what it prints.
 */
package com.fenrelia.hrms.tm.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenrelia.DatabaseTestSupport;
import com.fenrelia.hrms.api.HrmsPersistenceException;
import com.fenrelia.hrms.tm.api.TimeManager;
import com.fenrelia.hrms.tm.api.model.DailySchedule;
import com.fenrelia.hrms.tm.api.model.WorkedCausal;
import com.fenrelia.hrms.tm.api.model.WorkedDay;
import com.fenrelia.hrms.tm.api.model.WorkedMonth;
import com.fenrelia.hrms.tm.api.util.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The time management service over the program's database.
 */
public class HibernateTimeManagerTest {

	private ClassPathXmlApplicationContext context;

	private TimeManager tm;

	@Before
	public void startDatabase() throws Exception {
		DatabaseTestSupport.newDatabase();
		context = DatabaseTestSupport.start("META-INF/bos-database.xml", "META-INF/bos-hrms.xml", "META-INF/bos-hrms-tm.xml");
		tm = (TimeManager) context.getBean("bosHrmsTimeManager");
	}

	@After
	public void stopDatabase() {
		context.close();
	}

	@Test
	public void initializesAnAreasMonthFromHolidaysAndCycles() throws Exception {
		// Builds December 2026 for PA01's persons from the named holiday group, cycle group and
		// matcher type; PA02 is left untouched.
		tm.initializePersonnelAreaWorkedMonth("PA01", 2026, 12, "TM_EASY_HOLIDAY_GROUP", "TM_EASY_CYCLE_GROUP", "TM_EASY_CYCLE");

		WorkedMonth office = tm.getWorkedMonth(2026, 12, "PA01", 1003L);
		assertEquals(31, office.getWorkedDays().length);
		// 1 December 2026 is a Tuesday, so index 5 is Sunday the 6th and index 7 is Tuesday the
		// 8th.
		assertEquals(Calendar.TUESDAY, office.getFirstWeekDayOfMonth());
		assertEquals(31, office.getDaysOfMonth());
		WorkedDay tuesday1st = office.getWorkedDays()[0];
		assertEquals("D8", tuesday1st.getDefaultSchedule().getName());
		assertEquals("R", office.getWorkedDays()[5].getDefaultSchedule().getName());
		WorkedDay immacolata = office.getWorkedDays()[7];
		// The 8th is a holiday and gets schedule F.
		assertTrue(immacolata.isHoliday());
		assertEquals("F", immacolata.getDefaultSchedule().getName());
		assertEquals(0, tuesday1st.getWorkedCausals().length);

		WorkedMonth production = tm.getWorkedMonth(2026, 12, "PA01", 1002L);
		// Person 1002 falls in a different cycle, whose first day uses D6.
		assertEquals("D6", production.getWorkedDays()[0].getDefaultSchedule().getName());

		// 1001 now has November and December, with December the latest.
		assertEquals(2, tm.getWorkedMonths("PA01", 1001L).length);
		assertEquals(Integer.valueOf(12), tm.getLastWorkedMonth("PA01", 1001L).getMonth());
		assertNull(tm.getWorkedMonth(2026, 12, "PA02", 2002L));

		tm.finalizePersonnelAreaWorkedMonth("PA01", 2026, 11);
		assertFalse(tm.getWorkedMonth(2026, 11, "PA01", 1001L).isEnable());
	}

	@Test
	public void updatesAMonthInPlaceWithItsCausals() throws Exception {
		WorkedMonth wm = tm.getWorkedMonth(2026, 11, "PA01", 1001L);
		WorkedDay day = wm.getWorkedDays()[1];
		// Day index 1 gets a worked time of 470 and one causal coded 1 with an amount of 60.
		day.setDailyWorkedTime(470);
		day.setWorkedCausals(new WorkedCausal[] { new WorkedCausal("FER", "1", 60) });
		tm.updateWorkedMonth(wm);
		// The update writes the new causal's id back into the object the test holds, so the month
		// is updated in place.
		assertNotNull(day.getWorkedCausals()[0].getId());

		WorkedDay loaded = tm.getWorkedMonth(2026, 11, "PA01", 1001L).getWorkedDays()[1];
		assertEquals(Integer.valueOf(470), loaded.getDailyWorkedTime());
		assertEquals(Integer.valueOf(60), tm.getWorkedCausal(loaded, "1").getAmount());
		// A causal code the day lacks yields null.
		assertNull(tm.getWorkedCausal(loaded, "2"));
	}

	@Test
	public void schedulesAndParameters() throws Exception {
		DailySchedule ds = tm.createDailySchedule("STD", "D4");
		ds.setDailyWorkingTime(240);
		tm.updateDailySchedule(ds);
		assertEquals(Integer.valueOf(240), tm.getDailySchedule("STD", "D4").getDailyWorkingTime());
		// Five STD schedules: those the database holds plus D4.
		assertEquals(5, tm.findDailySchedule("STD").size());
		assertNull(tm.getDailySchedule("STD", "D9"));
		// A second D4 in STD must raise HrmsPersistenceException.
		try {
			tm.createDailySchedule("STD", "D4");
			fail("duplicate schedule stored");
		} catch (HrmsPersistenceException e) {
		}
		assertTrue(tm.isHoliday("IT", 2026, 12, 25));
		assertFalse(tm.isHoliday("IT", 2026, 12, 24));
		// The C5X8 cycle lists seven daily schedules.
		assertEquals(7, tm.getCycleSchedule("STD", "C5X8").getDailySchedules().length);

		// PA02 has no EasyTime parameters until they are created.
		assertNull(tm.getEasyTimePersonnelAreaParameters("PA02"));
		tm.createEasyTimePersonnelAreaParameters("PA02", true);
		assertTrue(tm.getEasyTimePersonnelAreaParameters("PA02").isEnabled());
		assertEquals(Integer.valueOf(11), tm.getEasyTimePersonnelAreaParameters("PA01").getWorkingMonth());
	}

	@Test
	public void timeUtilsMainPrintsWhatItComputes() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Captures System.out; the finally block restores it even when main throws.
		System.setOut(new PrintStream(buffer));
		try {
			TimeUtils.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Only the trimmed output is compared.
		assertEquals("745", buffer.toString().trim());
	}
}
