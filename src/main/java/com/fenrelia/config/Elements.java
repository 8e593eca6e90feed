package com.fenrelia.config;

/**
 * Parser elements constants.
 *
 */	
public interface Elements {
	/** Bootstrap config element */
	 static final String BOOTSTRAP = "bootstrap";
	
	/** Bootstrapped bean */
	 static final String BOOTSTRAP_BEAN = "bootstrap-bean";
	 
	 /** Bootstrap listener */
	 static final String BOOTSTRAP_LISTENER = "bootstrap-listener";
	 
	 /** Launcher delegate */
	 static final String LAUNCHER_DELEGATE = "launcher-delegate";
	 /** System propertis configurer config element */
	 static final String SYSTEM_PROPERTIES_CONFIGURER = "system-properties-configurer";
	 
	 /** Action registry */
	 static final String ACTION_DESCRIPTOR_REGISTRY = "action-registry";
	 /** Action registrar */
	 static final String ACTION_DESCRIPTOR_REGISTRAR = "action-registrar";
	 /** Action Child definition */
	 static final String ACTION_DESCRIPTOR = "action";
}
