/*
 * A view as one perspective places it: the view's name, plus sizes, title, icon and string
 * properties set for that perspective.
 */
package com.fenrelia.gui.meta;

import java.util.HashMap;
import java.util.Map;

/**
 * A view as a perspective shows it: the view's name with sizes, title and icon that override its own.
 */
public class ProxyViewMeta {
  private String name;
  /**
   * -1 marks a size that was not set, unlike ViewMeta, whose sizes start at 0.
   */
  private int width = -1;
  private int height = -1;
  private String title;
  private String icon;
  private Map<String, String> properties = new HashMap<String, String>();

  public ProxyViewMeta(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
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

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setProperty(String name, String value) {
    properties.put(name, value);
  }

  public String getProperty(String name, String defaultValue) {
    String value = properties.get(name);
    // Only a missing key gives the default, so a stored "" is returned as "".
    return value == null ? defaultValue : value;
  }
}
