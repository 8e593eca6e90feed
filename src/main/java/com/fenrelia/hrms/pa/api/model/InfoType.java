/*
 * Common contract for serializable records that carry an embedded InfoTypeId, implemented by
 * Action, OrganizationalAsignment and Person.
 */
package com.fenrelia.hrms.pa.api.model;

import java.io.Serializable;

public interface InfoType extends Serializable {

	public InfoTypeId getId();

	public void setId(InfoTypeId id);

}
