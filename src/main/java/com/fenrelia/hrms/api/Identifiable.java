package com.fenrelia.hrms.api;

/**
 * Interface for entities that may have an assigned identifier (correlates to JPA's
 * Entity concept).
 * 
 *
 */
public interface Identifiable extends HrmsType {

	/**
	 * The Object return type allows any key type; callers must cast.
	 */
	public Object getId();

}
