package com.fenrelia.sx.support;

import com.fenrelia.bootstrap.BootstrapAware;
import com.fenrelia.bootstrap.BootstrapEvent;
import com.fenrelia.bootstrap.BootstrapException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.security.AuthenticationException;

/**
 * Simple global application programmatical authentication support.
 * In most cases no sense to use it in production environment !
 * 
 * This class make authentication of given username at application boot up.
 *  
 * It good helper for test/debug development when need to make some automatical application boot operation under one authorized user. 
 */
public class ProgrammaticalAuthenticator implements BootstrapAware {

	private static final Log logger = LogFactory.getLog(ProgrammaticalAuthenticator.class);
	
	/**
	 * Both are passed to login as they are, so they must be set before bootstrap.
	 */
	private String username = null;
	private String password = null;
	
	private SecuritySupport securitySupport;
	
	// fail bootstrap or log warning
	private boolean haltOnError = false;
	

	@Override
	public void onBootstrap(BootstrapEvent e) throws BootstrapException {
		// If someone is already authenticated at boot, that authentication is kept and no login
		// happens.
		if (SecuritySupport.isAuthenticated())
			return;
		
		// Warns on every boot that reaches this point, since a user is logged in without any
		// interactive check.
		logger.warn("Perform programmatical authentication of user '" + username + "'! Pay mutch attention if not in DEBUG mode !");
		
		try {
			securitySupport.login(username, password);
			
		} catch (AuthenticationException ae) {
			// With haltOnError the failure aborts bootstrap. By default it is only logged and boot
			// goes on without this user logged in.
			if (isHaltOnError())
				throw new BootstrapException(ae);
			else
				logger.warn("Skip programmatical authetication of '" + username + "' : " + ae.getMessage());
		}
	}


	/** username */
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	
	/** password */
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}

	
	/** security support */
	public SecuritySupport getSecuritySupport() {
		return securitySupport;
	}
	public void setSecuritySupport(SecuritySupport securitySupport) {
		this.securitySupport = securitySupport;
	}
	
	
	/** halt on authentication error */
	public boolean isHaltOnError() {
		return haltOnError;
	}
	/**
	 * Default is false, so a failed login only produces a warning.
	 */
	public void setHaltOnError(boolean haltOnError) {
		this.haltOnError = haltOnError;
	}
}
