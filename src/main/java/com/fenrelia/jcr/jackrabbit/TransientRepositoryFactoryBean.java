package com.fenrelia.jcr.jackrabbit;

import javax.jcr.Repository;

import org.apache.jackrabbit.core.TransientRepository;

/**
 * Factory bean creating a {@link TransientRepository} repository instance.
 */
public class TransientRepositoryFactoryBean extends RepositoryFactoryBean {

	/**
	 * The repository starts with the first session and shuts down when the last session closes.
	 */
	@Override
	protected Repository createRepository() throws Exception {
		return new TransientRepository(getRepositoryConfig());
	}

}
