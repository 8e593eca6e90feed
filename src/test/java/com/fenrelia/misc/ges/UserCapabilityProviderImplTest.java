/*
 * Starts a new database with the database, security and ges Spring contexts. It checks the
 * companies that the capability provider reads for a user, both through a real login that stores
 * them among the principal's properties and by calling the provider directly. It also exercises
 * the register the provider reads from: setting keys, resolving %section:node:key% references
 * inside values, and the answers for unknown sections and users.
 */
package com.fenrelia.misc.ges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.DatabaseTestSupport;
import com.fenrelia.misc.ges.register.Register;
import com.fenrelia.sx.springsecurity.api.UserDetailsWrapper;
import com.fenrelia.sx.support.SecuritySupport;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The companies a user may work on, read from the register at login and kept in the principal.
 */
public class UserCapabilityProviderImplTest {

	private ClassPathXmlApplicationContext context;

	@Before
	public void startDatabase() throws Exception {
		DatabaseTestSupport.newDatabase();
		context = DatabaseTestSupport.start("META-INF/bos-database.xml", "META-INF/bos-security.xml", "META-INF/bos-ges.xml");
	}

	@After
	public void stopDatabase() {
		// Logout clears the security context that the login test filled, before the Spring context
		// closes.
		SecuritySupport.logout();
		context.close();
	}

	@Test
	public void loginStoresTheListedCompaniesAndTheGroupsWhollyInsideThem() {
		((SecuritySupport) context.getBean("bosSecuritySupport")).login("user", "user");
		UserDetailsWrapper wrapper = SecuritySupport.getUserDetails();
		UserCapabilities caps = (UserCapabilities) wrapper.getProperty(UserCapabilities.USER_DETAILS_CAPABILITIES_PROPERTY);
		// Each company prints as code - description, and the group 0090 comes last in the list.
		assertEquals("[0001 - ACME SPA, 0002 - BETA SRL, 0090 - GRUPPO ACME]", caps.getCompanies().toString());
		UserCapabilities.Company acme = caps.getCompanies().get(0);
		assertEquals(202401, acme.getMinClperrif().intValue());
		assertEquals(202412, acme.getMaxClperrif().intValue());
		UserCapabilities.Company group = caps.getCompanies().get(2);
		assertTrue(group.isGruppo());
		// For the group the expected bounds are 202403 and 202409, which differ from the 202401 to
		// 202412 of company 0001.
		assertEquals(202403, group.getMinClperrif().intValue());
		assertEquals(202409, group.getMaxClperrif().intValue());
	}

	@Test
	public void aGroupWithoutDescriptionIsNamedAfterItsFirstCompany() {
		// Emptying GEDEGR removes the group descriptions, so 0090 is listed with the description
		// of company 0001.
		new JdbcTemplate((DataSource) context.getBean("bosDataSource")).update("DELETE FROM GEDEGR");
		UserCapabilityProvider provider = (UserCapabilityProvider) context.getBean("bosMiscGestUserCapabilityProvider");
		assertEquals("[0001 - ACME SPA, 0002 - BETA SRL, 0090 - ACME SPA]", provider.getUserCapabilities("user").getCompanies().toString());
	}

	@Test
	public void registerCreatesRootNodesAndResolvesEveryReference() {
		Register register = (Register) context.getBean("bosMiscGesRegister");
		// Setting a key under a section that does not exist yet creates it, so NUOVO then lists
		// admin.
		register.set("NUOVO", "admin", "SOCIETA", "*");
		assertTrue(register.sectionSet("NUOVO").contains("admin"));

		// The inserted value holds two references, and each %section:node:key% is replaced by that
		// key's value. Here admin's SOCIETA gives * and user's gives 1:2, so the value reads "* e
		// 1:2".
		new JdbcTemplate((DataSource) context.getBean("bosDataSource")).update("INSERT INTO BOS_REGISTER_KEY (KEY_ID, SECTION_ID, KEY_NAME, KEY_VALUE)"
				+ " VALUES (3, 1, 'ENTRAMBE', '%ROOT.GESTIONALE.USERS:admin:SOCIETA% e %ROOT.GESTIONALE.USERS:user:SOCIETA%')");
		assertEquals("* e 1:2", register.get("ROOT.GESTIONALE.USERS", "admin", "ENTRAMBE"));
	}

	@Test
	public void aUserWithoutRegisterSectionOrNodeGetsNoCompanies() {
		UserCapabilityProvider provider = (UserCapabilityProvider) context.getBean("bosMiscGestUserCapabilityProvider");
		// A user with no register section or node gets an empty company list, not null and not an
		// error.
		assertTrue(provider.getUserCapabilities("nobody").getCompanies().isEmpty());
		Register register = (Register) context.getBean("bosMiscGesRegister");
		assertNull(register.get("ROOT.NOWHERE", "admin", "SOCIETA"));
		assertEquals("*", register.get("ROOT.GESTIONALE.USERS", "admin", "SOCIETA"));
	}
}
