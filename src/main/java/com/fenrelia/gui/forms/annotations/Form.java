package com.fenrelia.gui.forms.annotations;

import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to define the container (aka panel, dialog, frame etc.) as form.
 * All form components which should be inspected whenever {@link com.fenrelia.gui.forms.binding.Binding} operation 
 * is applied to it have to be defined inside the {@link com.fenrelia.gui.forms.annotations.Form} class.
 * Forms may have mandatory values for components/fields and may support different profiles.
 * 
 */
@Target(ElementType.TYPE)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Form {	
	/**
	 * Specifies the default model update policy for all fields, 
	 * which do not define their own.
	 * 
	 * @return
	 */
	ModelUpdatePolicyType modelUpdatePolicy() default ModelUpdatePolicyType.AUTO;
	
	/**
	 * Default profile to which the form is set just after initialization.
	 * 
	 * @return
	 */
	String initialProfile() default "[default]";
	
	/**
	 * One or more profiles can be defined at a form level. Each of them must provide 
	 * whether the form is mandatory, visible and enabled. 
	 * When the form is set to the corresponding profile's state, the form elements (fields)
	 * overwrite its state, when they are not defined explicitly at a component level.
	 *  
	 * @return
	 */
	Profile[] profiles() default {@Profile};
}
