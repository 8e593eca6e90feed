package com.fenrelia.util;

/**
 * Implementation will be used to accept or not resource name.
 */
public interface ResourceNameFilter {

	/**
	 * Return true if resource name is accepted.
	 */
	public boolean accept( String resourceName );
	
}
