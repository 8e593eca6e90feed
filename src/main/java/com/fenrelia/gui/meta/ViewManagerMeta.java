package com.fenrelia.gui.meta;

import java.lang.reflect.Field;

/**
 * The application field that holds the container of the view manager.
 */
public class ViewManagerMeta {
  private Field field;

  public ViewManagerMeta(Field field) {
    this.field = field;
    field.setAccessible(true);
  }

  public Field getField() {
    return field;
  }
}
