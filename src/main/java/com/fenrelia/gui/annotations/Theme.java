/*
 * Declares a theme on a class: its name, source type, required aliases and properties, which the
 * collector builds into a ThemeMeta and merges into the workspace.
 */
package com.fenrelia.gui.annotations;

import com.fenrelia.gui.meta.ThemeMeta;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Theme {
  String name() default "default";
  ThemeMeta.ThemeType type() default ThemeMeta.ThemeType.CLASSPATH;
  ThemeAlias[] aliases();
  Property[] properties() default @Property;
}
