package com.fenrelia.gui.forms.meta;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The binding of a component field of a form to a property of one of its models.
 */
public class BindMeta {

	private FormMeta formMeta;
	private String modelId;
	private String modelProperty;
	private Field componentField;
	/**
	 * A handler class, not a handler instance.
	 */
	private Class componentHandler;
	private ModelUpdatePolicyType modelUpdatePolicy;
	private Map<String, ProfileMeta> profiles = new HashMap<String, ProfileMeta>();

	public BindMeta(FormMeta formMeta, String modelId, String modelProperty, Field componentField,
			Class componentHandler, ModelUpdatePolicyType modelUpdatePolicy) {
		this.formMeta = formMeta;
		this.modelId = modelId;
		this.modelProperty = modelProperty;
		this.componentField = componentField;
		this.componentHandler = componentHandler;
		this.modelUpdatePolicy = modelUpdatePolicy;
	}

	/**
	 * A profile whose id is already present replaces the earlier one. getProfile prefers it over
	 * the form's profile of the same id.
	 */
	public void addProfile(ProfileMeta profile) {
		profiles.put(profile.getId(), profile);
	}

	/**
	 * The profile of this binding, or else the form's profile of that id.
	 */
	public ProfileMeta getProfile(String id) {
		ProfileMeta profile = profiles.get(id);
		// Returns null when neither this binding nor the form has a profile of that id.
		return profile != null ? profile : formMeta.getProfile(id);
	}

	public String getModelId() {
		return modelId;
	}

	public String getModelProperty() {
		return modelProperty;
	}

	public Field getComponentField() {
		return componentField;
	}

	public Class getComponentHandler() {
		return componentHandler;
	}

	public ModelUpdatePolicyType getModelUpdatePolicy() {
		return modelUpdatePolicy;
	}
}
