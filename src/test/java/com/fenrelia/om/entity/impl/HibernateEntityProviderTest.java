/*
 * Starts a new database with the HR Spring context and queries it through the entity provider with
 * Hibernate criteria: aliases on associations, restrictions, orders, counts and pages. A failing
 * query comes back as a Result of type ERROR that carries the exception instead of throwing it,
 * and updates go through the same provider.
 */
package com.fenrelia.om.entity.impl;

import static org.junit.Assert.assertEquals;

import com.fenrelia.DatabaseTestSupport;
import com.fenrelia.hrms.pa.api.model.Person;
import com.fenrelia.hrms.pa.api.model.PersonnelArea;
import com.fenrelia.om.entity.api.EntityProvider;
import com.fenrelia.om.entity.api.EntityProviderParameters;
import com.fenrelia.om.entity.api.Result;

import java.util.List;

import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Entity lookups with aliases, restrictions, orders and pages on the program's database.
 */
public class HibernateEntityProviderTest {

	private ClassPathXmlApplicationContext context;

	private EntityProvider ep;

	@Before
	public void startDatabase() throws Exception {
		DatabaseTestSupport.newDatabase();
		context = DatabaseTestSupport.start("META-INF/bos-database.xml", "META-INF/bos-hrms.xml");
		ep = (EntityProvider) context.getBean("bosEntityProvider");
	}

	@After
	public void stopDatabase() {
		context.close();
	}

	@Test
	public void listsAPageOfTheMatchesInOrder() {
		EntityProviderParameters params = new EntityProviderParameters(Person.class);
		params.createAlias("personalData", "pd");
		params.createAlias("organizationalAsignment", "oa");
		params.add(Restrictions.eq("oa.personnelArea", "PA01"));
		params.addOrder(Order.desc("pd.lastname"));

		// Three persons belong to area PA01. The page starts at index 1 and takes up to 3, so only
		// the second and third in descending last-name order come back.
		assertEquals(3, ep.listSize(params).getListSize());
		Result page = ep.list(params, 1, 3);
		assertEquals(Result.OK, page.getResultType());
		List<Object> persons = page.list();
		assertEquals(2, persons.size());
		assertEquals("Rossi", ((Person) persons.get(0)).getPersonalData().getLastname());
		assertEquals("Bianchi", ((Person) persons.get(1)).getPersonalData().getLastname());

		// A restriction added to the clone must leave the original parameters unchanged, which the
		// repeated count of 3 checks.
		EntityProviderParameters narrower = params.clone();
		narrower.add(Restrictions.like("pd.lastname", "Ross%"));
		assertEquals(2, ep.listSize(narrower).getListSize());
		assertEquals(3, ep.listSize(params).getListSize());
	}

	@Test
	public void aFailedQueryComesBackAsAnErrorResult() {
		EntityProviderParameters params = new EntityProviderParameters(PersonnelArea.class);
		// A restriction on a property the entity does not have makes Hibernate raise a
		// QueryException, which both list and listSize report as an ERROR result.
		params.add(Restrictions.eq("nowhere", "x"));
		Result result = ep.list(params, 0, 10);
		assertEquals(Result.ERROR, result.getResultType());
		assertEquals(org.hibernate.QueryException.class, result.getException().getClass());
		assertEquals(Result.ERROR, ep.listSize(params).getResultType());
	}

	@Test
	public void updatesAnEntity() {
		EntityProviderParameters params = new EntityProviderParameters(PersonnelArea.class);
		params.add(Restrictions.eq("personnelArea", "PA02"));
		// Start index 0 with size 1 takes the single area PA02.
		PersonnelArea area = (PersonnelArea) ep.list(params, 0, 1).list().get(0);
		area.setPersonnelAreaDescription("Filiale Roma Est");
		ep.update(area);
		// Reading the area again through the provider shows that the new description was written.
		assertEquals("Filiale Roma Est", ((PersonnelArea) ep.list(params, 0, 1).list().get(0)).getPersonnelAreaDescription());
	}
}
