package com.fenrelia.gui.forms.annotations;

import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Define a binding between a GUI component and a model.
 *
 */
@Target(ElementType.FIELD)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Bind {	
	/**
	 * Specifies the model id the component will be bound to.
	 * For more details see {@link com.fenrelia.gui.forms.annotations.Model#id()}
	 * 
	 * @return
	 */
	String modelId() default "[default]";
	
	/**
	 * The name of the directly nested property of a bean.  
	 * 
	 * @return
	 */
	String property() default "";
	
	/**
	 * Specifies the handler class for the component. 
	 * If undefined, the handler is determined by the class of the component.
	 * 
	 * @return
	 */
	@SuppressWarnings({"unchecked"})
	Class componentHandler() default void.class;
	
	/**
	 * NONE means the field declares no policy of its own. The collector then substitutes the
	 * policy of the enclosing Form annotation.
	 */
	ModelUpdatePolicyType modelUpdatePolicy() default ModelUpdatePolicyType.NONE;
	
	/**
	 * The default is one profile with id "[default]" that is optional, visible and enabled.
	 */
	Profile[] profiles() default {@Profile};
}
