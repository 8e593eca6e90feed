package com.fenrelia.gui.resources;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingWorker;

/**
 * Abstract implementation for GraphicThemes.
 * <p>
 * This class provides basic implementation for the {@code GraphicTheme} interface
 * and builds the foundations for future implementations.
 */
public abstract class AbstractGraphicTheme implements GraphicTheme {
  protected String name;
  protected String iconsType;
  protected Map<String, Icon> iconCache;
  /**
   * Kept null, so getIcon in this class always returns null and subclasses must override it to
   * supply real icons.
   */
  protected static final ImageIcon EMPTY_ICON = null;
  protected Map<String, String> aliasMap;
  
  /**
   * Basic constructor for {@code AbstractGraphicTheme}.
   * 
   * @param name
   *          the name of the instance
   * @param iconsType
   *          the extension type that have to append to icon objects
   */
  public AbstractGraphicTheme(String name, String iconsType) {
    // These checks run only with assertions enabled; without them a null iconsType still fails at
    // toLowerCase.
    assert name != null;
    assert iconsType != null;
    
    this.name = name;
    // Lowercased once here, so "PNG" and "png" give the same extension.
    this.iconsType = iconsType.toLowerCase();
    iconCache = new HashMap<String, Icon>();
    aliasMap = new HashMap<String, String>();
  }
  
  @Override
  public String getName() {
    return name;
  }
  
  @Override
  public String getIconsType() {
    return iconsType;
  }
  
  @Override
  public Icon getIcon(String name, IconSize iconSize) {
    return EMPTY_ICON;
  }
  
  /**
   * Put icon to internal {@code Swing Icon} cache.
   * 
   * @param name
   *          the name of the icon
   * @param iconSize
   *          the size of the icon
   * @param icon
   *          the swing {@code Icon}
   */
  protected void cacheIcon(String name, IconSize iconSize, Icon icon) {
    // The name is stored as given, with no alias resolution, while getCachedIcon resolves aliases
    // first, so icons must be cached under the real name.
    iconCache.put(name + "/" + iconSize, icon);
  }
  
  /**
   * Retrieves icon from the internal cache if exists, otherwise will return null.
   * 
   * @param name
   *          icon name
   * @param iconSize
   *          icon size
   * @return the cached icon
   */
  protected Icon getCachedIcon(String name, IconSize iconSize) {
    name = resolveAlias(name);
    // For example "add" at SMALL gives the key "add/SMALL".
    String iconCacheId = name + "/" + iconSize;
    // A key cached with a null icon returns null, the same as a missing key.
    if(iconCache.containsKey(iconCacheId)) {
      return iconCache.get(iconCacheId);
    } else {
      return null;
    }
  }
  
  @Override
  public GraphicTheme addAlias(String alias, String name) {
    assert name != null;
    assert alias != null;
    
    // Adding the same alias again replaces its previous target.
    aliasMap.put(alias, name);
    return this;
  }
  
  @Override
  public String getNameByAlias(String alias) {
    assert alias != null;
    if(aliasMap.containsKey(alias)) {
      return aliasMap.get(alias);
    } else {
      return null;
    }
  }
  
  /**
   * Returns param {@code alias} unless it has been configured, in that case, {@code alias} configured
   * target name will be returned instead.
   * 
   * @param alias
   *          the alias for the name
   * @return string representation of both alias name or real name
   */
  public String resolveAlias(String alias) {
    assert alias != null;
    // Only one level is resolved: if the target is itself an alias, it is not followed further.
    String name = getNameByAlias(alias);
    if(name == null) {
      name = alias;
    }
    return name;
  }
  
  /**
   * Background worker that loads an {@code ImageIcon} from a resource URL.
   */
  protected class IconLoaderWorker extends SwingWorker<ImageIcon, Void> {
    private URL resURL;
    
    public IconLoaderWorker(URL resURL) {
      this.resURL = resURL;
    }
    
    @Override
    protected ImageIcon doInBackground() throws Exception {
      return new ImageIcon(resURL);
    }
    
    @Override
    protected void done() {
      // not necessary.
    }
  }
}
