/*
 * On initialization, merges the properties from the configured locations with any local
 * properties. It then copies each entry into the JVM system properties and logs each pair at debug
 * level.
 */
package com.fenrelia.context;

import com.fenrelia.bootstrap.BootstrapBean;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.io.support.PropertiesLoaderSupport;

/**
 * System properties configurer.
 * Load spring used properties at bootstrap staring time.
 *
 */
public class SystemPropertiesConfigurer extends PropertiesLoaderSupport
		implements InitializingBean, BootstrapBean {

	/**
	 * The logger object of the class
	 */
	private static final Log logger = LogFactory.getLog(SystemPropertiesConfigurer.class);
	
	@Override
	public void afterPropertiesSet() throws Exception {
		Properties properties = mergeProperties();
	    for (Object key : properties.keySet()) {
	    	// A key that is not a String throws ClassCastException here. A non-String value makes
	    	// getProperty return null, and System.setProperty then throws NullPointerException.
	    	String propertyKey = (String) key;
	    	String propertyValue = properties.getProperty(propertyKey);
	    	logger.debug(propertyKey + "=" + propertyValue);
	    	// An existing system property with the same key is overwritten.
	    	System.setProperty(propertyKey, propertyValue);	
	    }
	}
}
