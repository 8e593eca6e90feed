/*
 * Turns GUI annotations on scanned classes into metadata in the workspace held by MetaManager. As
 * a collector listener it supplies a filter naming the theme, perspective, property, proxy view,
 * view and view manager annotation types, and for each reported resource it loads the class by
 * name and passes it to collectAnnotations. That method handles each class once, reading the
 * theme, the view manager field, the view and the perspectives in that fixed order, and records
 * the class in a static list.
 */
package com.fenrelia.gui.annotations;

import com.fenrelia.annotations.AnnotationCollectorEvent;
import com.fenrelia.annotations.AnnotationCollectorListener;
import com.fenrelia.annotations.AnnotationsTypeFilter;
import com.fenrelia.gui.meta.MetaManager;
import com.fenrelia.gui.meta.PerspectiveMeta;
import com.fenrelia.gui.meta.ProxyViewMeta;
import com.fenrelia.gui.meta.ThemeMeta;
import com.fenrelia.gui.meta.ViewManagerMeta;
import com.fenrelia.gui.meta.ViewMeta;
import com.fenrelia.gui.meta.WorkspaceMeta;
import com.fenrelia.reflect.ClassInfo;
import com.fenrelia.reflect.ClassManager;

import java.awt.Component;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class GuiAnnotationCollector implements AnnotationCollectorListener {
  
  private static final Log logger = LogFactory.getLog(GuiAnnotationCollector.class);
  
  /**
   * Static, so a class is skipped on repeat whether it arrives through a listener instance or a
   * direct call.
   */
  protected static Vector<Class> collectedClasses = new Vector<Class>();
  
  @SuppressWarnings("unchecked")
  public AnnotationsTypeFilter getAnnotationsTypeFilter() {
    return new AnnotationsTypeFilter(new Class[] {
        Perspective.class, Perspectives.class, Property.class, ProxyView.class, Theme.class,
        ThemeAlias.class, View.class, ViewManager.class
    });
  }

  /**
   * Class.forName with the fully qualified name also initializes the class; any failure, such as a
   * missing class, is rethrown unchecked with the same message and cause.
   */
  public void onCollectedResource(AnnotationCollectorEvent e) {
    try {
      logger.info("Collect annotations from "+e.getMetadataReader().getClassMetadata().getClassName());
      Class clazz = Class.forName(e.getMetadataReader().getClassMetadata().getClassName());
      collectAnnotations(clazz);
    } catch (Exception ex) {
      throw new RuntimeException(ex.getMessage(), ex);
    }
  }
  
  public static void collectAnnotations(Class clazz) {
    assert clazz != null;
    // A class passed twice adds no second theme, view or perspective.
    if (!collectedClasses.contains(clazz)) {
      WorkspaceMeta workspaceMeta = MetaManager.getWorkspace();
      collectThemeAnnotations(workspaceMeta, clazz);
      collectViewManagerAnnotations(workspaceMeta, clazz);
      collectViewAnnotations(workspaceMeta, clazz);
      collectPerspectivesAnnotations(workspaceMeta, clazz);
      // Recorded only after all four passes return, so a class whose collection threw is tried
      // again on the next call.
      collectedClasses.add(clazz);
    }
  }

  /**
   * Builds a ThemeMeta from the Theme annotation, adding aliases and then properties in array
   * order, and hands it to mergeTheme.
   */
  private static void collectThemeAnnotations(WorkspaceMeta workspaceMeta, Class clazz) {
    if (!clazz.isAnnotationPresent(Theme.class)) {
      return;
    }
    Theme theme = (Theme) clazz.getAnnotation(Theme.class);
    ThemeMeta themeMeta = new ThemeMeta(theme.name(), theme.type());
    
    for (int i = 0; i < theme.aliases().length; i++) {
      ThemeAlias alias = theme.aliases()[i];
      themeMeta.addAlias(alias.alias(), alias.reference());
    }
    
    for (int i = 0; i < theme.properties().length; i++) {
      Property p = theme.properties()[i];
      themeMeta.setProperty(p.name(), p.value());
    }
    
    workspaceMeta.mergeTheme(themeMeta);
  }

  private static void collectViewManagerAnnotations(WorkspaceMeta workspaceMeta, Class clazz) {
    // Once the workspace has a view manager, later classes are not scanned for the marker.
    if (workspaceMeta.getViewManager() != null) {
      return;
    }
    ClassInfo classInfo = ClassManager.getClassInfo(clazz);
    Field fields[] = classInfo.getFields();
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].isAnnotationPresent(ViewManager.class)) {
        workspaceMeta.setViewManager(new ViewManagerMeta(fields[i]));
      }
    }
  }

  private static void collectViewAnnotations(WorkspaceMeta workspaceMeta, Class clazz) {
    if (!clazz.isAnnotationPresent(View.class)) {
      return;
    }
    // Views must be AWT Components; any other annotated class stops collection with an exception
    // naming the class.
    if (!Component.class.isAssignableFrom(clazz)) {
      throw new RuntimeException("View constraints violated by class "+
        clazz.getName()+": not instance of "+Component.class.getName()+".");
    }
    View view = (View) clazz.getAnnotation(View.class);
    // Example: with name left blank, class a.b.Foo is registered as "a.b.Foo"; with name =
    // "editor" it is registered as "editor".
    String name = clazz.getName();
    if (!StringUtils.isBlank(view.name())) {
      name = view.name();
    }
    ViewMeta viewMeta = new ViewMeta(name, view.scope(), view.type(), 
        clazz, view.title(), view.icon());
    viewMeta.setWidth(view.width());
    viewMeta.setHeight(view.height());
    // Blank-named entries, including the default single empty Property, are skipped.
    for (int i=0; i < view.properties().length; i++) {
      if (!StringUtils.isBlank(view.properties()[i].name())) {      
        viewMeta.setProperty(view.properties()[i].name(), view.properties()[i].value());
      }
    }
    workspaceMeta.addView(viewMeta);
  }
  
  /**
   * A class may carry Perspective, Perspectives or both; the single one is added before the
   * grouped ones.
   */
  private static void collectPerspectivesAnnotations(WorkspaceMeta workspaceMeta, Class clazz) {
    if (clazz.isAnnotationPresent(Perspective.class)) {
      collectPerspectiveAnnotations(workspaceMeta, (Perspective)clazz.getAnnotation(Perspective.class));
    }
    if (clazz.isAnnotationPresent(Perspectives.class)) {
      Perspectives pers = (Perspectives)clazz.getAnnotation(Perspectives.class);
      for (int i = 0; i < pers.perspectives().length; i++) {
        collectPerspectiveAnnotations(workspaceMeta, pers.perspectives()[i]);
      }
    }
  }
  
  private static void collectPerspectiveAnnotations(WorkspaceMeta workspaceMeta, Perspective pers) {
    // Each ProxyView becomes a ProxyViewMeta in array order; with the default views value the
    // perspective gets one entry with an empty name and -1 width and height.
    ArrayList<ProxyViewMeta> viewMetaList = new ArrayList<ProxyViewMeta>();
    ProxyView[] views = pers.views();
    for (int i = 0; i < views.length; i++) {
      ProxyViewMeta viewMeta = new ProxyViewMeta(views[i].name());
      viewMeta.setWidth(views[i].width());
      viewMeta.setHeight(views[i].height());
      viewMeta.setTitle(views[i].title());
      viewMeta.setIcon(views[i].icon());
      Property[] props = views[i].properties();
      for (int y = 0; y < props.length; y++) {
        if (!StringUtils.isBlank(props[y].name())) {
          viewMeta.setProperty(props[y].name(), props[y].value());
        }
      }
      viewMetaList.add(viewMeta);
    }
    // Example: views {@ProxyView(name = "a"), @ProxyView(name = "b")} yields a PerspectiveMeta
    // holding proxies a then b.
    PerspectiveMeta persMeta = new PerspectiveMeta(pers.name(), 
        viewMetaList.toArray(new ProxyViewMeta[0]));
    workspaceMeta.addPerspective(persMeta);
  }
}
