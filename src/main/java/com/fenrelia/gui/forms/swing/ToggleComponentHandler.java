/*
 * Binds a JToggleButton's selected state, such as a check box or radio button, to a Boolean bean
 * property and syncs it both ways. The shared update-in-progress flag stops the item event raised
 * by setSelected in updateComponent from writing back to the model.
 */
package com.fenrelia.gui.forms.swing;

import com.fenrelia.beans.BeanIntrospector;
import com.fenrelia.beans.PropertyException;
import com.fenrelia.gui.forms.meta.BindMeta;
import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JToggleButton;

/**
 * Handles JToggleButton subclasses, i.e. JRadioButton and JCheckBox.
 */
public class ToggleComponentHandler extends AbstractComponentHandler implements ItemListener {

  @Override
  public void connect(BindMeta bindMeta, Object component, BeanIntrospector modelWrapper, String property,
      ModelUpdatePolicyType modelUpdatePolicy) {
    ((JToggleButton) component).addItemListener(this);
    super.connect(bindMeta, component, modelWrapper,
                  property, modelUpdatePolicy);
  }

  @Override
  public void disconnect() {
    ((JToggleButton) component).removeItemListener(this);
    super.disconnect();
  }

  @Override
  public void updateModel() {
    if (!isUpdateInProgress()) {
      setUpdateInProgress(true);
      try {
        // A null property is treated as false: with the button unselected nothing is written, and
        // with it selected true is written.
        Boolean modelValue = (Boolean) getModelWrapper().getProperty(property);
        Boolean componentValue = getJToggleButton().isSelected();

        if (modelValue == null) {
          modelValue = Boolean.FALSE;
        }

        if (modelValue != componentValue) {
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
    Boolean modelValue = null;
    Boolean componentValue = getJToggleButton().isSelected();

    if (!isUpdateInProgress()) {
      setUpdateInProgress(true);
      try {
        modelValue = (Boolean) getModelWrapper().getProperty(property);
        // Same null-as-false rule as updateModel, so a null property clears a selected button but
        // leaves an unselected one alone without an event.
        if (modelValue == null) {
          modelValue = Boolean.FALSE;
        }
        if (modelValue != componentValue) {
          getJToggleButton().setSelected(modelValue);
          fireComponentUpdateEvent();
        }
      } catch (PropertyException ex) {
        fireFailEvent(ex);
      } finally {
        setUpdateInProgress(false);
      }
    }
  }

  protected JToggleButton getJToggleButton() {
    return ((JToggleButton) component);
  }

  @Override
  public void clear() {
    // setSelected fires an item event when the state changes, so under the AUTO policy clearing
    // also writes false to the model.
    getJToggleButton().setSelected(false);
  }

  public void itemStateChanged(ItemEvent e) {
    // Item events fire for both selection and deselection, so under AUTO every toggle is written
    // at once.
    if (modelUpdatePolicy == ModelUpdatePolicyType.AUTO) {
      updateModel();
    }
  }
}
