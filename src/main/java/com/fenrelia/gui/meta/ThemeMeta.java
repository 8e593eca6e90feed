/*
 * Describes a named theme of a given type, with icon aliases in insertion order and string
 * properties that fall back to defaults.
 */
package com.fenrelia.gui.meta;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Metadata of a graphic theme: name, type, icon aliases and properties.
 */
public class ThemeMeta {

  public enum ThemeType {
    CLASSPATH
  }

  private String name;
  private ThemeType type;
  /**
   * Insertion ordered; adding an alias again replaces its reference but keeps its first position.
   */
  private Map<String, String> aliases = new LinkedHashMap<String, String>();
  private Map<String, String> properties = new HashMap<String, String>();

  public ThemeMeta(String name, ThemeType type) {
    this.name = name;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public ThemeType getType() {
    return type;
  }

  public void addAlias(String alias, String reference) {
    aliases.put(alias, reference);
  }

  public Map<String, String> getAliases() {
    // Returns the live map, which WorkspaceMeta.mergeTheme writes into directly.
    return aliases;
  }

  public void setProperty(String name, String value) {
    properties.put(name, value);
  }

  public String getProperty(String name, String defaultValue) {
    String value = properties.get(name);
    // Both null and "" give the default, unlike the getProperty of ViewMeta and ProxyViewMeta.
    return value == null || value.length() == 0 ? defaultValue : value;
  }

  /**
   * Package-private so that WorkspaceMeta can merge another theme's properties into this one.
   */
  Map<String, String> getProperties() {
    return properties;
  }
}
