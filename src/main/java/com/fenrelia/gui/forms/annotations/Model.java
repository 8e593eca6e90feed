package com.fenrelia.gui.forms.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines the model (data) object as model (anemic object).
 * Models are used as data transfer objects between the form and the backend.
 * Sometimes models contain different structure of data in order to represent a different state
 * of the form. Most of the time the model is a simple bean (directly nested).
 * 
 *
 */
@Target(ElementType.FIELD)
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Model {	
	/**
	 * Identifies the model for binding purposes.
	 * A model can be bound to more than one component, and vice versa 
	 * - a component, which contents the value of a simple property can be bound to more than
	 * one model (i.e. a text field can be bound to more than one model). 
	 * 
	 * To identify a directly nested class simply use the default value.
	 * If a model is sub-classed, then various subclasses should identify themselves via this value,
	 * as this value identifies the model, to which defined components will be bound to.  
	 * 
	 * @return
	 */
	String id() default "[default]";
	
	/**
	 * Specifies whether models data should be validated (default) or not.
	 * A model can be of any POJO type or Validatable, which have their own
	 * internal validation. If set to <code>true</code> and the model is not custom validatable, the
	 * default/null validator will be assigned to the model. If the model is of type <code>Validatable</code>
	 * the default self validation is enabled.
	 * 
	 * @return true (default) if the model should be validated
	 */
	boolean validate() default true;
	
	/**
	 * Custom validation for the model, which bridges the validator between the form and the model.
	 * If undefined and the model is of type {@link com.fenrelia.gui.forms.validation.Validatable} a default self validator
	 * will be used.
	 * 
	 * @return
	 */
	@SuppressWarnings({"unchecked"})
	Class validator() default void.class;
}
