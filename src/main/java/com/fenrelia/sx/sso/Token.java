/*
 * Serializable SSO token pairing an Authentication with a random UUID id and its creation time,
 * from which TokenManagerImpl expires it.
 */
package com.fenrelia.sx.sso;

import java.io.Serializable;
import java.util.UUID;

import org.springframework.security.Authentication;

public class Token implements Serializable {

	private static final long serialVersionUID = -1252078893347522354L;

	private String id = UUID.randomUUID().toString();

	private Authentication authentication;

	private long creationMillis;

	/**
	 * Protected, so tokens are made inside the package, as TokenManagerImpl.create does; the id is
	 * set by its field initializer first.
	 */
	protected Token(Authentication authentication) {
		this.authentication = authentication;
		this.creationMillis = System.currentTimeMillis();
	}

	public String getId() {
		return id;
	}

	public Authentication getAuthentication() {
		return authentication;
	}

	public long getCreationMillis() {
		return creationMillis;
	}

	public String toString() {
		return "Token(" + id + ")";
	}

}
