package com.fenrelia.gui.forms.meta;

/**
 * A named set of states (mandatory, enabled, visible) of a bound component or of a whole form.
 */
public class ProfileMeta {

	private String id;
	private boolean mandatory;
	private boolean enabled;
	private boolean visible;

	/**
	 * Fixed once built. The id is the key under which BindMeta and FormMeta store and look it up.
	 */
	public ProfileMeta(String id, boolean mandatory, boolean enabled, boolean visible) {
		this.id = id;
		this.mandatory = mandatory;
		this.enabled = enabled;
		this.visible = visible;
	}

	public String getId() {
		return id;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isVisible() {
		return visible;
	}
}
