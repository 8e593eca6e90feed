package com.fenrelia.gui.resources;

import javax.swing.Icon;

/**
 * Source for application icons.
 * <p>
 * The main interface contract for icon and icons sets sourcing. Every type of source has an
 * identifier to be set as default for future calls.
 */
public interface GraphicTheme {
  /**
   * Available icon sizes.
   */
  enum IconSize {
    /**
     * The constant names appear in icon cache keys such as "add/SMALL", so renaming them changes
     * those keys.
     */
    SMALL, LARGE
  }
  
  /**
   * @return the name of the theme
   */
  String getName();
  
  /**
   * @return the file extension of the theme icons
   */
  String getIconsType();
  
  /**
   * @param code
   *          the icon name or alias
   * @param iconSize
   *          the icon size
   * @return the matching icon
   */
  Icon getIcon(String code, IconSize iconSize);
  
  /**
   * Registers {@code alias} as another name for the icon {@code code}.
   * 
   * @param alias
   * @param code
   * @return this theme
   */
  GraphicTheme addAlias(String alias, String code);
  
  /**
   * @param alias
   * @return the icon name registered for {@code alias}, or null if none
   */
  String getNameByAlias(String alias);
}
