/*
 * Builds a transient Jackrabbit repository in a new temporary folder and gives it to a session
 * factory together with one CND node-type definition. It then checks that, once the factory is
 * initialised, the type is registered and a node of that type can be saved.
 */
package com.fenrelia.jcr.jackrabbit;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import javax.jcr.Repository;
import javax.jcr.Session;

import org.junit.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;

/**
 * An embedded repository from the program's configuration, with the node types of a session factory.
 */
public class JackrabbitSessionFactoryTest {

	@Test
	public void nodeTypesAreRegisteredAtStart() throws Exception {
		TransientRepositoryFactoryBean repositoryFactory = new TransientRepositoryFactoryBean();
		repositoryFactory.setHomeDir(Files.createTempDirectory("bos-jcr").toFile());
		repositoryFactory.afterPropertiesSet();

		JackrabbitSessionFactory sessionFactory = new JackrabbitSessionFactory();
		sessionFactory.setRepository((Repository) repositoryFactory.getObject());
		// The CND text declares the bos namespace prefix and the type bos:nota as a subtype of
		// nt:unstructured; afterPropertiesSet below is what registers it.
		sessionFactory.setNodeDefinitions(new Resource[] {
				new ByteArrayResource("<bos = 'http://www.fenrelia.com/bos'>\n[bos:nota] > nt:unstructured".getBytes()) });
		sessionFactory.afterPropertiesSet();

		Session session = sessionFactory.getSession();
		try {
			assertTrue(session.getWorkspace().getNodeTypeManager().hasNodeType("bos:nota"));
			session.getRootNode().addNode("prima", "bos:nota");
			session.save();
		} finally {
			// Teardown runs in reverse order of creation: the session first, then the factory,
			// then the repository it was built on.
			session.logout();
			sessionFactory.destroy();
			repositoryFactory.destroy();
		}
	}
}
