/*
 * Names a perspective and its views, and looks views up by name or by the type in their workspace
 * metadata.
 */
package com.fenrelia.gui.meta;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A named set of views shown together.
 */
public class PerspectiveMeta {
  private String name;
  /**
   * The array passed in is kept as it is, and getViews returns that same array.
   */
  private ProxyViewMeta[] views;

  public PerspectiveMeta(String name, ProxyViewMeta[] views) {
    this.name = name;
    this.views = views;
  }

  public String getName() {
    return name;
  }

  public ProxyViewMeta[] getViews() {
    return views;
  }

  /**
   * The views of this perspective whose own metadata has the given type.
   */
  public ProxyViewMeta[] getViews(ViewType type) {
    List<ProxyViewMeta> result = new ArrayList<ProxyViewMeta>();
    for (ProxyViewMeta view : views) {
      // The type comes from the shared workspace, so a view with no ViewMeta of that name is left
      // out, whatever the type asked for.
      ViewMeta meta = MetaManager.getWorkspace().getView(view.getName());
      if (meta != null && meta.getType() == type) {
        result.add(view);
      }
    }
    return result.toArray(new ProxyViewMeta[result.size()]);
  }

  public ProxyViewMeta getView(String name) {
    // A linear search that returns the first view with that name, or null.
    for (ProxyViewMeta view : views) {
      if (view.getName().equals(name)) {
        return view;
      }
    }
    return null;
  }

  public Collection<String> getViewNames() {
    // A new list on each call, in array order.
    List<String> names = new ArrayList<String>();
    for (ProxyViewMeta view : views) {
      names.add(view.getName());
    }
    return names;
  }
}
