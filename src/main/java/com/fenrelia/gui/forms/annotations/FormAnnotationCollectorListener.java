/*
 * Turns the Form, Model, Bind and Profile annotations on a form class into a FormMeta registered
 * with MetaManager. onCollectedResource loads the class named by the scanner's metadata and passes
 * it to collectAnnotations, which BindingImpl also calls directly. Each Model field is registered
 * with a validator picked from its annotation. Each Bind field of JComponent or ButtonGroup type
 * becomes a BindMeta that takes the form's update policy when its own is NONE. The FormMeta is
 * registered before its fields are read.
 */
package com.fenrelia.gui.forms.annotations;

import com.fenrelia.annotations.AnnotationCollectorEvent;
import com.fenrelia.annotations.AnnotationCollectorListener;
import com.fenrelia.annotations.AnnotationsTypeFilter;
import com.fenrelia.gui.forms.meta.BindMeta;
import com.fenrelia.gui.forms.meta.FormMeta;
import com.fenrelia.gui.forms.meta.MetaManager;
import com.fenrelia.gui.forms.meta.ModelMeta;
import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;
import com.fenrelia.gui.forms.meta.ProfileMeta;
import com.fenrelia.gui.forms.swing.ComponentHandlerFactory;
import com.fenrelia.gui.forms.validation.Validatable;
import com.fenrelia.gui.forms.validation.Validator;
import com.fenrelia.gui.forms.validation.validators.NullValidator;
import com.fenrelia.gui.forms.validation.validators.SelfValidator;
import com.fenrelia.reflect.ClassInfo;
import com.fenrelia.reflect.ClassManager;

import java.lang.reflect.Field;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Collects form metadata (models + bindings + profiles).
 * 
 *
 */
public class FormAnnotationCollectorListener implements AnnotationCollectorListener {
	
	/**
	 * One shared instance serves every model that ends up with no specific validator.
	 */
	private static final Validator<?> NULL_VALIDATOR = new NullValidator();

	public AnnotationsTypeFilter getAnnotationsTypeFilter() {
		return new AnnotationsTypeFilter(new Class[]{Bind.class, Form.class, Model.class, Profile.class});
	}

	public void onCollectedResource(AnnotationCollectorEvent e) {
		try {
			// Class.forName loads and initializes the scanned class by name; a failure is wrapped
			// as an unchecked exception.
			Class clazz = (Class.forName(e.getMetadataReader().getClassMetadata().getClassName()));
			collectAnnotations(clazz);
		} catch (ClassNotFoundException ex) {
			//should never happen
			throw new RuntimeException(ex.getMessage(), ex);
		}		
	}
	
	public static void collectAnnotations(Class formClass) {
		
		// Classes that carry only Bind or Model, without Form, produce no metadata at all.
		if (!formClass.isAnnotationPresent(Form.class))
			return;
			
		// Returns early for a class an earlier call already registered, so calls from both the
		// scanner and the BindingImpl constructor build its metadata only once.
		if (MetaManager.hasFormMeta(formClass))
			return;
		
		Form form = (Form)formClass.getAnnotation(Form.class);
			
		FormMeta formMeta = new FormMeta(formClass, form.modelUpdatePolicy());
		
		MetaManager.register(formMeta);
		
		// Without explicit profiles, the annotation default yields a single "[default]" profile
		// (not mandatory, enabled, visible).
		for (Profile profile : form.profiles()) {			
			formMeta.addProfile(new ProfileMeta(profile.profileId(), profile.mandatory(), profile.enabled(), profile.visible()));
		}
		
		ClassInfo classInfo = ClassManager.getClassInfo(formClass);
		
		Field[] fields = classInfo.getFields();
		
		for (int i=0; i < fields.length; i++) {
			
			if (fields[i].isAnnotationPresent(Model.class)) {
				
				Model model = fields[i].getAnnotation(Model.class);
							
				Validator validator = NULL_VALIDATOR;
					
				// The validator is chosen in this order: an explicit class that implements
				// Validator, then SelfValidator if the field type is Validatable, otherwise
				// NULL_VALIDATOR. With validate=false it is always NULL_VALIDATOR.
				if (model.validate()) {					
					//try to find explicitly attached validator
					if (model.validator() != void.class &&
						Validator.class.isAssignableFrom(model.validator()))
					{
						try {
							// newInstance needs an accessible no-arg constructor. Any failure
							// aborts collection of the remaining fields with a RuntimeException.
							validator = (Validator) model.validator().newInstance();
						} catch (Exception ex) {
							throw new RuntimeException("Cannot create Validator instance: " + ex.getMessage(), ex);
						}
					}
					//if this is a validatable model, otherwise set the null one
					else if (Validatable.class.isAssignableFrom(fields[i].getType())) {
						validator =
							new SelfValidator();
					}
				}//if
				
				formMeta.registerModel(
					new ModelMeta(model.id(), fields[i], validator));				
			}
			
			if (fields[i].isAnnotationPresent(Bind.class)) {				
						
				// A Bind on a field of any other type is ignored without error.
				if (JComponent.class.isAssignableFrom(fields[i].getType()) ||
					ButtonGroup.class.isAssignableFrom(fields[i].getType()))
				{					
					Bind bind = fields[i].getAnnotation(Bind.class);					
					
					String modelId = bind.modelId();
					
					String modelProperty = bind.property();
					
					ModelUpdatePolicyType modelUpdatePolicy = bind.modelUpdatePolicy();
					
					//if nothing is defined at component level
					//get it from the form level
					if (modelUpdatePolicy == ModelUpdatePolicyType.NONE)
						modelUpdatePolicy = formMeta.getModelUpdatePolicy();	
						
					Class componentHandler = bind.componentHandler();
					
					// void.class marks "unset". The handler class is then derived from the field's
					// declared type.
					if (componentHandler == void.class) {						
						componentHandler = ComponentHandlerFactory.getComponentHandlerClass(
							fields[i].getType());
					}					
					
					BindMeta bindMeta = new BindMeta(formMeta, modelId, modelProperty, fields[i], componentHandler, modelUpdatePolicy);
					
					for (Profile profile : bind.profiles()) {
						bindMeta.addProfile(new ProfileMeta(profile.profileId(), profile.mandatory(), profile.enabled(), profile.visible()));
					}
					
					formMeta.bind(bindMeta);
				}
			}
		}					
	}
}
