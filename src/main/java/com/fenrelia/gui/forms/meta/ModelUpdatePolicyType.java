package com.fenrelia.gui.forms.meta;

/**
 * When a bound model is updated from its components: on every change (AUTO), or only when
 * asked (NONE; on a binding, NONE takes the form's policy).
 */
public enum ModelUpdatePolicyType {
	/**
	 * Handlers write the model from their listeners only under AUTO; under NONE updateModel must
	 * be called.
	 */
	AUTO, NONE
}
