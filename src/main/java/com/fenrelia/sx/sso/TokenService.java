/*
 * Read-only lookup of a token by its id.
 */
package com.fenrelia.sx.sso;

public interface TokenService {

	Token lookup(String tokenId);

}
