/*
 * Jackrabbit WebDAV servlet that gets its JCR repository from the web application's Spring
 * context, using a bean name from an init parameter. The repository is looked up on the first call
 * and then cached.
 */
package com.fenrelia.jcr.jackrabbit;

import javax.jcr.Repository;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.jackrabbit.webdav.jcr.JCRWebdavServerServlet;
import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * JCR Webdav Server Servlet can get repository from spring beans.
 * 
 * 
 */
public class JcrWebdavServerServlet extends JCRWebdavServerServlet {

	private static final long serialVersionUID = 1L;
	private static final Log logger = LogFactory.getLog(JcrWebdavServerServlet.class);

	/**
	 * name of the initialization property for the repository factory bean
	 */
	public static final String INIT_PARAM_REPOSITORY_FACTORY_BEAN = "repository-factory-bean";

	/**
	 * Cached repository, filled on the first getRepository call.
	 */
	protected Repository repository;

	/**
	 * A null init parameter, an empty one or one of only whitespace all fall back to the default
	 * bean name. The bean must be a Repository, or the cast throws.
	 */
	protected Repository getRepository() {
		if (repository == null) {
			String repositoryFactoryBeanName = this.getInitParameter(INIT_PARAM_REPOSITORY_FACTORY_BEAN);
			if (StringUtils.isBlank(repositoryFactoryBeanName)) {
				repositoryFactoryBeanName = "bosJcrRepositoryFactory";
			}
			// Spring throws IllegalStateException here if no root web application context is
			// registered for this servlet context.
			final ApplicationContext applicationContext = WebApplicationContextUtils
					.getRequiredWebApplicationContext(getServletContext());
			Assert.notNull(applicationContext);
			repository = (Repository) applicationContext.getBean(repositoryFactoryBeanName);
		}
		return repository;
	}

}
