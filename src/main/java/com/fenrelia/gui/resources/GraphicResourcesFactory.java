package com.fenrelia.gui.resources;

import com.fenrelia.gui.meta.MetaManager;
import com.fenrelia.gui.meta.ThemeMeta;

import java.util.Map;

/**
 * 
 * Factory pattern implementation upon {@code GraphicResources} implementations.
 * 
 */
public class GraphicResourcesFactory {
  /**
   * One instance per loaded class, created lazily by getGraphicResource.
   */
  private static GraphicResources graphicResources;
  private static final Object mutex = new Object();
  
  static {
    // The default theme is built here, with aliases for the icon names used in code, such as the
    // notification icons.
    GraphicTheme theme = new ClassPathGraphicTheme("default", "png", "/META-INF/themes/default");
    theme.addAlias("open", "document-open")
         .addAlias("alert-info", "dialog-information")
         .addAlias("alert-warning", "dialog-warning")
         .addAlias("alert-error", "dialog-error")
         .addAlias("role-add", "brick-add")
         .addAlias("role-edit", "brick-edit")
         .addAlias("role-delete", "brick-delete");
    // This call creates the instance, which binds the workspace themes first; the default theme is
    // bound after them.
    getGraphicResource().bindTheme(theme);
  }
  
  /**
   * Retrieves a reference to the unique {@code GraphicResources} instance.
   * 
   * @return a reference to the unique {@code GraphicResources} instance
   */
  public static GraphicResources getGraphicResource() {
    if (GraphicResourcesFactory.graphicResources == null) {
      synchronized (mutex) {
        // Checked again inside the lock so a thread that waited does not create a second instance.
        if (GraphicResourcesFactory.graphicResources == null) {
          GraphicResourcesFactory.graphicResources = new GraphicResourcesImpl();
          
          // adding lookup children sources
          GraphicResourcesFactory.registerAnnotatedThemes(GraphicResourcesFactory.graphicResources);
        }
      }
    }
    return GraphicResourcesFactory.graphicResources;
  }
  
  /**
   * Registers the themes described by the workspace metadata.
   * 
   * @param gr
   *          the {@code GraphicResources} implementation.
   */
  protected static void registerAnnotatedThemes(GraphicResources gr) {
    ThemeMeta[] meta = MetaManager.getWorkspace().getThemes();
    for (int i = 0; i < meta.length; i++) {
      GraphicTheme theme = GraphicResourcesFactory.buildTheme(meta[i]);
      // Theme types with no builder give null and are skipped.
      if (theme != null)
        gr.bindTheme(theme);
    }
  }
  
  /**
   * Builds up a new instance of {@code GraphicTheme} using the information described by the {@code meta} parameter.
   * <p>
   * Only classpath themes are built; for any other theme type null is returned.
   * 
   * @param meta
   *          the metadata describing the theme to build up
   * @return a new instance of {@code GraphicTheme}
   * @see ClassPathGraphicTheme
   */
  protected static GraphicTheme buildTheme(ThemeMeta meta) {
    assert meta != null;
    GraphicTheme theme = null;
    
    if(ThemeMeta.ThemeType.CLASSPATH.equals(meta.getType())) {
      // Defaults are icon type png and path "/META-INF/themes/<name>". Because ThemeMeta treats an
      // empty property as missing, an empty value also gets the default.
      theme = (GraphicTheme) new ClassPathGraphicTheme(meta.getName(), 
                                              meta.getProperty(ClassPathGraphicTheme.INCO_TYPE_PROPERTY, "png"), 
                                              meta.getProperty(ClassPathGraphicTheme.REFERENCE_PATH_PROPERTY, "/META-INF/themes/" + meta.getName()));
      Map<String, String> aliases = meta.getAliases();
      for(String alias : aliases.keySet()) {
        theme.addAlias(alias, aliases.get(alias));
      }
    }
    
    return theme;
  }
}
