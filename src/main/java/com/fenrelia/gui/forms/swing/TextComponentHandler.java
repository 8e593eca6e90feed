/*
 * Binds a JTextComponent to a bean property through its text form, reading the model with
 * getPropertyAsText. Under the AUTO policy the model is updated on every document edit, on focus
 * loss and on Enter, and updateComponent writes the model text back into the field. Both
 * directions share the update-in-progress flag, so the document events raised by setText inside
 * updateComponent find the flag set and do not write the text straight back into the model.
 */
package com.fenrelia.gui.forms.swing;

import com.fenrelia.beans.BeanIntrospector;
import com.fenrelia.beans.PropertyException;
import com.fenrelia.gui.forms.meta.BindMeta;
import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TextComponentHandler extends AbstractComponentHandler implements
    ComponentHandler, DocumentListener, FocusListener, KeyListener {

  private Log logger = LogFactory.getLog(TextComponentHandler.class);

  /**
   * Text shown after the last updateComponent, captured in its finally block even when reading the
   * property failed.
   */
  private String lastText;

  @Override
  public void connect(BindMeta bindMeta, Object component, BeanIntrospector modelWrapper, String property,
      ModelUpdatePolicyType modelUpdatePolicy) {
    ((JTextComponent) component).getDocument().addDocumentListener(this);
    ((JTextComponent) component).addKeyListener(this);
    ((JTextComponent) component).addFocusListener(this);
    super.connect(bindMeta, component, modelWrapper,
                  property, modelUpdatePolicy);
  }

  @Override
  public void disconnect() {
    ((JTextComponent) component).getDocument().removeDocumentListener(this);
    ((JTextComponent) component).removeKeyListener(this);
    ((JTextComponent) component).removeFocusListener(this);
    super.disconnect();
  }

  @Override
  public void updateComponent() {
    Object modelValue = null;
    Object componentValue = getTextComponent().getText();

    if (!isUpdateInProgress()) {
      setUpdateInProgress(true);
      try {
        modelValue = getModelWrapper().getPropertyAsText(property);
        // Comparison is by string, so a model whose text already matches the field leaves the
        // field untouched. A null model sets the text to null, which empties the field.
        if (modelValue != null && !modelValue.equals(componentValue)) {
          getTextComponent().setText(modelValue.toString());
          fireComponentUpdateEvent();
        } else if (modelValue == null && componentValue != null) {
          getTextComponent().setText(null);
          fireComponentUpdateEvent();
        }
      } catch (PropertyException ex) {
        fireFailEvent(ex);
      } finally {
        this.lastText = getTextComponent().getText();
        setUpdateInProgress(false);
      }
    }
  }

  @Override
  public void updateModel() {
    if (!isUpdateInProgress()) {
      setUpdateInProgress(true);
      try {
        Object modelValue = getModelWrapper().getPropertyAsText(property);
        Object componentValue = null;

        // A password field is read with getPassword, which gives a char array instead of a String,
        // and that array is what is passed to setProperty.
        if (getTextComponent() instanceof JPasswordField) {
          componentValue = ((JPasswordField) getTextComponent()).getPassword();
        } else {
          componentValue = getTextComponent().getText();
        }

        if (modelValue != null) {
          modelValue = modelValue.toString();
        }

        // The field value is compared with the model's text form and, when they differ, passed to
        // setProperty as read; e.g. field "42" over a model whose text is "42" writes nothing.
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

  private JTextComponent getTextComponent() {
    return (JTextComponent) component;
  }

  @Override
  public void clear() {
    getTextComponent().setText(null);
  }

  public void insertUpdate(DocumentEvent e) {
    documentChange(e);
  }

  public void removeUpdate(DocumentEvent e) {
    documentChange(e);
  }

  public void changedUpdate(DocumentEvent e) {
    documentChange(e);
  }

  /**
   * Insert, remove and attribute changes all route here, so under AUTO each keystroke writes the
   * model.
   */
  protected void documentChange(DocumentEvent e) {
    if (modelUpdatePolicy == ModelUpdatePolicyType.AUTO) {
      updateModel();
    }
  }

  /**
   * Ignore
   */
  public void focusGained(FocusEvent e) {
    // Do not update the model since the text hasn't been changed yet, focus was
    // only brought to the JTextComponent.
  }

  /**
   * Updates the model when the model update policy is AUTO.
   */
  public void focusLost(FocusEvent e) {
    if (modelUpdatePolicy == ModelUpdatePolicyType.AUTO) {
      updateModel();
    }
  }

  /**
   * Ignore
   */
  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      if (modelUpdatePolicy == ModelUpdatePolicyType.AUTO) {
        updateModel();
        // After Enter the whole text is selected, so the next keystroke replaces it.
        getTextComponent().selectAll();
      }
    }

  }

  public void keyReleased(KeyEvent e) {
  }

}
