/*
 * Spring FactoryBean that connects over RMI to a remote JCR repository at a configured URI and
 * hands out one shared client Repository.
 */
package com.fenrelia.jcr.jackrabbit;

import javax.jcr.Repository;

import org.apache.commons.lang.StringUtils;
import org.apache.jackrabbit.rmi.client.ClientRepositoryFactory;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.util.Assert;

public class RmiClientRepositoryFactory implements FactoryBean {

	/**
	 * Cached client, created on the first getObject call.
	 */
	protected Repository repository;

	protected String rmiUri;

	@Override
	public Object getObject() throws Exception {
		if (repository == null) {
			// A null or blank URI fails the assertion with IllegalArgumentException, before any
			// connection is tried.
			Assert.isTrue(StringUtils.isBlank(getRmiUri()) ? false : true);
			ClientRepositoryFactory factory = new ClientRepositoryFactory();
			repository = factory.getRepository(getRmiUri());
		}
		return repository;
	}

	@Override
	public Class<?> getObjectType() {
		return Repository.class;
	}

	@Override
	public boolean isSingleton() {
		// Spring caches the single repository this bean returns.
		return true;
	}

	public String getRmiUri() {
		return rmiUri;
	}

	public void setRmiUri(String rmiUri) {
		this.rmiUri = rmiUri;
	}

}
