/*
 * Hands out JCR sessions by logging in to the configured repository with a username, password and
 * workspace each time a session is requested. Spring calls afterPropertiesSet after injecting the
 * properties; it checks the repository and then runs the node type hook.
 */
package com.fenrelia.jcr;

import javax.jcr.Credentials;
import javax.jcr.Repository;
import javax.jcr.RepositoryException;
import javax.jcr.Session;
import javax.jcr.SimpleCredentials;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Opens sessions on a JCR repository with the configured credentials and workspace; subclasses
 * register their node types at start.
 */
public class JcrSessionFactory implements SessionFactory, InitializingBean, DisposableBean {

	protected final Log logger = LogFactory.getLog(getClass());

	protected Repository repository;

	protected String username = "admin";

	protected String password = "admin";

	protected String workspaceName;

	public Session getSession() throws RepositoryException {
		// Each call logs in again and returns a separate session that the caller owns and must log
		// out; a null workspace name selects the repository's default workspace.
		Credentials credentials = new SimpleCredentials(username, password.toCharArray());
		return repository.login(credentials, workspaceName);
	}

	public void afterPropertiesSet() throws Exception {
		if (repository == null)
			throw new IllegalArgumentException("repository is required");
		// Runs only after the repository check, so overrides can rely on repository being set.
		registerNodeTypes();
	}

	/**
	 * Registers the node types of the application; none by default.
	 */
	protected void registerNodeTypes() throws Exception {
	}

	public void destroy() throws Exception {
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setWorkspaceName(String workspaceName) {
		this.workspaceName = workspaceName;
	}
}
