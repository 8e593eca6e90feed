/*
 * Holds a JCR qualified name both as a Jackrabbit SPI Name and as its interned string parts,
 * including the prefixed raw form.
 */
package com.fenrelia.jcr.jackrabbit;

import org.apache.jackrabbit.spi.Name;
import org.apache.jackrabbit.spi.commons.name.NameFactoryImpl;

public final class JcrName {
	final Name name;
	final String uri;
	final String prefix;
	final String prefixwc;
	final String localName;
	final String rawname;

	/**
	 * With an empty prefix the Name gets an empty namespace URI, whatever uri holds. For example,
	 * localName "content" with prefix "jcr" gives rawname "jcr:content". A null argument throws
	 * NullPointerException.
	 */
	public JcrName(String localName, String uri, String prefix) {
		this.uri = uri.intern();
		this.prefix = prefix.intern();
		this.localName = localName.intern();
		if (prefix.length() == 0) {
			prefixwc = "";
			name = NameFactoryImpl.getInstance().create("", localName);
		} else {
			prefixwc = prefix + ":";
			name = NameFactoryImpl.getInstance().create(uri, localName);
		}
		rawname = (prefixwc + this.localName).intern();
	}

	public Name getName() {
		return name;
	}

	public String getUri() {
		return uri;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getLocalName() {
		return localName;
	}

	public String getRawname() {
		return rawname;
	}

}
