/*
 * Spring application event whose source is the changed security principal, tagged with an int code
 * saying whether that principal was created, updated or deleted.
 */
package com.fenrelia.sx.api;

public class PrincipalChangeEvent extends SecurityEvent {

	private static final long serialVersionUID = 2470000090374611978L;

	public static int CREATE	= 0;
	public static int UPDATE	= 1;
	public static int DELETE	= 2;
	
	private int eventType;
	/**
	 * @param principal
	 * @param eventType
	 */
	public PrincipalChangeEvent(SecurityPrincipal principal, int eventType) {
		super(principal);
		this.eventType = eventType;
	}
	
	public int getEventType() {
		return eventType;
	}

}
