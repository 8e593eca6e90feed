/*
 * Reads the GESTAZ, GESTL1, GEGRUP and GEDEGR beans through Hibernate, with one method per lookup.
 * Each method opens its own Session from the injected SessionFactory, runs one Criteria or HQL
 * query, and closes the session in finally, so no session outlives a call and the returned
 * entities are detached. A HibernateException is logged and turned into a null return, which
 * callers must tell apart from an empty collection. setSessionFactory must be called before any
 * query, or openSession throws NullPointerException.
 */
package com.fenrelia.misc.ges;

import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Ciascuna query e' fatta esplicita e manuale; in caso di errore
 * hibernate i metodi restituiscono null.
 */
public class MasterHelper {
	private static final Log logger = LogFactory.getLog(MasterHelper.class);

	private SessionFactory sessionFactory;

	// GESTAZ ////////////////////////////////////////////////////////////////////////
	public GESTAZ getGESTAZ(Integer clperrif, Integer cdaziend) {
		Session session = sessionFactory.openSession();
		try {
			// uniqueResult gives null when no row matches and throws NonUniqueResultException, a
			// HibernateException, when several rows match. So a duplicate (clperrif, cdaziend)
			// pair is logged and returned as null.
			return (GESTAZ) session.createCriteria(GESTAZ.class).add(Restrictions.eq("clperrif", clperrif))
					.add(Restrictions.eq("cdaziend", cdaziend)).uniqueResult();
		} catch (HibernateException he) {
			logger.error(he);
		} finally {
			session.close();
		}
		// This is reached only after a logged HibernateException, because the try block returns on
		// success; the same holds for every method below.
		return null;
	}

	@SuppressWarnings("unchecked")
	public Collection<GESTAZ> getGESTAZ(Integer cdaziend) {
		Session session = sessionFactory.openSession();
		try {
			// Returns the rows of one cdaziend in ascending clperrif order. An unmatched cdaziend
			// yields an empty list, not null.
			return session.createCriteria(GESTAZ.class).add(Restrictions.eq("cdaziend", cdaziend))
					.addOrder(Order.asc("clperrif")).list();
		} catch (HibernateException he) {
			logger.error(he);
		} finally {
			session.close();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public Collection<Integer> getCdaziends() {
		Session session = sessionFactory.openSession();
		try {
			// HQL over the entity name GESTAZ that lists each cdaziend once in ascending order;
			// for example, rows with cdaziend 5, 2 and 5 give [2, 5].
			return session.createQuery("select distinct cdaziend from GESTAZ  order by cdaziend")
					.list();
		} catch (HibernateException he) {
			logger.error(he);
		} finally {
			session.close();
		}
		return null;
	}

	// GESTL1 ////////////////////////////////////////////////////////////////////////
	public GESTL1 getGESTL1(Integer clperrif, Integer cdaziend, String cd1lvstr) {
		Session session = sessionFactory.openSession();
		try {
			// Follows the same single-row rule as getGESTAZ(Integer, Integer): more than one match
			// for the three keys is logged and returns null.
			return (GESTL1) session.createCriteria(GESTL1.class)
					.add(Restrictions.eq("clperrif", clperrif)).add(Restrictions.eq("cdaziend", cdaziend))
					.add(Restrictions.eq("cd1lvstr", cd1lvstr)).uniqueResult();
		} catch (HibernateException he) {
			logger.error(he);
		} finally {
			session.close();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public Collection<GESTL1> getGESTL1(Integer cdaziend) {
		Session session = sessionFactory.openSession();
		try {
			// Orders by clperrif first, then by cd1lvstr within each clperrif.
			return session.createCriteria(GESTL1.class).add(Restrictions.eq("cdaziend", cdaziend))
					.addOrder(Order.asc("clperrif")).addOrder(Order.asc("cd1lvstr"))
					.list();
		} catch (HibernateException he) {
			logger.error(he);
		} finally {
			session.close();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public Collection<GESTL1> getGESTL1(Integer cdaziend, String cd1lvstr) {
		Session session = sessionFactory.openSession();
		try {
			// Returns the rows for one cdaziend and cd1lvstr, ordered by clperrif.
			return session.createCriteria(GESTL1.class).add(Restrictions.eq("cdaziend", cdaziend))
					.add(Restrictions.eq("cd1lvstr", cd1lvstr)).addOrder(Order.asc("clperrif"))
					.list();
		} catch (HibernateException he) {
			logger.error(he);
		} finally {
			session.close();
		}
		return null;
	}

	/**
	 * This overloads getGESTL1(Integer, String) only by the type of the second argument, so a call
	 * that passes a bare null literal there does not compile because it is ambiguous; cast the
	 * null to choose an overload.
	 */
	@SuppressWarnings("unchecked")
	public Collection<GESTL1> getGESTL1(Integer cdaziend, Integer clperrif) {
		Session session = sessionFactory.openSession();
		try {
			return session.createCriteria(GESTL1.class).add(Restrictions.eq("cdaziend", cdaziend))
					.add(Restrictions.eq("clperrif", clperrif)).addOrder(Order.asc("cd1lvstr"))
					.list();
		} catch (HibernateException he) {
			logger.error(he);
		} finally {
			session.close();
		}
		return null;
	}

	// GEGRUP ////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("unchecked")
	public Collection<GEGRUP> getGEGRUP(String cdgruppo) {
		Session session = sessionFactory.openSession();
		try {
			// Returns the member rows of one cdgruppo ordered by cdaziend; the capability provider
			// collects their cdaziend values to test group membership.
			return session.createCriteria(GEGRUP.class).add(Restrictions.eq("cdgruppo", cdgruppo))
					.addOrder(Order.asc("cdaziend")).list();
		} catch (HibernateException he) {
			logger.error(he);
		} finally {
			session.close();
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public Collection<String> getCdgruppos() {
		Session session = sessionFactory.openSession();
		try {
			// Lists each cdgruppo once, sorted by the database on the string column.
			return session.createQuery("select distinct cdgruppo from GEGRUP  order by cdgruppo")
					.list();
		} catch (HibernateException he) {
			logger.error(he);
		} finally {
			session.close();
		}
		return null;
	}

	// GEDEGR ////////////////////////////////////////////////////////////////////////
	public GEDEGR getGEDEGR(String cdgruppo) {
		Session session = sessionFactory.openSession();
		try {
			// Expects at most one description row per cdgruppo. No row gives null, and several
			// rows are logged and also give null; the caller then falls back to a member's
			// deaziend.
			return (GEDEGR) session.createCriteria(GEDEGR.class)
					.add(Restrictions.eq("cdgruppo", cdgruppo)).uniqueResult();
		} catch (HibernateException he) {
			logger.error(he);
		} finally {
			session.close();
		}
		return null;
	}

	public SessionFactory getSessionFactory() {
		return sessionFactory;
	}

	/**
	 * Must be set before any query method runs.
	 */
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
}
