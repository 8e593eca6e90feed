/*
 * Abstract Spring application event whose source is always a security principal, so getPrincipal
 * can cast the source straight back.
 */
package com.fenrelia.sx.api;

import org.springframework.context.ApplicationEvent;

abstract public class SecurityEvent extends ApplicationEvent {

	private static final long serialVersionUID = -1253876690697548043L;
	
	public SecurityEvent(SecurityPrincipal principal) {
		super(principal);
	}
	
	public SecurityPrincipal getPrincipal() {
		return (SecurityPrincipal)getSource();
	}
}
