/*
 * Looks up property editors by target type, and keeps a separate set of custom editors that
 * callers can register.
 */
package com.fenrelia.beans;

import java.beans.PropertyEditor;

public interface PropertyEditorRegistry {
    PropertyEditor findEditor(Class requiredType);
    PropertyEditor findCustomEditor(Class requiredType);
    void registerCustomEditor(Class requiredType, PropertyEditor propertyEditor);
}
