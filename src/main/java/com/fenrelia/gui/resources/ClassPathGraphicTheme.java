package com.fenrelia.gui.resources;

import java.net.URL;

import javax.swing.Icon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is an implementation of the {@code GraphicTheme} contract that will load icons from reachable
 * classpath location.
 * <p>
 * Loaded icons are cached, for every instantiated {@code ClassPathGraphicTheme} you should expect one
 * instance of {@code ImageIcon} representing the internal resource through the
 * {@code getIcon(String,IconSize)} method.
 */
public class ClassPathGraphicTheme extends AbstractGraphicTheme {
  
  /*
   * Default logger for this type of icon source.
   */
  protected static final Log logger = LogFactory.getLog(ClassPathGraphicTheme.class);
  
  /**
   * Constant for {@code referencePath} property.
   */
  public static final String REFERENCE_PATH_PROPERTY = "referencePath";
  
  /**
   * Constant for {@code iconType} property.
   */
  public static final String INCO_TYPE_PROPERTY = "iconType";
  
  private String pathPrefix;
  
  /**
   * Basic constructor.
   * 
   * @param name
   *          the theme name
   * @param iconsType
   *          the type of icon
   * @param pathPrefix
   *          the reference path of the theme
   */
  public ClassPathGraphicTheme(String name, String iconsType, String pathPrefix) {
    super(name, iconsType);
    assert pathPrefix != null;
    this.pathPrefix = pathPrefix;
    System.out.println("NEW THEME " + name + " @ " + pathPrefix);
  }
  
  /**
   * The alias is resolved before the cache lookup, so an alias and its target share one cache
   * entry.
   */
  @Override
  public Icon getIcon(String name, IconSize iconSize) {
    assert name != null;
    assert iconSize != null;
    name = resolveAlias(name);
    
    Icon icon = getCachedIcon(name, iconSize);
    if(icon != null) {
      return icon;
    }
    
    // For name "document-open" with prefix "/META-INF/themes/default" and type png:
    // "/META-INF/themes/default/icons/<size name in lower case>/document-open.png".
    String iconPath = pathPrefix + "/icons/" + iconSize.toString().toLowerCase() + "/" + name + "." + getIconsType();
    // The path starts with the prefix; a prefix beginning with "/" is absolute on the classpath.
    URL resURL = ClassPathGraphicTheme.class.getResource(iconPath);
    
    if(resURL == null) {
      logger.warn("ClassPath resource not found at " + iconPath);
      // A missing icon is not cached, so each request looks it up again and logs again.
      return EMPTY_ICON;
    }
    
    try {
      IconLoaderWorker worker = new IconLoaderWorker(resURL);
      // get blocks until the worker has loaded the image, so the call is synchronous for the
      // caller.
      worker.execute();
      icon = worker.get();
      
      cacheIcon(name, iconSize, icon);
      return icon;
    } catch (Exception e) {
      logger.error("Unable to load icon at " + iconPath);
      return EMPTY_ICON;
    }
  }
}
