/*
 * Stores and reads time-management data through Hibernate: holidays, daily and cycle schedules,
 * worked months, worked causals and per-area EasyTime parameters. Public methods go through a few
 * private helpers: write runs one save, update, save-or-update or delete in its own transaction,
 * list and unique run criteria queries, and delete builds a bulk HQL delete. Each method that
 * opens a session closes it in finally and turns Hibernate runtime failures into
 * HrmsPersistenceException, rolling back first when it began a transaction. The personal manager
 * is only held and handed out through its getter.
 */
package com.fenrelia.hrms.tm.impl;

import com.fenrelia.hrms.api.HrmsException;
import com.fenrelia.hrms.api.HrmsPersistenceException;
import com.fenrelia.hrms.pa.api.PersonalManager;
import com.fenrelia.hrms.tm.api.AbstractTimeManager;
import com.fenrelia.hrms.tm.api.model.CycleSchedule;
import com.fenrelia.hrms.tm.api.model.DailySchedule;
import com.fenrelia.hrms.tm.api.model.EasyTimePersonnelAreaParameters;
import com.fenrelia.hrms.tm.api.model.HolidaySchedule;
import com.fenrelia.hrms.tm.api.model.WorkedCausal;
import com.fenrelia.hrms.tm.api.model.WorkedMonth;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Time management over the program's database.
 */
public class HibernateTimeManager extends AbstractTimeManager {

	protected SessionFactory sessionFactory;

	protected PersonalManager personalManager;

	public HibernateTimeManager(SessionFactory sessionFactory, PersonalManager personalManager) {
		this.sessionFactory = sessionFactory;
		this.personalManager = personalManager;
	}

	public PersonalManager getPersonalManager() throws HrmsException {
		return personalManager;
	}

	// Holidays

	public HolidaySchedule createHolidaySchedule(String holidayGroup, Integer year, Integer month, Integer day,
			String name) throws HrmsException {
		HolidaySchedule hs = new HolidaySchedule(holidayGroup, year, month, day, name);
		write(SAVE, hs);
		return hs;
	}

	public List<HolidaySchedule> findHolidaySchedule(String holidayGroup) throws HrmsException {
		return list(HolidaySchedule.class, "holidayGroup", holidayGroup);
	}

	public List<HolidaySchedule> findHolidaySchedule() throws HrmsException {
		return list(HolidaySchedule.class, null, null);
	}

	public boolean isHoliday(String holidayGroup, Integer year, Integer month, Integer day) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			// True when at least one row has the same group, year, month and day; a holiday stored
			// twice still gives true, unlike a uniqueResult lookup.
			return !session.createCriteria(HolidaySchedule.class)
					.add(Restrictions.eq("holidayGroup", holidayGroup))
					.add(Restrictions.eq("year", year))
					.add(Restrictions.eq("month", month))
					.add(Restrictions.eq("day", day))
					.list().isEmpty();
		} catch (RuntimeException e) {
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	public void deleteHolidaySchedule() throws HrmsException {
		// Bulk delete with no filter, removing every holiday of every group.
		delete("HolidaySchedule", null, null);
	}

	// Daily schedules

	public DailySchedule createDailySchedule(DailySchedule s) throws HrmsException {
		write(SAVE, s);
		return s;
	}

	public DailySchedule createDailySchedule(String group, String name) throws HrmsException {
		return createDailySchedule(new DailySchedule(group, name));
	}

	public DailySchedule getDailySchedule(String group, String name) throws HrmsException {
		// Group and name are matched on the groupSelector and name properties; the result is null
		// when there is no such schedule.
		return (DailySchedule) unique(DailySchedule.class, group, name);
	}

	public DailySchedule updateDailySchedule(DailySchedule dailySchedule) throws HrmsException {
		// Plain update: the object must already be stored, as update does not insert.
		write(UPDATE, dailySchedule);
		return dailySchedule;
	}

	public void deleteDailySchedule(String group, String name) throws HrmsException {
		// Removes the rows with that group and name in one bulk statement; in the overloads below
		// a null name or group drops that filter, so the no-argument form deletes all daily
		// schedules.
		delete("DailySchedule", group, name);
	}

	public void deleteDailySchedule(String group) throws HrmsException {
		delete("DailySchedule", group, null);
	}

	public void deleteDailySchedule() throws HrmsException {
		delete("DailySchedule", null, null);
	}

	public List<DailySchedule> findDailySchedule() throws HrmsException {
		return list(DailySchedule.class, null, null);
	}

	public List<DailySchedule> findDailySchedule(String group) throws HrmsException {
		// Filters on groupSelector, the same property that the unique and delete helpers use for
		// the group.
		return list(DailySchedule.class, "groupSelector", group);
	}

	// Cycle schedules

	public CycleSchedule createCycleSchedule(String group, String name) throws HrmsException {
		CycleSchedule cs = new CycleSchedule(group, name);
		write(SAVE, cs);
		return cs;
	}

	public CycleSchedule getCycleSchedule(String group, String name) throws HrmsException {
		return (CycleSchedule) unique(CycleSchedule.class, group, name);
	}

	public CycleSchedule updateCycleSchedule(CycleSchedule cycleSchedule) throws HrmsException {
		write(UPDATE, cycleSchedule);
		return cycleSchedule;
	}

	public void deleteCycleSchedule(String group, String name) throws HrmsException {
		// Loads the group's schedules and deletes each through the session rather than with a bulk
		// HQL statement; a null name deletes the whole group. Each delete commits on its own, so a
		// failure partway leaves the earlier ones deleted.
		for (CycleSchedule cs : this.<CycleSchedule> list(CycleSchedule.class, "groupSelector", group)) {
			if (name == null || name.equals(cs.getName()))
				write(DELETE, cs);
		}
	}

	public void deleteCycleSchedule(String group) throws HrmsException {
		deleteCycleSchedule(group, null);
	}

	public void deleteCycleSchedule() throws HrmsException {
		// Same per-object deletion applied to every cycle schedule, one transaction per object.
		for (CycleSchedule cs : findCycleSchedule()) {
			write(DELETE, cs);
		}
	}

	public List<CycleSchedule> findCycleSchedule() throws HrmsException {
		return list(CycleSchedule.class, null, null);
	}

	public List<CycleSchedule> findCycleSchedule(String group) throws HrmsException {
		return list(CycleSchedule.class, "groupSelector", group);
	}

	// Worked months

	public WorkedMonth createWorkedMonth(Integer year, Integer month, String personnelArea, Long personnelNumber)
			throws HrmsException {
		// Only builds the object; nothing is stored until updateWorkedMonth is called with it.
		return new WorkedMonth(year, month, personnelArea, personnelNumber);
	}

	public WorkedMonth getWorkedMonth(Integer year, Integer month, String personnelArea, Long personnelNumber)
			throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			// The person is given by personnel area and number, the month by year and month; the
			// result is null when absent, and HrmsPersistenceException is thrown when several rows
			// match.
			return (WorkedMonth) monthCriteria(session, personnelArea, personnelNumber)
					.add(Restrictions.eq("year", year))
					.add(Restrictions.eq("month", month))
					.uniqueResult();
		} catch (RuntimeException e) {
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	@SuppressWarnings("unchecked")
	public WorkedMonth[] getWorkedMonths(String personnelArea, Long personnelNumber) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			// Oldest first: sorted by year, then by month within the year. DISTINCT_ROOT_ENTITY
			// removes months repeated by joined rows, and no rows give an empty array.
			List<WorkedMonth> months = monthCriteria(session, personnelArea, personnelNumber)
					.addOrder(Order.asc("year"))
					.addOrder(Order.asc("month"))
					.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY)
					.list();
			return months.toArray(new WorkedMonth[months.size()]);
		} catch (RuntimeException e) {
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	public boolean hasWorkedMonth(Integer year, Integer month, String personnelArea, Long personnelNumber)
			throws HrmsException {
		// Goes through getWorkedMonth, so it fails rather than returning true when the month is
		// stored twice.
		return getWorkedMonth(year, month, personnelArea, personnelNumber) != null;
	}

	/**
	 * Stores the month with its days and causals; the given objects get their ids.
	 */
	public WorkedMonth updateWorkedMonth(WorkedMonth workedMonth) throws HrmsException {
		// saveOrUpdate inserts the month when it has not been stored yet and updates it otherwise,
		// so it serves both new objects from createWorkedMonth and loaded ones.
		write(SAVE_OR_UPDATE, workedMonth);
		return workedMonth;
	}

	public void deleteWorkedMonth(Integer year, Integer month, String personnelArea, Long pernr) throws HrmsException {
		// The month is loaded in one session and deleted in another; a month that does not exist
		// is skipped without error.
		WorkedMonth wm = getWorkedMonth(year, month, personnelArea, pernr);
		if (wm != null)
			write(DELETE, wm);
	}

	// Worked causals

	public WorkedCausal createWorkedCausal(String group, String marker, Integer sequencer) throws HrmsException {
		WorkedCausal wc = new WorkedCausal(group, marker, sequencer);
		write(SAVE, wc);
		return wc;
	}

	public WorkedCausal updateWorkedCausal(WorkedCausal workedCausal) throws HrmsException {
		write(UPDATE, workedCausal);
		return workedCausal;
	}

	public void deleteWorkedCausal(WorkedCausal workedCausal) throws HrmsException {
		write(DELETE, workedCausal);
	}

	// EasyTime parameters

	public EasyTimePersonnelAreaParameters createEasyTimePersonnelAreaParameters(String personnelArea, boolean enabled)
			throws HrmsException {
		EasyTimePersonnelAreaParameters params = new EasyTimePersonnelAreaParameters(personnelArea, enabled);
		write(SAVE, params);
		return params;
	}

	public EasyTimePersonnelAreaParameters getEasyTimePersonnelAreaParameters(String personnelArea)
			throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			// session.get looks up by primary key, so the personnel area is the entity's id; the
			// result is null when the area has no parameters.
			return (EasyTimePersonnelAreaParameters) session.get(EasyTimePersonnelAreaParameters.class, personnelArea);
		} catch (RuntimeException e) {
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	public EasyTimePersonnelAreaParameters updateEasyTimePersonnelAreaParameters(EasyTimePersonnelAreaParameters params)
			throws HrmsException {
		write(UPDATE, params);
		return params;
	}

	// Persistence

	private static final int SAVE = 0, UPDATE = 1, SAVE_OR_UPDATE = 2, DELETE = 3;

	/**
	 * Runs one operation in its own transaction; any code other than SAVE, UPDATE and
	 * SAVE_OR_UPDATE falls through to delete.
	 */
	private void write(int operation, Object entity) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			if (operation == SAVE)
				session.save(entity);
			else if (operation == UPDATE)
				session.update(entity);
			else if (operation == SAVE_OR_UPDATE)
				session.saveOrUpdate(entity);
			else
				session.delete(entity);
			session.getTransaction().commit();
		} catch (RuntimeException e) {
			session.getTransaction().rollback();
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	/**
	 * Builds on the caller's session without opening or closing it, so the caller must run the
	 * query before closing its session.
	 */
	private Criteria monthCriteria(Session session, String personnelArea, Long personnelNumber) {
		return session.createCriteria(WorkedMonth.class)
				.add(Restrictions.eq("personnelArea", personnelArea))
				.add(Restrictions.eq("personnelNumber", personnelNumber));
	}

	private Object unique(Class<?> entityClass, String group, String name) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			return session.createCriteria(entityClass)
					.add(Restrictions.eq("groupSelector", group))
					.add(Restrictions.eq("name", name))
					.uniqueResult();
		} catch (RuntimeException e) {
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	/**
	 * Takes one optional equality filter, and a null property returns every row of the entity.
	 * DISTINCT_ROOT_ENTITY drops duplicate roots in memory, so the list holds each entity once
	 * even when joined rows repeat it.
	 */
	@SuppressWarnings("unchecked")
	private <T> List<T> list(Class<?> entityClass, String property, String value) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = session.createCriteria(entityClass);
			if (property != null)
				criteria.add(Restrictions.eq(property, value));
			return criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY).list();
		} catch (RuntimeException e) {
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}

	private void delete(String entityName, String group, String name) throws HrmsException {
		Session session = sessionFactory.openSession();
		try {
			session.beginTransaction();
			// Starting from 1 = 1 lets each optional filter be appended with and; with group and
			// name both null the statement deletes every row of the entity. Values are bound as
			// parameters, while the entity name comes only from callers in this class.
			String hql = "delete from " + entityName + " where 1 = 1";
			if (group != null)
				hql += " and groupSelector = :group";
			if (name != null)
				hql += " and name = :name";
			org.hibernate.Query query = session.createQuery(hql);
			if (group != null)
				query.setString("group", group);
			if (name != null)
				query.setString("name", name);
			query.executeUpdate();
			session.getTransaction().commit();
		} catch (RuntimeException e) {
			session.getTransaction().rollback();
			throw new HrmsPersistenceException(e);
		} finally {
			session.close();
		}
	}
}
