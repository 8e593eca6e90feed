package com.fenrelia;

/**
 * Contains key names in global spring application context.
 */
public interface NamingHelper
{
	/**
	 * core
	 */
	String CORE = "bosCore";
	
	/**
	 * actionDescriptorRegistry
	 */
	String ACTION_DESCRIPTOR_REGISTRY = "bosActionDescriptorRegistry";
	
	/**
	 * bootstrap
	 */
	String BOOTSTRAP = "bosBootstrap";
	
	/**
	 * entityProvider
	 */
	String ENTITY_PROVIDER = "bosEntityProvider";
	
	/**
	 * helpManager
	 */
	String HELP_MANAGER = "bosHelpManager";
	
	/**
	 * consoleStreamTrap
	 */
	String CONSOLE_STREAM_TRAP = "bosConsoleStreamTrap";

	/**
	 * jcrRepositoryFactory
	 */
	String JCR_REPOSITORY_FACTORY = "bosJcrRepositoryFactory";
	
	/**
	 * messageProducer
	 */
	String MESSAGE_PRODUCER = "bosMessageProducer";

	/**
	 * preferencesDao
	 */
	String PREFERENCES_DAO = "bosPreferencesDao";

	/**
	 * preferencesFactory
	 */
	String PREFERENCES_FACTORY = "bosPreferencesFactory";

	/**
	 * scheduler
	 */
	String SCHEDULER = "bosScheduler";
	
	/**
	 * sessionHolder
	 */
	String SESSION_HOLDER = "bosSessionHolder";

	/**
	 * sessionFactory
	 */
	String SESSION_FACTORY = "bosSessionFactory";

	/**
	 * versionService
	 */
	String VERSION_SERVICE = "bosVersionService";
}
