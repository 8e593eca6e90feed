package com.fenrelia.jcr.jackrabbit;

import java.io.File;
import java.io.InputStream;

import org.apache.jackrabbit.api.JackrabbitRepository;
import org.apache.jackrabbit.core.config.RepositoryConfig;
import org.springframework.core.io.ClassPathResource;

/**
 * Base of the Jackrabbit repository factory beans: the repository configuration from the
 * configuration resource and the home folder, and the repository's shutdown.
 */
public abstract class RepositoryFactoryBean extends com.fenrelia.jcr.RepositoryFactoryBean {

	/** Configuration used when none is set */
	public static final String DEFAULT_CONFIGURATION = "com/fenrelia/jcr/jackrabbit/repository.xml";

	protected File homeDir;

	/**
	 * resolveConfigurationResource must run first so that configuration and homeDir are set. The
	 * home path is where the repository keeps its files.
	 */
	protected RepositoryConfig getRepositoryConfig() throws Exception {
		try (InputStream in = configuration.getInputStream()) {
			return RepositoryConfig.create(in, homeDir.getAbsolutePath());
		}
	}

	/**
	 * Defaults are the bundled classpath configuration and a "bos-jcr" folder under the system
	 * temp directory. An existing folder is kept, and the result of mkdirs is ignored.
	 */
	protected void resolveConfigurationResource() throws Exception {
		if (configuration == null)
			configuration = new ClassPathResource(DEFAULT_CONFIGURATION);
		if (homeDir == null)
			homeDir = new File(System.getProperty("java.io.tmpdir"), "bos-jcr");
		homeDir.mkdirs();
	}

	@Override
	public void destroy() throws Exception {
		super.destroy();
		// Only Jackrabbit repositories are shut down; other kinds are left running.
		if (repository instanceof JackrabbitRepository)
			((JackrabbitRepository) repository).shutdown();
	}

	public File getHomeDir() {
		return homeDir;
	}

	public void setHomeDir(File homeDir) {
		this.homeDir = homeDir;
	}
}
