/*
 * Keeps every bound theme in a HashMap keyed by the theme's own getName() and answers icon
 * requests by looking up a theme by name, either the current default or one passed in, then
 * calling its getIcon with SMALL or LARGE. A theme must be bound before it is asked for, because
 * lookups of unbound names throw IllegalArgumentException.
 */
package com.fenrelia.gui.resources;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * This class is the unique default implementation of {@code GraphicResources}, it keeps the bound themes in a
 * {@code Map} keyed by theme name.
 */
public class GraphicResourcesImpl implements GraphicResources {

  /**
   * The {@code default} identifier
   */
  public static final String DEFAULT_THEME = "default";
  
  /**
   * Starts as "default"; setDefaultTheme does not check that the name is bound, so a wrong name
   * only fails at the next default-theme icon request.
   */
  private String defaultTheme = DEFAULT_THEME;
  
  private Map<String, GraphicTheme> themeMap;
  
  public GraphicResourcesImpl() {
    themeMap = new HashMap<String, GraphicTheme>();
  }

  public String getDefaultTheme() {
    return defaultTheme;
  }

  public void setDefaultTheme(String defaultCode) {
    this.defaultTheme = defaultCode;
  }

  /**
   * Throws instead of returning null, so the icon getters below never call getIcon on a missing
   * theme.
   */
  public GraphicTheme getTheme(String code) {
    if(!themeMap.containsKey(code)) {
      throw new IllegalArgumentException("The theme named " + code + " is not bound");
    }
    return themeMap.get(code);
  }

  public void bindTheme(GraphicTheme theme) {
    assert theme != null;
    assert theme.getName() != null;
    // Binding a second theme with the same name replaces the first.
    themeMap.put(theme.getName(), theme);
  }

  public void unbindTheme(String code) {
    assert code != null;
    themeMap.remove(code);
  }

  public Icon getSmallIcon(String code) {
    return getTheme(getDefaultTheme()).getIcon(code, GraphicTheme.IconSize.SMALL);
  }

  public Icon getSmallIcon(String code, String theme) {
    return getTheme(theme).getIcon(code, GraphicTheme.IconSize.SMALL);
  }

  public Icon getLargeIcon(String code) {
    return getTheme(getDefaultTheme()).getIcon(code, GraphicTheme.IconSize.LARGE);
  }

  public Icon getLargeIcon(String code, String theme) {
    return getTheme(theme).getIcon(code, GraphicTheme.IconSize.LARGE);
  }
}
