/*
 * Contract for keeping one component and one model property in step: connect sets up the pair,
 * updateModel and updateComponent copy the value each way, and disconnect ends the link.
 */
package com.fenrelia.gui.forms.swing;

import com.fenrelia.beans.BeanIntrospector;
import com.fenrelia.gui.forms.binding.BindingListener;
import com.fenrelia.gui.forms.meta.BindMeta;
import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;

/**
 * Keeps one component and one model property in step.
 */
public interface ComponentHandler {

	/**
	 * Handlers from ComponentHandlerFactory are built empty, so this must come before the other
	 * calls.
	 */
	void connect(BindMeta bindMeta, Object component, BeanIntrospector modelWrapper, String property,
			ModelUpdatePolicyType modelUpdatePolicy);

	void disconnect();

	void updateModel();

	void updateComponent();

	void clear();

	void revalidate();

	BindMeta getBindMeta();

	void setEnabled(boolean enabled);

	void setVisible(boolean visible);

	void setMandatory(boolean mandatory);

	void addBindingListener(BindingListener l);

	void removeBindingListener(BindingListener l);
}
