/*
 * Binds a JSpinner's value to a bean property of any type, copying values unchanged in both
 * directions and comparing them with equals. The shared update-in-progress flag keeps the
 * spinner's change event from writing back into the model while updateComponent sets it.
 */
package com.fenrelia.gui.forms.swing;

import com.fenrelia.beans.BeanIntrospector;
import com.fenrelia.beans.PropertyException;
import com.fenrelia.gui.forms.meta.BindMeta;
import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;

import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JSpinnerComponentHandler extends AbstractComponentHandler
    implements ChangeListener {

  @Override
  public void connect(BindMeta bindMeta, Object component, BeanIntrospector modelWrapper, String property,
      ModelUpdatePolicyType modelUpdatePolicy) {

    ((JSpinner) component).addChangeListener(this);
    super.connect(bindMeta, component, modelWrapper,
                  property, modelUpdatePolicy);
  }

  @Override
  public void disconnect() {
    ((JSpinner) component).removeChangeListener(this);
    super.disconnect();
  }

  @Override
  public void updateModel() {
    if (!isUpdateInProgress()) {
      setUpdateInProgress(true);
      try {
        Object modelValue = getModelWrapper().getProperty(property);
        Object componentValue = getJSpinner().getValue();

        // Writes only on a difference; a null spinner value clears the model unless the model is
        // already null.
        if (componentValue != null && !componentValue.equals(modelValue)) {
          getModelWrapper().setProperty(property, componentValue);
          fireModelUpdateEvent();
        } else if (componentValue == null && modelValue != null) {
          getModelWrapper().setProperty(property, null);
          fireModelUpdateEvent();
        }
      } catch (Exception e) {
        fireFailEvent(e);
      } finally {
        setUpdateInProgress(false);
      }
    }
  }

  @Override
  public void updateComponent() {
    Object modelValue = null;
    Object componentValue = getJSpinner().getValue();

    if (!isUpdateInProgress()) {
      setUpdateInProgress(true);
      try {
        modelValue = getModelWrapper().getProperty(property);
        // A null model is not shown: the spinner keeps its current value instead of being reset.
        if (modelValue != null && !modelValue.equals(componentValue)) {
          getJSpinner().setValue(modelValue);
          fireComponentUpdateEvent();
        }
      } catch (PropertyException ex) {
        fireFailEvent(ex);
      } finally {
        setUpdateInProgress(false);
      }
    }
  }

  protected JSpinner getJSpinner() {
    return ((JSpinner) component);
  }

  /**
   * Clearing leaves the spinner's value as it is; unlike the other handlers, no default is set.
   */
  @Override
  public void clear() {
  }

  public void stateChanged(ChangeEvent event) {
    // Each spinner change, from the arrow buttons or a committed edit, updates the model at once
    // under AUTO.
    if (modelUpdatePolicy == ModelUpdatePolicyType.AUTO) {
      updateModel();
    }
  }
}
