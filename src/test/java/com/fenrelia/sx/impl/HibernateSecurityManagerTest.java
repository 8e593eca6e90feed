/*
 * Starts a new database with the security context and exercises the security manager bean:
 * creating users, groups and roles, linking them, querying direct and inherited roles, and
 * removing them. A listener added to the context records each PrincipalChangeEvent, which is how
 * the test counts the manager's notifications. The user details service and the logged-in session
 * are checked to react to those changes.
 */
package com.fenrelia.sx.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenrelia.DatabaseTestSupport;
import com.fenrelia.sx.api.PrincipalChangeEvent;
import com.fenrelia.sx.api.Role;
import com.fenrelia.sx.springsecurity.api.RoleAuthority;
import com.fenrelia.sx.support.SecuritySupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.security.userdetails.UserDetails;
import org.springframework.security.userdetails.UserDetailsService;

/**
 * The security administration API over the program's database, and the services that react to its changes.
 */
public class HibernateSecurityManagerTest {

	private ClassPathXmlApplicationContext context;

	private HibernateSecurityManager manager;

	private List<PrincipalChangeEvent> events = new ArrayList<PrincipalChangeEvent>();

	@Before
	public void startDatabase() throws Exception {
		DatabaseTestSupport.newDatabase();
		context = DatabaseTestSupport.start("META-INF/bos-database.xml", "META-INF/bos-security.xml");
		// Only PrincipalChangeEvent instances are kept, because the context publishes other events
		// as well, such as the one it sends when it closes.
		context.addApplicationListener(new ApplicationListener<ApplicationEvent>() {
			public void onApplicationEvent(ApplicationEvent e) {
				if (e instanceof PrincipalChangeEvent)
					events.add((PrincipalChangeEvent) e);
			}
		});
		manager = (HibernateSecurityManager) context.getBean("bosSecurityManager");
	}

	@After
	public void stopDatabase() {
		SecuritySupport.logout();
		context.close();
	}

	@Test
	public void createsUsersGroupsRolesAndMembershipsFromBothSides() {
		UserImpl user = new UserImpl();
		user.setName("carla");
		user.setPassword("secret");
		manager.addUser(user);
		GroupImpl group = new GroupImpl();
		group.setName("GROUP_HR");
		manager.addGroup(group);
		RoleImpl role = new RoleImpl();
		role.setName("ROLE_HR");
		manager.addRole(role);

		manager.addUserToGroup("carla", "GROUP_HR");
		manager.addGroupToRole("GROUP_HR", "ROLE_HR");
		// ROLE_CONNECT already exists in the seeded database and is given to carla directly.
		manager.addUserToRole("carla", "ROLE_CONNECT");

		assertTrue(manager.isUserInGroup("carla", "GROUP_HR"));
		assertTrue(manager.isUserInRole("carla", "ROLE_HR"));
		// There are two deep roles: ROLE_HR through GROUP_HR, and ROLE_CONNECT directly.
		assertEquals(2, manager.getDeepUserRoles("carla").size());
		assertEquals(user.getOid(), manager.getUser("carla").getOid());
		// No one is logged in, so anonymous is recorded as the creating user.
		assertEquals("anonymous", manager.getUser("carla").getCreationUsername());

		// removeUserGroups takes the user object and removeUserRoles the user name; after both, no
		// role can be reached by either path.
		manager.removeUserGroups(user);
		manager.removeUserRoles("carla");
		assertFalse(manager.isUserInRole("carla", "ROLE_HR"));
		assertTrue(manager.getDeepUserRoles("carla").isEmpty());

		manager.removeUser("carla");
		assertFalse(manager.hasUser("carla"));
		// Removing the user keeps the group it belonged to.
		assertTrue(manager.hasGroup("GROUP_HR"));
		assertEquals(PrincipalChangeEvent.DELETE, events.get(events.size() - 1).getEventType());
		// Twelve change events are expected in all for the additions, links, removals and the
		// final deletion made above.
		assertEquals(12, events.size());
	}

	@Test
	public void seededUsersGetTheirRolesDirectlyOrThroughGroups() {
		// The seeded admin has two roles in all, while user has only ROLE_CONNECT; an unknown role
		// name gives null.
		assertEquals(2, manager.getDeepUserRoles("admin").size());
		List<Role> roles = manager.getDeepUserRoles("user");
		assertEquals(1, roles.size());
		assertEquals("ROLE_CONNECT", roles.get(0).getName());
		assertFalse(manager.isUserInRole("user", "ROLE_ADMIN"));
		assertNull(manager.getRole("ROLE_NONE"));
	}

	@Test
	public void userDetailsCacheIsClearedByAChange() {
		UserDetailsService details = (UserDetailsService) context.getBean("bosUserDetailsService");
		UserDetails before = details.loadUserByUsername("user");
		assertEquals(1, before.getAuthorities().length);
		assertTrue(before.getAuthorities()[0] instanceof RoleAuthority);
		// A role granted through the manager must appear in the next lookup, so the details cached
		// for user cannot be served again.
		manager.addUserToRole("user", "ROLE_ADMIN");
		assertEquals(2, details.loadUserByUsername("user").getAuthorities().length);
	}

	@Test
	public void rolesOfTheLoggedInUserDecideAndDeletingHimLogsOut() {
		SecuritySupport support = (SecuritySupport) context.getBean("bosSecuritySupport");
		support.login("user", "user");
		assertTrue(SecuritySupport.isUserInRole("ROLE_CONNECT"));
		assertFalse(SecuritySupport.isUserInRole("ROLE_ADMIN"));

		// Deleting the logged-in user through the manager ends that login, and the user name falls
		// back to anonymous.
		manager.removeUser("user");
		assertFalse(SecuritySupport.isAuthenticated());
		assertEquals("anonymous", SecuritySupport.getUsername());
	}
}
