/*
 * Holds the metadata of one view: name, scope, placement type, content class, title, icon, sizes
 * and string properties.
 */
package com.fenrelia.gui.meta;

import java.util.HashMap;
import java.util.Map;

/**
 * Metadata of a view declared by the {@code View} annotation.
 */
public class ViewMeta {
  /**
   * Used as the key in WorkspaceMeta, where a later view with the same name replaces the earlier
   * one.
   */
  private String name;
  private ViewScope scope;
  private ViewType type;
  private Class contentClass;
  private String title;
  private String icon;
  /**
   * Not set by the constructor, so width and height stay 0 until their setters are called.
   */
  private int width;
  private int height;
  private Map<String, String> properties = new HashMap<String, String>();

  public ViewMeta(String name, ViewScope scope, ViewType type, Class contentClass, String title, String icon) {
    this.name = name;
    this.scope = scope;
    this.type = type;
    this.contentClass = contentClass;
    this.title = title;
    this.icon = icon;
  }

  public String getName() {
    return name;
  }

  public ViewScope getScope() {
    return scope;
  }

  public ViewType getType() {
    return type;
  }

  public Class getContentClass() {
    return contentClass;
  }

  public String getTitle() {
    return title;
  }

  public String getIcon() {
    return icon;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setProperty(String name, String value) {
    properties.put(name, value);
  }

  public String getProperty(String name, String defaultValue) {
    String value = properties.get(name);
    // Only a missing key gives the default; an empty string set earlier is returned as it is.
    return value == null ? defaultValue : value;
  }
}
