/*
 * Server-side token store: issues, revokes and checks token ids.
 */
package com.fenrelia.sx.sso;

import org.springframework.security.Authentication;

public interface TokenManager {

	Token create(Authentication token);

	void remove(String tokenId);

	boolean contains(String tokenId);

}
