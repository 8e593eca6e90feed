/*
 * Stores and reads personnel records through Hibernate. Each public method opens its own session,
 * runs one query or one transaction and closes the session in finally, so the entities it returns
 * are detached. Hibernate runtime failures are wrapped in HrmsPersistenceException, and writes are
 * rolled back first. Hiring creates a person together with action, organisational assignment,
 * personal data and dates records that all share one identity; the other methods create or look up
 * reference tables and group matchers.
 */
package com.fenrelia.hrms.pa.impl;

import com.fenrelia.hrms.api.HrmsException;
import com.fenrelia.hrms.api.HrmsPersistenceException;
import com.fenrelia.hrms.pa.api.AbstractPersonalManager;
import com.fenrelia.hrms.pa.api.model.Action;
import com.fenrelia.hrms.pa.api.model.Dates;
import com.fenrelia.hrms.pa.api.model.EmployeeGroup;
import com.fenrelia.hrms.pa.api.model.EmployeeSubgroup;
import com.fenrelia.hrms.pa.api.model.InfoTypeId;
import com.fenrelia.hrms.pa.api.model.OrganizationalAsignment;
import com.fenrelia.hrms.pa.api.model.Person;
import com.fenrelia.hrms.pa.api.model.PersonGroupMatcher;
import com.fenrelia.hrms.pa.api.model.PersonalData;
import com.fenrelia.hrms.pa.api.model.PersonnelArea;
import com.fenrelia.hrms.pa.api.model.PersonnelSubarea;
import com.fenrelia.util.UUIDGenerator;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Personnel administration over the program's database.
 */
public class HibernatePersonalManager extends AbstractPersonalManager {

	/** End of validity of the records that have no end */
	private static final Date END_OF_TIME = new GregorianCalendar(9999, Calendar.DECEMBER, 31).getTime();

	/**
	 * Used by every method to open a fresh session; no session is kept between calls.
	 */
	protected SessionFactory sessionFactory;

	public HibernatePersonalManager(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	/**
	 * The new person id comes from UUIDGenerator, validity runs from the hiring date to
	 * END_OF_TIME, and the same InfoTypeId instance goes to all five records. The four part
	 * records are saved before the person, all in one transaction, so a failure stores none of
	 * them. The returned id carries the person id that getPerson needs.
	 */
	public InfoTypeId hire(Date hiringDate, String actionType, String reasonForAction, String companyCode,
			String personnelArea, String personnelSubarea, Long personnelNumber, String costCenter)
			throws HrmsException {
		InfoTypeId id = new InfoTypeId(UUIDGenerator.next(), hiringDate, END_OF_TIME);
		Person person = new Person(id);
		person.setAction(new Action(id, actionType, reasonForAction));
		person.setOrganizationalAsignment(new OrganizationalAsignment(id, companyCode, personnelArea,
				personnelSubarea, personnelNumber, costCenter));
		person.setPersonalData(new PersonalData(id, null, null));
		person.setDates(new Dates(id, hiringDate));
		save(person.getAction(), person.getOrganizationalAsignment(), person.getPersonalData(), person.getDates(),
				person);
		return id;
	}

	public Person getPerson(String personId) throws HrmsException {
		// Uses the current instant, so it returns the record valid now.
		return getPerson(personId, System.currentTimeMillis());
	}

	/**
	 * The record of the person valid at {@code date}.
	 */
	public Person getPerson(String personId, Long date) throws HrmsException {
		// Both bounds are inclusive: a record matches when begin <= at <= end. A person hired on
		// day D with end END_OF_TIME is found for any date from D on, and the lookup gives null
		// before D. Two overlapping records for one person make uniqueResult fail, which surfaces
		// as HrmsPersistenceException.
		Session session = sessionFactory.openSession();
		try {
			Date at = new Date(date);
			return (Person) session.createCriteria(Person.class)
					.add(Restrictions.eq("id.personId", personId))
					.add(Restrictions.le("id.beginDate", at))
					.add(Restrictions.ge("id.endDate", at))
					.uniqueResult();
		} catch (RuntimeException e) {
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	public Person updatePerson(Person person) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			// All four updates share one transaction, so either every part is written or none is;
			// the action record is not touched here.
			session.beginTransaction();
			session.update(person.getPersonalData());
			session.update(person.getOrganizationalAsignment());
			session.update(person.getDates());
			session.update(person);
			session.getTransaction().commit();
			return person;
		} catch (RuntimeException e) {
			session.getTransaction().rollback();
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	@SuppressWarnings("unchecked")
	public List<Person> findPersons(String personnelArea) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			// Joins each person to its organisational assignment to filter by personnel area and
			// sort by personnel number ascending; no match gives an empty list.
			return session.createCriteria(Person.class)
					.createAlias("organizationalAsignment", "oa")
					.add(Restrictions.eq("oa.personnelArea", personnelArea))
					.addOrder(Order.asc("oa.personnelNumber"))
					.list();
		} catch (RuntimeException e) {
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	public OrganizationalAsignment getOrganizationalAsignment(InfoTypeId id) throws HrmsException {
		// Matches the assignment whose embedded id equals the given one, or gives null if there is
		// none.
		return (OrganizationalAsignment) unique(OrganizationalAsignment.class, "id", id);
	}

	public PersonnelArea createPersonnelArea(String personnelArea, String personnelAreaDescription)
			throws HrmsException {
		PersonnelArea pa = new PersonnelArea(personnelArea, personnelAreaDescription);
		// Saved in a transaction of its own; a failing insert is rolled back and reported as
		// HrmsPersistenceException.
		save(pa);
		return pa;
	}

	public PersonnelArea getPersonnelArea(String personnelArea) throws HrmsException {
		return (PersonnelArea) unique(PersonnelArea.class, "personnelArea", personnelArea);
	}

	public PersonnelSubarea createPersonnelSubarea(String personnelArea, String personnelSubarea,
			String personnelSubareaDescription) throws HrmsException {
		PersonnelSubarea ps = new PersonnelSubarea(personnelArea, personnelSubarea, personnelSubareaDescription);
		save(ps);
		return ps;
	}

	public PersonnelSubarea getPersonnelSubarea(String personnelArea, String personnelSubarea) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			// Looks the subarea up by the pair of area and subarea codes; Restrictions.naturalId
			// relies on these two properties being mapped as the entity's natural id.
			return (PersonnelSubarea) session.createCriteria(PersonnelSubarea.class)
					.add(Restrictions.naturalId()
							.set("personnelArea", personnelArea)
							.set("personnelSubarea", personnelSubarea))
					.uniqueResult();
		} catch (RuntimeException e) {
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	public EmployeeGroup createEmployeeGroup(String employeeGroup, String employeeGroupDescription, boolean workforce)
			throws HrmsException {
		EmployeeGroup eg = new EmployeeGroup(employeeGroup, employeeGroupDescription, workforce);
		save(eg);
		return eg;
	}

	public EmployeeGroup getEmployeeGroup(String employeeGroup) throws HrmsException {
		return (EmployeeGroup) unique(EmployeeGroup.class, "employeeGroup", employeeGroup);
	}

	public EmployeeSubgroup createEmployeeSubgroup(String employeeSubgroup, String employeeSubgroupDescription)
			throws HrmsException {
		EmployeeSubgroup es = new EmployeeSubgroup(employeeSubgroup, employeeSubgroupDescription);
		save(es);
		return es;
	}

	public EmployeeSubgroup getEmployeeSubgroup(String employeeSubgroup) throws HrmsException {
		return (EmployeeSubgroup) unique(EmployeeSubgroup.class, "employeeSubgroup", employeeSubgroup);
	}

	public PersonGroupMatcher createPersonGroupMatcher(String groupTag, String groupName, String description,
			int score, String companyCode, String personnelArea, String personnelSubarea, Long personnelNumber,
			String script) throws HrmsException {
		PersonGroupMatcher pgm = new PersonGroupMatcher(groupTag, groupName, description, score, companyCode,
				personnelArea, personnelSubarea, personnelNumber, script);
		save(pgm);
		return pgm;
	}

	public List<PersonGroupMatcher> findPersonGroupMatchers() throws HrmsException {
		// A null tag adds no filter, so every matcher is returned.
		return findPersonGroupMatchers(null);
	}

	@SuppressWarnings("unchecked")
	public List<PersonGroupMatcher> findPersonGroupMatchers(String groupTag) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = session.createCriteria(PersonGroupMatcher.class);
			if (groupTag != null)
				criteria.add(Restrictions.eq("groupTag", groupTag));
			return criteria.list();
		} catch (RuntimeException e) {
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	public void deletePersonGroupMatchers(String groupTag) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			// Bulk HQL delete run in the database: matching rows are removed without being loaded
			// into the session.
			session.createQuery("delete from PersonGroupMatcher where groupTag = :tag")
					.setString("tag", groupTag).executeUpdate();
			session.getTransaction().commit();
		} catch (RuntimeException e) {
			session.getTransaction().rollback();
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	/**
	 * Shared single-property lookup: returns null when no row matches and fails with
	 * HrmsPersistenceException when more than one does.
	 */
	private Object unique(Class<?> entityClass, String property, Object value) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			return session.createCriteria(entityClass).add(Restrictions.eq(property, value)).uniqueResult();
		} catch (RuntimeException e) {
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	/**
	 * Saves the entities in the given order inside one transaction; if any save or the commit
	 * fails, the whole batch is rolled back.
	 */
	private void save(Object... entities) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			for (Object entity : entities) {
				session.save(entity);
			}
			session.getTransaction().commit();
		} catch (RuntimeException e) {
			session.getTransaction().rollback();
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}
}
