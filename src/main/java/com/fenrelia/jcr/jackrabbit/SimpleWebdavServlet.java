/*
 * Simple WebDAV servlet that gets its JCR repository from a Spring bean, named by an init
 * parameter, and caches it after the first lookup.
 */
package com.fenrelia.jcr.jackrabbit;

import javax.jcr.Repository;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.util.Assert;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * 获取Spring容器
 * 
 *
 */
public class SimpleWebdavServlet extends org.apache.jackrabbit.webdav.simple.SimpleWebdavServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * name of the initialization property for the repository factory bean
	 */
	public static final String INIT_PARAM_REPOSITORY_FACTORY_BEAN = "repository-factory-bean";

	/**
	 * Cached repository, set on the first getRepository call.
	 */
	protected Repository repository;

	public Repository getRepository() {
		if (repository == null) {
			String repositoryFactoryBeanName = this.getInitParameter(INIT_PARAM_REPOSITORY_FACTORY_BEAN);
			// A missing or blank init parameter falls back to the default bean name.
			if (StringUtils.isBlank(repositoryFactoryBeanName)) {
				repositoryFactoryBeanName = "bosJcrRepositoryFactory";
			}
			// Throws IllegalStateException when no root web application context exists. The bean
			// must be a Repository, or the cast throws.
			final ApplicationContext applicationContext = WebApplicationContextUtils
					.getRequiredWebApplicationContext(getServletContext());
			Assert.notNull(applicationContext);
			repository = (Repository) applicationContext.getBean(repositoryFactoryBeanName);
		}
		return repository;
	}

}
