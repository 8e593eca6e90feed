package com.fenrelia.om.model;

import java.io.Serializable;

/**
 * An object identified by an object id (oid).
 */
public interface IdentifiableObject extends Serializable {

	public String getOid();

	public void setOid(String oid);
}
