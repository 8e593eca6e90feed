/*
 * Binds a JSlider's value to an Integer or int bean property and syncs it both ways. Each
 * direction is guarded by the update-in-progress flag, so the slider's own change events do not
 * loop back into the model while updateComponent moves it.
 */
package com.fenrelia.gui.forms.swing;

import com.fenrelia.beans.BeanIntrospector;
import com.fenrelia.beans.PropertyException;
import com.fenrelia.gui.forms.meta.BindMeta;
import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JSliderComponentHandler extends AbstractComponentHandler implements ChangeListener {

  @Override
  public void connect(BindMeta bindMeta, Object component, BeanIntrospector modelWrapper, String property,
      ModelUpdatePolicyType modelUpdatePolicy) {
    // The type is checked before any listener is registered, so a rejected binding leaves the
    // slider untouched.
    Class<?> propertyType = modelWrapper.getPropertyType(property);
    if (!propertyType.equals(Integer.class) && propertyType != Integer.TYPE) {
      throw new RuntimeException("Only integer property can be bound to JSlider components");
    }
    ((JSlider) component).addChangeListener(this);
    super.connect(bindMeta, component, modelWrapper,
                  property, modelUpdatePolicy);
  }

  @Override
  public void disconnect() {
    ((JSlider) component).removeChangeListener(this);
    super.disconnect();
  }

  @Override
  public void updateModel() {
    if (!isUpdateInProgress()) {
      setUpdateInProgress(true);
      try {
        Integer modelValue = (Integer) getModelWrapper().getProperty(property);
        Integer componentValue = getJSlider().getValue();

        // A null model value always counts as different, so e.g. a null model with the slider at 0
        // gets 0 written and an event fired.
        if (modelValue == null || (modelValue.intValue() != componentValue.intValue())) {
          getModelWrapper().setProperty(property, componentValue);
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
    Integer modelValue = null;
    Integer componentValue = getJSlider().getValue();

    if (!isUpdateInProgress()) {
      setUpdateInProgress(true);
      try {
        modelValue = (Integer) getModelWrapper().getProperty(property);
        // A null model is shown as 0: with the slider at 0 nothing changes and no event fires,
        // while with the slider at 50 it moves to 0.
        if (modelValue == null) {
          modelValue = 0;
        }
        if (modelValue.intValue() != componentValue.intValue()) {
          getJSlider().setValue(modelValue);
          fireComponentUpdateEvent();
        }
      } catch (PropertyException ex) {
        fireFailEvent(ex);
      } finally {
        setUpdateInProgress(false);
      }
    }
  }

  public JSlider getJSlider() {
    return ((JSlider) component);
  }

  @Override
  public void clear() {
    getJSlider().setValue(0);
  }

  public void stateChanged(ChangeEvent changeEvent) {
    // JSlider fires a change for each intermediate position while dragging, so under AUTO the
    // model follows the thumb continuously.
    if (modelUpdatePolicy == ModelUpdatePolicyType.AUTO) {
      updateModel();
    }
  }
}
