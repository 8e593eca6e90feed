/*
 * Marks a Component subclass as a view; the collector builds a ViewMeta from it, named by the
 * class's fully qualified name unless name is non-blank, and rejects non-Component classes.
 */
package com.fenrelia.gui.annotations;

import com.fenrelia.gui.meta.ViewScope;
import com.fenrelia.gui.meta.ViewType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface View {
	String name() default "";
	ViewScope scope() default ViewScope.SINGLETON;
	ViewType type() default ViewType.TOOL;
	String title() default "";
	String icon() default "";
	int width() default 200;
	int height() default 100;
	Property[] properties() default @Property;	
}
