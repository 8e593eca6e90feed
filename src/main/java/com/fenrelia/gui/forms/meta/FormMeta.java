/*
 * Gathers the metadata of one form class: its models and bindings in the order they were
 * registered, the form's update policy, and profiles by id.
 */
package com.fenrelia.gui.forms.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Metadata of a form class: its models, bindings and profiles.
 */
public class FormMeta {

	private Class formClass;
	private ModelUpdatePolicyType modelUpdatePolicy;
	private List<ModelMeta> models = new ArrayList<ModelMeta>();
	private List<BindMeta> bindings = new ArrayList<BindMeta>();
	/**
	 * Holds one profile per id, and a later profile with the same id replaces the earlier one.
	 */
	private Map<String, ProfileMeta> profiles = new HashMap<String, ProfileMeta>();

	public FormMeta(Class formClass, ModelUpdatePolicyType modelUpdatePolicy) {
		this.formClass = formClass;
		this.modelUpdatePolicy = modelUpdatePolicy;
	}

	public Class getFormClass() {
		return formClass;
	}

	public ModelUpdatePolicyType getModelUpdatePolicy() {
		return modelUpdatePolicy;
	}

	public void addProfile(ProfileMeta profile) {
		profiles.put(profile.getId(), profile);
	}

	public ProfileMeta getProfile(String id) {
		// Returns null when the id is unknown, and BindMeta.getProfile reaches this after finding
		// no profile of its own.
		return profiles.get(id);
	}

	public void registerModel(ModelMeta model) {
		models.add(model);
	}

	public ModelMeta[] getModels() {
		// Returns a copy each time, so changing the array does not change the registered models;
		// getBindings works the same way.
		return models.toArray(new ModelMeta[models.size()]);
	}

	public void bind(BindMeta bindMeta) {
		bindings.add(bindMeta);
	}

	public BindMeta[] getBindings() {
		return bindings.toArray(new BindMeta[bindings.size()]);
	}
}
