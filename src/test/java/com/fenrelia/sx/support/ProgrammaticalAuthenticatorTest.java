package com.fenrelia.sx.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.fenrelia.DatabaseTestSupport;
import com.fenrelia.bootstrap.BootstrapException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The bootstrap bean that logs in a configured user in place of the login dialog.
 */
public class ProgrammaticalAuthenticatorTest {

	private ClassPathXmlApplicationContext context;

	private ProgrammaticalAuthenticator authenticator;

	@Before
	public void startDatabase() throws Exception {
		DatabaseTestSupport.newDatabase();
		context = DatabaseTestSupport.start("META-INF/bos-database.xml", "META-INF/bos-security.xml");
		authenticator = new ProgrammaticalAuthenticator();
		authenticator.setSecuritySupport((SecuritySupport) context.getBean("bosSecuritySupport"));
	}

	@After
	public void stopDatabase() {
		SecuritySupport.logout();
		context.close();
	}

	@Test
	public void logsInTheConfiguredUser() throws Exception {
		authenticator.setUsername("admin");
		authenticator.setPassword("admin");
		authenticator.onBootstrap(null);
		assertEquals("admin", SecuritySupport.getUsername());
	}

	@Test
	public void wrongPasswordHaltsTheBootstrapOnlyWhenAsked() throws Exception {
		authenticator.setUsername("admin");
		authenticator.setPassword("wrong");
		authenticator.onBootstrap(null);
		assertFalse(SecuritySupport.isAuthenticated());
		authenticator.setHaltOnError(true);
		try {
			authenticator.onBootstrap(null);
			fail();
		} catch (BootstrapException e) {
			assertFalse(SecuritySupport.isAuthenticated());
		}
	}
}
