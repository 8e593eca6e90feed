/*
 * Runs each EntityProviderParameters as a Hibernate Criteria query, opening a new Session for
 * every call and closing it in finally. Query failures come back as an error Result, while update
 * rethrows after rolling back.
 */
package com.fenrelia.om.entity.impl;

import com.fenrelia.om.entity.api.EntityProvider;
import com.fenrelia.om.entity.api.EntityProviderParameters;
import com.fenrelia.om.entity.api.Result;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;

/**
 * Entity provider over the program's database: each call is one Hibernate criteria query.
 */
public class HibernateEntityProvider implements EntityProvider {

	private SessionFactory sessionFactory;

	public HibernateEntityProvider(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	public Result listSize(EntityProviderParameters parameters) {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = createCriteria(session, parameters);
			// The row-count projection yields a single number; casting to Number accepts whichever
			// integer type Hibernate returns.
			criteria.setProjection(Projections.rowCount());
			return new Result(((Number) criteria.uniqueResult()).intValue());
		} catch (Exception e) {
			return new Result(e);
		} finally {
			session.close();
		}
	}

	@SuppressWarnings("unchecked")
	public Result list(EntityProviderParameters parameters, int first, int end) {
		Session session = sessionFactory.openSession();
		try {
			Criteria criteria = createCriteria(session, parameters);
			// Orders are added only when listing, since they do not change a count.
			for (Order order : parameters.getOrders()) {
				criteria.addOrder(order);
			}
			criteria.setFirstResult(first);
			// For example, first 20 and end 30 fetch at most 10 rows starting at offset 20.
			criteria.setMaxResults(end - first);
			return new Result(criteria.list());
		} catch (Exception e) {
			return new Result(e);
		} finally {
			session.close();
		}
	}

	public Object update(Object entity) {
		Session session = sessionFactory.openSession();
		Transaction tx = session.beginTransaction();
		try {
			session.update(entity);
			tx.commit();
			return entity;
		} catch (RuntimeException e) {
			// Only runtime exceptions are caught; the rollback runs before the rethrow, and the
			// session still closes.
			tx.rollback();
			throw e;
		} finally {
			session.close();
		}
	}

	private Criteria createCriteria(Session session, EntityProviderParameters parameters) {
		Criteria criteria = session.createCriteria(parameters.getEntityClass());
		// Aliases are created before the restrictions so that the criteria can name properties
		// through them.
		for (String[] alias : parameters.getAliases()) {
			criteria.createAlias(alias[0], alias[1]);
		}
		for (Criterion criterion : parameters.getCriteria()) {
			criteria.add(criterion);
		}
		return criteria;
	}
}
