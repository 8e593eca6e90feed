/*
 * Pairs an alias with a reference inside a Theme; both are required, and the collector adds each
 * pair to the ThemeMeta.
 */
package com.fenrelia.gui.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.ANNOTATION_TYPE })
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ThemeAlias {
  String alias();
  String reference();
}
