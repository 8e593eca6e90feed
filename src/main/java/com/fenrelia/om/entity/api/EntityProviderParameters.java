package com.fenrelia.om.entity.api;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;

/**
 * What to look up through an {@code EntityProvider}: an entity class with the aliases,
 * restrictions and orders of the query.
 */
public class EntityProviderParameters implements Cloneable {

	private Class<?> entityClass;

	/**
	 * Pairs of {associationPath, alias}. They are applied before the criteria so that restrictions
	 * can use the alias.
	 */
	private List<String[]> aliases = new ArrayList<String[]>();

	private List<Criterion> criteria = new ArrayList<Criterion>();

	private List<Order> orders = new ArrayList<Order>();

	public EntityProviderParameters(Class<?> entityClass) {
		this.entityClass = entityClass;
	}

	public Class<?> getEntityClass() {
		return entityClass;
	}

	/**
	 * Joins the association path under the alias, for restrictions and orders on its properties.
	 */
	public void createAlias(String associationPath, String alias) {
		aliases.add(new String[] { associationPath, alias });
	}

	/**
	 * These getters return the live lists, so adding to them changes these parameters.
	 */
	public List<String[]> getAliases() {
		return aliases;
	}

	public void add(Criterion criterion) {
		criteria.add(criterion);
	}

	public List<Criterion> getCriteria() {
		return criteria;
	}

	public void addOrder(Order order) {
		orders.add(order);
	}

	public List<Order> getOrders() {
		return orders;
	}

	/**
	 * A copy whose additions leave these parameters as they are.
	 */
	@Override
	public EntityProviderParameters clone() {
		// The copy has new lists over the same elements. Criteria, orders and alias pairs are
		// shared, not copied.
		EntityProviderParameters copy = new EntityProviderParameters(entityClass);
		copy.aliases.addAll(aliases);
		copy.criteria.addAll(criteria);
		copy.orders.addAll(orders);
		return copy;
	}
}
