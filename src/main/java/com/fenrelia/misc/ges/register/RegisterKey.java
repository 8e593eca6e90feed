package com.fenrelia.misc.ges.register;

import java.io.Serializable;

/**
 * A key of a register section with its value.
 */
public class RegisterKey implements Serializable {

	private static final long serialVersionUID = 2693466215707226519L;

	protected String name;

	protected String value;

	public String getName() {
		return name;
	}

	/**
	 * The value may contain %node.path:section:key% references, which Register.get expands.
	 */
	public String getValue() {
		return value;
	}
}
