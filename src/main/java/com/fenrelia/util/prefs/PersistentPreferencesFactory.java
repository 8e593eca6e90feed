/*
 * Spring service that makes java.util.prefs use the database-backed PersistentPreferences nodes.
 * After injection, afterPropertiesSet keeps this bean in a static field and sets the system
 * property that names this class as the factory. The Preferences API builds its own factory
 * instance from that property, so systemRoot and userRoot read the DAO through the static bean
 * rather than their own field. This bean must therefore be initialized before the Preferences
 * class is first used. Each call returns a new root node.
 */
package com.fenrelia.util.prefs;

import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.security.context.SecurityContext;
import org.springframework.security.context.SecurityContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service("bosPreferencesFactory")
public class PersistentPreferencesFactory implements PreferencesFactory, InitializingBean {

	private static final Log logger = LogFactory.getLog(PersistentPreferencesFactory.class);

	public static final String PREFERENCES_FACTORY_PROPERTY = "java.util.prefs.PreferencesFactory";
	
	private PreferencesDao preferencesDao;

	private static PersistentPreferencesFactory instance;
	
	
	public void afterPropertiesSet() throws Exception {
		instance = this;
		logger.info("System property set java.util.prefs.PreferencesFactory=" + this.getClass().getName());
		System.setProperty(PREFERENCES_FACTORY_PROPERTY, this.getClass().getName());
	}
	
	public Preferences systemRoot() {
		// Fails if the Spring bean has not run afterPropertiesSet, because the static bean is the
		// only holder of the DAO.
		Assert.notNull(instance, "Instance not loaded from container");
		return new PersistentPreferences( instance.getPreferencesDao(), null, "" );
	}

	public Preferences userRoot() {
		Assert.notNull(instance, "Instance not loaded from container");
		SecurityContext sc = SecurityContextHolder.getContext();
		// Falls back to a shared user named anonymous when there is no security context, no
		// authentication, or no name.
		String username = "anonymous";
		if (sc != null && sc.getAuthentication() != null && sc.getAuthentication().getName() != null) {
			username = sc.getAuthentication().getName();
		}
		return new PersistentPreferences( instance.getPreferencesDao(), null, "", username );
	}

	public PreferencesDao getPreferencesDao() {
		return preferencesDao;
	}

	@Resource(name="bosPreferencesDao")
	public void setPreferencesDao(PreferencesDao preferencesDao) {
		this.preferencesDao = preferencesDao;
	}
	
	
}
