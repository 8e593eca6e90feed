package com.fenrelia.gui.resources;

import javax.swing.Icon;

/**
 * Looks up icons by name in themes bound by name. The one-argument lookups use the theme named by
 * getDefaultTheme, so that theme must be bound first. GraphicResourcesImpl throws
 * IllegalArgumentException for a theme name that is not bound.
 */
public interface GraphicResources {
  /**
   * Return an icon in {@code default} theme type and {@code SMALL} size, associated with the requested name.
   * 
   * @param name
   *          the name of the icon, not including the type and size notation
   * @return an ImageIcon to be used or null if no match found.
   */
  Icon getSmallIcon(String name);
  
  /**
   * Return an icon in requested theme type and {@code SMALL} size, associated with the requested name.
   * 
   * @param name
   *          the name of the icon, not including the theme type and size notation
   * @param theme
   *          the name of the theme
   * @return an ImageIcon to be used or null if no match found.
   */
  Icon getSmallIcon(String name, String theme);
  
  /**
   * Return an icon in {@code default} theme type and {@code LARGE} size, associated with the requested name.
   * 
   * @param name
   *          the name of the icon, not including the type and size notation
   * @return an ImageIcon to be used or null if no match found.
   */
  Icon getLargeIcon(String name);
  
  /**
   * Return an icon in requested theme type and {@code LARGE} size, associated with the requested name.
   * 
   * @param name
   *          the name of the icon, not including the type and size notation
   * @param theme
   *          the name of the theme
   * @return an ImageIcon to be used or null if no match found.
   */
  Icon getLargeIcon(String name, String theme);
  
  /**
   * Retrieves the name of the default theme.
   * 
   * @return the name of the default theme.
   */
  String getDefaultTheme();
  
  /**
   * Sets the default theme. Such theme must be assigned with {@code bindTheme} operation before used.
   * 
   * @param code
   *          the name of the theme to be set as default.
   */
  void setDefaultTheme(String code);
  
  /**
   * Assigns a {@code GraphicTheme} to this instance.
   * 
   * @param theme
   *          the {@code GraphicTheme} to bind
   */
  void bindTheme(GraphicTheme theme);
}
