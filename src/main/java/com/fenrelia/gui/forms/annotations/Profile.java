package com.fenrelia.gui.forms.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
  * Used to model a profile for a form component (field or absolute component).
  * Used at a form (container) level it offers configuration of the form itself as whole.
  * When it is used in a Bind annotation it controls the component itself.
  * 
  *
 */
@Target({ElementType.ANNOTATION_TYPE})
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Profile {
	
	/**
	 * Unique profile id. Has to be unique in the form scope.
	 * @return
	 */
	String profileId() default "[default]";
	
	/**
	 * Sets whether the component is mandatory or optional.
	 * 
	 * @return
	 */
	boolean mandatory() default false;
	
	/**
	 * Sets whether the component is visible or not. 
	 * 
	 * @return
	 */
	boolean visible() default true;
	
	/**
	 * Sets whether the component is enabled or not.
	 * 
	 * @return
	 */
	boolean enabled() default true;
}
