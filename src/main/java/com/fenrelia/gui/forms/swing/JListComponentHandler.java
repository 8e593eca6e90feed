/*
 * Binds a Swing JList selection to one bean property: in single mode the property holds the
 * selected value, and in multi mode, chosen when the property type is a java.util.Collection, it
 * holds a list of the selected values. Under the AUTO policy selection events drive updateModel,
 * and updateComponent pushes the model back into the list. Both directions share the
 * update-in-progress flag, so a selection change made by updateComponent does not feed back into
 * the model. lastSelectedIndices keeps the latest settled selection so a mandatory binding can
 * undo an emptied selection.
 */
package com.fenrelia.gui.forms.swing;

import com.fenrelia.beans.BeanIntrospector;
import com.fenrelia.beans.PropertyException;
import com.fenrelia.gui.forms.binding.MandatoryFieldViolationException;
import com.fenrelia.gui.forms.meta.BindMeta;
import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This ComponentHandler is used to handle both single select and multi select JList components. For
 * Multi - bind the property must of type java.util.Collection.
 */
public class JListComponentHandler extends AbstractComponentHandler implements ListSelectionListener {

  /**
   * Selection as of the last sync in either direction; null until the first one, and while null an
   * emptied mandatory selection cannot be restored.
   */
  private int[] lastSelectedIndices;

  /**
   * Cached result of isCollection, where null means not yet computed; connect and disconnect reset
   * it so a handler reused for another property looks the type up again.
   */
  private Boolean collection = null;

  @Override
  public void connect(BindMeta bindMeta, Object component, BeanIntrospector modelWrapper, String property,
      ModelUpdatePolicyType modelUpdatePolicy) {
    collection = null;
    ((JList) component).addListSelectionListener(this);
    super.connect(bindMeta, component, modelWrapper, property, modelUpdatePolicy);
  }

  @Override
  public void disconnect() {
    collection = null;
    ((JList) component).removeListSelectionListener(this);
    super.disconnect();
  }

  @Override
  public void updateModel() {
    if (!isCollection()) {
      singleUpdateModel();
    } else {
      multiUpdateModel();
    }
  }

  /**
   * Writes the single selected value only when it differs from the model. With nothing selected
   * the property is set to null unless it is already null, so no event fires when both are empty.
   * E.g. model "A" with selection "B" writes "B" and fires; a null model with no selection does
   * nothing.
   */
  protected void singleUpdateModel() {
    if (!isUpdateInProgress()) {
      setUpdateInProgress(true);
      try {
        Object componentValue = getJList().getSelectedValue();
        Object modelValue = getModelWrapper().getProperty(property);
        if (componentValue != null && !componentValue.equals(modelValue)) {
          getModelWrapper().setProperty(property, componentValue);
          fireModelUpdateEvent();
        } else if (componentValue == null && modelValue != null) {
          getModelWrapper().setProperty(property, componentValue);
          fireModelUpdateEvent();
        }
      } catch (PropertyException e) {
        fireFailEvent(e);
      } finally {
        setUpdateInProgress(false);
      }
    }
  }

  @SuppressWarnings("unchecked")
  protected void multiUpdateModel() {
    if (!isUpdateInProgress()) {
      setUpdateInProgress(true);
      try {
        // Every selected value, in list order, is copied into a new ArrayList and written, and the
        // event fires even when the model already held the same elements; an empty selection
        // writes an empty list, not null.
        Object[] componentValues = getJList().getSelectedValues();

        getModelWrapper().getPropertyType(property);
        getModelWrapper().setProperty(property, new ArrayList(Arrays.asList(componentValues)));

        fireModelUpdateEvent();

      } catch (Exception e) {
        fireFailEvent(e);
      } finally {
        setUpdateInProgress(false);
      }
    }
  }

  public void updateComponent() {
    if (isCollection()) {
      multiUpdateComponent();
    } else {
      singleUpdateComponent();
    }

    // Recorded after syncing so a later mandatory revert restores the selection that matched the
    // model.
    lastSelectedIndices = getJList().getSelectedIndices();

  }

  protected void singleUpdateComponent() {
    if (!isUpdateInProgress()) {
      try {
        setUpdateInProgress(true);

        Object componentValue = getJList().getSelectedValue();
        Object modelValue = getModelWrapper().getProperty(property);
        // With the flag set above, the updateModel reached through valueChanged returns at once
        // while setSelectedValue changes the list; the true argument scrolls the value into view.
        if (modelValue != null && !modelValue.equals(componentValue)) {
          getJList().setSelectedValue(modelValue, true);
        } else if (modelValue == null && componentValue != null) {
          getJList().clearSelection();
        }
      } catch (PropertyException e) {
        fireFailEvent(e);
      } finally {
        setUpdateInProgress(false);
      }
    }
  }

  protected void multiUpdateComponent() {
    if (!isUpdateInProgress()) {
      try {
        setUpdateInProgress(true);
        Collection modelValues = (Collection) getModelWrapper().getProperty(property);
        if (modelValues != null) {
          // The selection is rebuilt from scratch: each model element is compared with every list
          // entry and each equal index is added. So model [B] over list [A, B, C] selects index 1
          // only, an entry present twice in the list gets both indices selected, and model
          // elements not in the list are skipped.
          getJList().clearSelection();
          Iterator it = modelValues.iterator();
          while (it.hasNext()) {
            Object modelValue = it.next();
            for (int i = 0; i < getJList().getModel().getSize(); i++) {
              Object componentValue = getJList().getModel().getElementAt(i);
              if (modelValue.equals(componentValue)) {
                getJList().addSelectionInterval(i, i);
              }
            }
          }
        } else {
          getJList().clearSelection();
        }
      } catch (PropertyException e) {
        fireFailEvent(e);
      } finally {
        setUpdateInProgress(false);
      }
    }
  }

  /**
   * Updates the model once a selection operation has settled; events with
   * e.getValueIsAdjusting() == true are ignored. With a mandatory binding an empty
   * selection is reverted to the last selection and rejected.
   */
  public void valueChanged(ListSelectionEvent e) {
    if (e.getValueIsAdjusting()) {
      return;
    } else {
      if (modelUpdatePolicy == ModelUpdatePolicyType.AUTO) {
        // If no selection has been recorded yet, the list stays empty; in either case the
        // exception propagates out of valueChanged.
        if (isMandatory() && getJList().getSelectedIndices().length == 0) {
          if (lastSelectedIndices != null)
            getJList().setSelectedIndices(lastSelectedIndices);
          throw new MandatoryFieldViolationException(this, property, "Empty selection not allowed");
        }
        updateModel();
        lastSelectedIndices = getJList().getSelectedIndices();
      }
    }
  }

  @Override
  public void clear() {
    getJList().clearSelection();
  }

  protected JList getJList() {
    return (JList) component;
  }

  @SuppressWarnings("unchecked")
  protected boolean isCollection() {
    // The type is looked up once, so updateModel and updateComponent keep choosing the same mode
    // until the next connect or disconnect.
    if (collection == null) {
      Class propertyType = getModelWrapper().getPropertyType(property);
      collection = java.util.Collection.class.isAssignableFrom(propertyType);
    }

    return collection;
  }

}
