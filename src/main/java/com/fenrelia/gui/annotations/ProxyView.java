/*
 * Describes one entry of a perspective by name, title, icon, size and properties, which the
 * collector copies into a ProxyViewMeta; size defaults to -1.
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
public @interface ProxyView {
	String name() default "";
	String title() default "";
	String icon() default "";
	int width() default -1;
	int height() default -1;
	Property[] properties() default @Property;
}
