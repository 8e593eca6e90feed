/*
 * Contract for building a user's UserCapabilities from a username.
 */
package com.fenrelia.misc.ges;

public interface UserCapabilityProvider {
	public UserCapabilities getUserCapabilities(String username);
}
