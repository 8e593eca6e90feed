/*
 * Text field that resolves what the user types into a single entity. Pressing Enter converts the
 * text to the type of the bound property and queries the EntityProvider for matches on fieldName.
 * Exactly one match becomes the entity; several open a list dialog to pick from; none, an error or
 * a conversion failure clear it. setEntity copies the entity's property into value and the shown
 * text, firing "value" and then "entity" property changes.
 */
package com.fenrelia.gui.swing.ext;

import com.fenrelia.gui.Gui;
import com.fenrelia.gui.swing.GDialog;
import com.fenrelia.gui.swing.GDialogSupport;
import com.fenrelia.gui.swing.GTextField;
import com.fenrelia.gui.swing.table.EntityColumnDescriptor;
import com.fenrelia.gui.util.SwingUtilities;
import com.fenrelia.om.entity.api.EntityProvider;
import com.fenrelia.om.entity.api.EntityProviderParameters;
import com.fenrelia.om.entity.api.Result;
import com.fenrelia.util.BeanUtils;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.SimpleTypeConverter;
import org.springframework.beans.TypeConverter;
import org.springframework.beans.TypeMismatchException;

public class GField extends GTextField {
  private static final long serialVersionUID = 1450161829682341025L;

  private static final Log logger = LogFactory.getLog(GField.class);

  private Gui gui;

  private EntityProvider entityProvider;
  private EntityProviderParameters params;

  /**
   * propertyName is read from the entity and fixes the conversion type; fieldName is the property
   * the query matches on. The short constructor uses one name for both.
   */
  private String propertyName;
  private String fieldName;

  private Object entity;
  private Object value;

  private EntityColumnDescriptor[] columnDescriptors;

  /**
   * Converts typed text to the property's Java type, for example "42" to an Integer for an Integer
   * property.
   */
  private TypeConverter typeConverter;

  /**
   * Written by the list dialog's selection listener and read back once the dialog is hidden.
   */
  private Object resultEntity;
  
  public GField(Gui gui, EntityProvider entityProvider,
      EntityProviderParameters params, String propertyName, String fieldName,
      EntityColumnDescriptor[] columnDescriptors) {
    this.gui = gui;
    this.entityProvider = entityProvider;
    this.propertyName = propertyName;
    this.fieldName = fieldName;
    this.columnDescriptors = columnDescriptors;

    this.listenerList = new EventListenerList();
    this.typeConverter = new SimpleTypeConverter();
    
    setEntityProviderParameters(params);
    
    initComponents();
  }

  public GField(Gui gui, EntityProvider entityProvider,
      EntityProviderParameters params, String propertyName) {
    this(gui, entityProvider, params, propertyName, propertyName, null);
  }

  public EntityProviderParameters getEntityProviderParameters() {
    return params;
  }

  public void setEntityProviderParameters(EntityProviderParameters params) {
    this.params = params;
  }

  public Object getEntity() {
    return entity;
  }

  public void setEntity(Object entity) {
    Object oldEntity = this.entity;
    Object newEntity = entity;
    if (newEntity != null) {
      // Spring's bean wrapper reads the property, which may be a nested path, from the entity.
      setValue(new BeanWrapperImpl(newEntity).getPropertyValue(propertyName));
    } else {
      setValue(null);
    }
    // Assigned after setValue, so listeners of the "value" change still see the previous entity
    // through getEntity.
    this.entity = newEntity;
    firePropertyChange("entity", oldEntity, newEntity);
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    Object oldValue = this.value;
    Object newValue = value;
    this.value = newValue;
    if (value != null) {
      setText(value.toString());
      // Puts the caret at the start so the beginning of a long value stays visible.
      setCaretPosition(0);
    } else {
      setText(null);
    }
    if (hasFocus()) {
      // With focus, the whole new text is selected, so typing replaces it.
      setTextSelected(true);
    }
    firePropertyChange("value", oldValue, newValue);
  }

  public void setTextSelected(boolean select) {
    if (getText() == null) {
      return;
    }
    // Passing false leaves any current selection unchanged.
    if (select) {
      setSelectionStart(0);
      setSelectionEnd(getText().length());
    }
  }

  private void initComponents() {
    addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
          onSubmit();
        }
      }
    });
  }

  private void onSubmit() {
    // Without query parameters there is no entity class to search, so Enter does nothing.
    if (params == null) {
      return;
    }

    EntityProviderParameters cloneParams = params.clone();

    Class<?> propertyType = BeanUtils.getDeepPropertyType(
        params.getEntityClass(), propertyName);
    // An unresolvable property path leaves the text and the current entity untouched.
    if (propertyType == null) {
      return;
    }

    Object fieldValue;
    try {
      fieldValue = typeConverter.convertIfNecessary(getText(), propertyType);
    } catch (TypeMismatchException e) {
      // Text that cannot be converted, such as "abc" for a numeric property, clears the entity and
      // with it the text.
      setEntity(null);
      return;
    }

    cloneParams.add(Restrictions.like(fieldName, fieldValue));

    // Two rows from offset 0 are enough to tell none, one and several apart.
    Result result = entityProvider.list(cloneParams, 0, 2);

    Object entity = null;
    if (result.getResultType() == Result.OK) {
      List<Object> list = result.list();
      if (list.size() == 1) {
        entity = list.get(0);
      } else if (list.size() > 1) {
        // The dialog lists entities using the same cloned parameters, restriction included.
        entity = showMultiResultDialog(cloneParams);
      }
    } else if (result.getResultType() == Result.ERROR) {
      logger.error(result.getException());
    }

    // No match or an error leaves entity null here, which clears the field.
    setEntity(entity);
  }

  private Object showMultiResultDialog(EntityProviderParameters params) {
    // Reset so that closing the dialog without a selection yields null.
    resultEntity = null;
    GEntityList entityList = new GEntityList(gui, entityProvider, params,
        columnDescriptors);
    entityList.addEntitySelectionListener(new EntitySelectionListener() {

      @Override
      public void onSingleSelection(Object source, Object entity) {
        resultEntity = entity;
        // Hides the GDialog that contains the list, which ends the wait loop below.
        GDialog dialog = (GDialog) SwingUtilities.findContainerByType(
            GDialog.class, (Component) source);
        if (dialog != null) {
          dialog.setVisible(false);
        }
      }
    });
    GDialog dialog = GDialogSupport.showCustomizableDialog(null, entityList,
        "List", 640, 480);

    // Wait until a selection hides the dialog
    while (dialog.isVisible()) {
      try {
        // Polls every millisecond; an interruption is printed and the wait goes on.
        Thread.sleep(1);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    
    return resultEntity;
  }
}
