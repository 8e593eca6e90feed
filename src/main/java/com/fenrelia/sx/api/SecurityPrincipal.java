/*
 * Common serializable identity for users, groups and roles: an identifier, name and description,
 * plus who created and last changed the principal and when.
 */
package com.fenrelia.sx.api;

import java.io.Serializable;
import java.util.Date;

public interface SecurityPrincipal extends Serializable {
	
	public abstract  String getOid();
	
	public abstract String getName();
	public abstract String getDescription();
	
	public abstract Date getCreationDate();
	public abstract String getCreationUsername();
	
	public abstract Date getLastModificationDate();
	public abstract String getLastModificationUsername();
}
