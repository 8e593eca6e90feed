package com.fenrelia.gui.meta;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All the metadata collected for the running application: themes, views, perspectives and the view manager.
 */
public class WorkspaceMeta {
  private Map<String, ThemeMeta> themes = new LinkedHashMap<String, ThemeMeta>();
  private Map<String, ViewMeta> views = new LinkedHashMap<String, ViewMeta>();
  private Map<String, PerspectiveMeta> perspectives = new LinkedHashMap<String, PerspectiveMeta>();
  private ViewManagerMeta viewManager;

  public ThemeMeta[] getThemes() {
    return themes.values().toArray(new ThemeMeta[themes.size()]);
  }

  /**
   * Adds a theme, or merges its aliases and properties into the theme of the same name.
   */
  public void mergeTheme(ThemeMeta theme) {
    ThemeMeta old = themes.get(theme.getName());
    if (old == null) {
      themes.put(theme.getName(), theme);
      return;
    }
    old.getAliases().putAll(theme.getAliases());
    old.getProperties().putAll(theme.getProperties());
  }

  public ViewManagerMeta getViewManager() {
    return viewManager;
  }

  public void setViewManager(ViewManagerMeta viewManager) {
    this.viewManager = viewManager;
  }

  /**
   * A view with an existing name replaces the earlier one.
   */
  public void addView(ViewMeta view) {
    views.put(view.getName(), view);
  }

  public ViewMeta getView(String name) {
    return views.get(name);
  }

  /**
   * A perspective with an existing name replaces the earlier one.
   */
  public void addPerspective(PerspectiveMeta perspective) {
    perspectives.put(perspective.getName(), perspective);
  }

  public PerspectiveMeta getPerspective(String name) {
    return perspectives.get(name);
  }
}
