/*
 * Holds the state that every component handler shares. connect stores the binding, component,
 * model wrapper and property, then lets the subclass show the model value. The profile states go
 * to the component and the mandatory flag, revalidate checks that flag against the model, and
 * listeners hear of model updates, component updates and failures.
 */
package com.fenrelia.gui.forms.swing;

import com.fenrelia.beans.BeanIntrospector;
import com.fenrelia.beans.PropertyException;
import com.fenrelia.gui.forms.binding.BindingEvent;
import com.fenrelia.gui.forms.binding.BindingListener;
import com.fenrelia.gui.forms.binding.MandatoryFieldViolationException;
import com.fenrelia.gui.forms.meta.BindMeta;
import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;

import java.awt.Component;

import javax.swing.event.EventListenerList;

/**
 * Common part of the component handlers: the connection, the profile states and the binding events.
 */
public abstract class AbstractComponentHandler implements ComponentHandler {

	protected BindMeta bindMeta;

	/**
	 * Must be a java.awt.Component, because setEnabled and setVisible cast it.
	 */
	protected Object component;

	protected String property;

	protected ModelUpdatePolicyType modelUpdatePolicy;

	private BeanIntrospector modelWrapper;

	/**
	 * Stored for subclasses through the protected accessors; this class never reads it.
	 */
	private boolean updateInProgress;

	private boolean mandatory;

	private EventListenerList listenerList = new EventListenerList();

	/**
	 * Connects the component to the model property and shows the model's value.
	 */
	public void connect(BindMeta bindMeta, Object component, BeanIntrospector modelWrapper, String property,
			ModelUpdatePolicyType modelUpdatePolicy) {
		this.bindMeta = bindMeta;
		this.component = component;
		this.modelWrapper = modelWrapper;
		this.property = property;
		this.modelUpdatePolicy = modelUpdatePolicy;
		// The fields are set first, so the subclass's updateComponent already sees the new
		// component, wrapper and property.
		updateComponent();
	}

	/**
	 * Leaves the component in the unbound state: not mandatory, enabled and visible.
	 */
	public void disconnect() {
		// The states are reset before the wrapper is dropped, and revalidate needs a wrapper, so
		// after this it can only run after a new connect.
		setMandatory(false);
		setEnabled(true);
		setVisible(true);
		modelWrapper = null;
	}

	/**
	 * Checks the model value again: a mandatory property must have one.
	 */
	public void revalidate() {
		Object value;
		try {
			value = modelWrapper.getProperty(property);
		} catch (PropertyException e) {
			// If the property cannot be read, a failed-update event goes to the listeners and the
			// mandatory check is skipped.
			fireFailEvent(e);
			return;
		}
		// Uses the trimmed toString of the value, so a mandatory property holding "  " fails just
		// like null does, while "0" passes.
		if (mandatory && (value == null || value.toString().trim().length() == 0))
			throw new MandatoryFieldViolationException(this, property, "Mandatory field " + property + " is empty");
	}

	public BindMeta getBindMeta() {
		return bindMeta;
	}

	public BeanIntrospector getModelWrapper() {
		return modelWrapper;
	}

	public void setEnabled(boolean enabled) {
		((Component) component).setEnabled(enabled);
	}

	public void setVisible(boolean visible) {
		((Component) component).setVisible(visible);
	}

	public void setMandatory(boolean mandatory) {
		this.mandatory = mandatory;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	protected boolean isUpdateInProgress() {
		return updateInProgress;
	}

	protected void setUpdateInProgress(boolean updateInProgress) {
		this.updateInProgress = updateInProgress;
	}

	public void addBindingListener(BindingListener l) {
		listenerList.add(BindingListener.class, l);
	}

	public void removeBindingListener(BindingListener l) {
		listenerList.remove(BindingListener.class, l);
	}

	protected void fireModelUpdateEvent() {
		fireBindingEvent(new BindingEvent(this, BindingEvent.EventType.MODEL_UPDATE, null));
	}

	protected void fireComponentUpdateEvent() {
		fireBindingEvent(new BindingEvent(this, BindingEvent.EventType.COMPONENT_UPDATE, null));
	}

	protected void fireFailEvent(Exception e) {
		fireBindingEvent(new BindingEvent(this, BindingEvent.EventType.FAILED_UPDATE, e));
	}

	private void fireBindingEvent(BindingEvent e) {
		// getListeners returns a fresh array, so a listener that adds or removes listeners during
		// dispatch does not change the current loop.
		for (BindingListener l : listenerList.getListeners(BindingListener.class)) {
			l.onBindingEvent(e);
		}
	}
}
