/*
 * Resolves editors in three tiers: custom editors registered by callers first, then built-in
 * editors for Date, Boolean and boolean, then the JavaBeans PropertyEditorManager. Both maps are
 * created lazily the first time they are needed.
 */
package com.fenrelia.beans;

import com.fenrelia.beans.propertyeditors.BooleanPropertyEditor;
import com.fenrelia.beans.propertyeditors.DatePropertyEditor;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyEditorRegistrySupport implements PropertyEditorRegistry {
    private Map<Class, PropertyEditor> defaultEditors;
    private Map<Class, PropertyEditor> customEditors;

    public PropertyEditor findEditor(Class requiredType) {
        // Uses containsKey rather than a null check, so a type registered with a null editor
        // returns null without falling back to the later tiers.
        if (customEditors != null && customEditors.containsKey(requiredType)) {
            return customEditors.get(requiredType);
        }

        PropertyEditor defaultEditor = getDefaultEditor(requiredType);
        if (defaultEditor != null)
            return defaultEditor;

        // Falls back to the JDK's own editor search for the type, which can return null.
        return PropertyEditorManager.findEditor(requiredType);
    }

    public PropertyEditor findCustomEditor(Class requiredType) {
        if (customEditors == null)
            return null;
        return customEditors.get(requiredType);
    }

    public void registerCustomEditor(Class requiredType, PropertyEditor propertyEditor) {
        // A null type is rejected, while a null editor is stored as given.
        if (requiredType == null)
            throw new IllegalArgumentException("requiredType is mandatory");

        if (customEditors == null)
            customEditors = new LinkedHashMap();

        // Replaces any editor already registered for the type, and the map keeps insertion order.
        customEditors.put(requiredType, propertyEditor);
    }

    private void registerDefaultEditor(Class requiredType, PropertyEditor propertyEditor) {
        defaultEditors.put(requiredType, propertyEditor);
    }

    private void doRegisterDefaultEditors() {
        defaultEditors = new LinkedHashMap();

        registerDefaultEditor(Date.class, new DatePropertyEditor());
        // The Boolean wrapper and the primitive boolean get separately configured instances.
        registerDefaultEditor(Boolean.class, new BooleanPropertyEditor(true));
        registerDefaultEditor(boolean.class, new BooleanPropertyEditor(false));
    }

    /**
     * The defaults are built on the first lookup and are single instances returned to every
     * caller, so a value set on an editor by one caller is still there for the next.
     */
    private PropertyEditor getDefaultEditor(Class requiredType) {
        if (defaultEditors == null)
            doRegisterDefaultEditors();

        return defaultEditors.get(requiredType);
    }
}
