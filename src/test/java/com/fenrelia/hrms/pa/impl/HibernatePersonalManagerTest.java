/*
 * Checks the personnel service bean against a new database for each test. startDatabase recreates
 * the database and starts a Spring context from the database and HRMS configurations, and
 * stopDatabase closes it, so no test sees another test's writes. Tests compare results with the
 * data the new database holds, such as the persons of areas PA01 and PA02.
 */
package com.fenrelia.hrms.pa.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.DatabaseTestSupport;
import com.fenrelia.hrms.pa.api.PersonalManager;
import com.fenrelia.hrms.pa.api.model.InfoTypeId;
import com.fenrelia.hrms.pa.api.model.Person;
import com.fenrelia.hrms.pa.api.model.PersonGroupMatcher;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The personnel service over the program's database.
 */
public class HibernatePersonalManagerTest {

	private ClassPathXmlApplicationContext context;

	private PersonalManager pm;

	@Before
	public void startDatabase() throws Exception {
		// Recreates the database before the context is started on it.
		DatabaseTestSupport.newDatabase();
		context = DatabaseTestSupport.start("META-INF/bos-database.xml", "META-INF/bos-hrms.xml");
		pm = (PersonalManager) context.getBean("bosHrmsPersonalManager");
	}

	@After
	public void stopDatabase() {
		context.close();
	}

	@Test
	public void hiresAPersonFoundByIdAndPersonnelArea() throws Exception {
		// Hires personnel number 2003 into area PA02, subarea SA01, from 1 March 2024; the
		// returned id is then found again on the person, its assignment and its action.
		InfoTypeId id = pm.hire(new GregorianCalendar(2024, Calendar.MARCH, 1).getTime(), "HIRE", "Assunzione", "0002", "PA02", "SA01", 2003L, "CC30");
		Person person = pm.getPerson(id.getPersonId());
		assertEquals(id, person.getId());
		assertEquals(Long.valueOf(2003), person.getOrganizationalAsignment().getPersonnelNumber());
		assertEquals("HIRE", person.getAction().getActionType());
		assertEquals(id, pm.getOrganizationalAsignment(id).getId());

		List<Person> persons = pm.findPersons("PA02");
		// PA02 holds two persons before the hire, and the new one comes third in the list.
		assertEquals(3, persons.size());
		assertEquals(Long.valueOf(2003), persons.get(2).getOrganizationalAsignment().getPersonnelNumber());
		// One day, 86,400,000 ms, before the begin date the person is not found.
		assertNull(pm.getPerson(id.getPersonId(), id.getBeginDate().getTime() - 86400000L));
	}

	@Test
	public void createsAndReadsTheOrganization() throws Exception {
		pm.createPersonnelArea("PA03", "Filiale Torino");
		pm.createPersonnelSubarea("PA03", "SA01", "Magazzino");
		pm.createEmployeeGroup("3", "Apprendisti", true);
		pm.createEmployeeSubgroup("S3", "Turni");
		assertEquals("Filiale Torino", pm.getPersonnelArea("PA03").getPersonnelAreaDescription());
		assertEquals("Magazzino", pm.getPersonnelSubarea("PA03", "SA01").getPersonnelSubareaDescription());
		// SA01 also exists under PA01, so subareas are looked up by area and code together.
		assertEquals("Uffici", pm.getPersonnelSubarea("PA01", "SA01").getPersonnelSubareaDescription());
		assertTrue(pm.getEmployeeGroup("3").isWorkforce());
		assertEquals("Turni", pm.getEmployeeSubgroup("S3").getEmployeeSubgroupDescription());
		assertTrue(!pm.getEmployeeGroup("2").isWorkforce());
	}

	@Test
	public void theMatcherWithMostCriteriaThenHighestScoreWins() throws Exception {
		// Index 1 and index 0 of PA01's persons, in the service's order, match different cycle
		// groups.
		Person production = pm.findPersons("PA01").get(1);
		Person office = pm.findPersons("PA01").get(0);
		assertEquals("C5X6", pm.getHighestPersonGroupMatch(production, "TM_EASY_CYCLE").getGroupName());
		assertEquals("C5X8", pm.getHighestPersonGroupMatch(office, "TM_EASY_CYCLE").getGroupName());

		// The new matcher names area PA01 and personnel number 1001, which makes two criteria, so
		// it beats the matchers already stored for the office person.
		pm.createPersonGroupMatcher("TM_EASY_CYCLE", "C6X6", "Sei giorni, matricola 1001", 0, null, "PA01", null, 1001L, null);
		PersonGroupMatcher best = pm.getHighestPersonGroupMatch(office, "TM_EASY_CYCLE");
		assertEquals("C6X6", best.getGroupName());
		assertEquals(2, best.getMatches());

		pm.deletePersonGroupMatchers("TM_EASY_CYCLE");
		assertTrue(pm.findPersonGroupMatchers("TM_EASY_CYCLE").isEmpty());
		// The two matchers left belong to other group types.
		assertEquals(2, pm.findPersonGroupMatchers().size());
		assertNull(pm.getHighestPersonGroupMatch(office, "TM_EASY_CYCLE"));
	}
}
