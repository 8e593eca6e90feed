/*
 * Connects one instance of a form class to its models through one component handler per binding.
 * The constructor collects and fetches the form's metadata. bind reads every model field from the
 * container, wraps it in a BeanIntrospector whose property changes feed a ValidationHandler, then
 * builds and connects a handler for every bound component. updateModel, updateForm, setProfile,
 * clear, revalidate and unbind all walk the handler list, so they need bind to have run first.
 * Events from handlers are relayed to this object's own listeners.
 */
package com.fenrelia.gui.forms.binding;

import com.fenrelia.beans.BeanIntrospector;
import com.fenrelia.gui.forms.annotations.FormAnnotationCollectorListener;
import com.fenrelia.gui.forms.meta.BindMeta;
import com.fenrelia.gui.forms.meta.FormMeta;
import com.fenrelia.gui.forms.meta.MetaManager;
import com.fenrelia.gui.forms.meta.ModelMeta;
import com.fenrelia.gui.forms.meta.ModelUpdatePolicyType;
import com.fenrelia.gui.forms.meta.ProfileMeta;
import com.fenrelia.gui.forms.swing.ComponentHandler;
import com.fenrelia.gui.forms.swing.ComponentHandlerFactory;
import com.fenrelia.gui.forms.validation.ValidationHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.event.EventListenerList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Default implementation of the {@link com.fenrelia.gui.forms.binding.Binding} facade for {@link com.fenrelia.gui.forms.annotations.Form}.
 * 
 */
public class BindingImpl implements Binding, BindingListener {
	
	private Class formClass;
	
	private FormMeta formMeta;
	
	private Log logger = LogFactory.getLog(BindingImpl.class);
		
	/**
	 * Keyed by model id. Bindings find their model here during bind.
	 */
	private Map<String, BeanIntrospector> modelWrapperMap;	
	
	private Map<String, ValidationHandler> validatorHandlerMap;
	
	private List<ComponentHandler> componentHandlers;
	
	private boolean bound = false;
	
	private EventListenerList listenerList = new EventListenerList();
	
	/**
	 * Constructs a new binding for the specified container class,
	 * which should be marked as {@link com.fenrelia.gui.forms.annotations.Form}.
	 * @param formClass
	 * 
	 * @throws BindingException
	 */
	public BindingImpl(Class formClass) throws BindingException {	
		
		this.formClass = formClass;
		
		// Collecting here lets a binding work even if no annotation scan has run for this class.
		FormAnnotationCollectorListener.collectAnnotations(formClass);
		
		formMeta = MetaManager.getFormMeta(formClass);
		
		// Null means the class carries no Form annotation.
		if (formMeta == null)
			throw new BindingException("Form not defined for container " + formClass);		
	}
	
	public void bind(Object container) throws BindingException {
		
		if (container == null)
			throw new IllegalArgumentException("Container must be defined");					
								
		// Each bind starts from fresh maps, so models from a previous bind are not reused.
		modelWrapperMap = new HashMap<String, BeanIntrospector>();		
		validatorHandlerMap = new HashMap<String, ValidationHandler>();
					
		ModelMeta[] models = formMeta.getModels();	
			
		//setup models
		for (int i=0; i < models.length; i++) {
			
			Field field = models[i].getField();
			
			try {						
							
				// The model is read from the container's field at bind time, so replacing the
				// field's object later is not seen. Any failure stops the loop and leaves bound
				// false.
				BeanIntrospector modelWrapper = new BeanIntrospector(field.get(container));										
				
				ValidationHandler validatorHandler = new ValidationHandler(modelWrapper.getBean(), models[i].getValidator());
				
				// Property changes made through the wrapper reach validation through this
				// listener.
				modelWrapper.addPropertyChangeListener(validatorHandler);
				
				modelWrapperMap.put(models[i].getId(), modelWrapper);
				
				validatorHandlerMap.put(models[i].getId(), validatorHandler);				
			}
			catch(Exception ex) {
				throw new BindingException(ex.getMessage(), ex);
			}
		}						
		
		//create a corresponding handler for each component
		componentHandlers = new ArrayList<ComponentHandler>();		
		
		BindMeta[] bindings = formMeta.getBindings();
		
		for (int i=0; i < bindings.length; i++) {
			
			// A binding whose model id has no registered model gets a null wrapper here.
			BeanIntrospector modelWrapper = modelWrapperMap.get(bindings[i].getModelId());			
			
			String property = bindings[i].getModelProperty();			
			
			Field componentField = bindings[i].getComponentField();
			
			ModelUpdatePolicyType updatePolicyType = bindings[i].getModelUpdatePolicy();			
							
			try {										
				Object component = componentField.get(container);
			
				// The handler is chosen from the component's runtime class. A null component field
				// ends as a BindingException.
				ComponentHandler componentHandler = 
					ComponentHandlerFactory.getComponentHandler(component.getClass());	
				
				// Registered before connect, so events raised while connecting already reach this
				// object's listeners.
				componentHandler.addBindingListener(this);
				
				componentHandler.connect(bindings[i], component, modelWrapper, property, updatePolicyType);	
								
				componentHandlers.add(componentHandler);				
			}
			catch (Exception ex) {				
				throw new BindingException(ex.getMessage(), ex); 
			}								
		}				

		// Set only once every model and component has been connected.
		bound = true;				
	}
	
	public void unbind() throws BindingException {
					
		// Needs a prior bind; componentHandlers is null until then.
		for (int i=0; i < componentHandlers.size(); i++) {
			ComponentHandler ch = componentHandlers.get(i);			
			ch.disconnect();
			ch.removeBindingListener(this);
		}
		
		//clear all form contents
		clear();
		
		// clear() above runs while the handlers are still listed, so components are emptied before
		// the list is dropped.
		componentHandlers.clear();
		
		modelWrapperMap.clear();
		
		validatorHandlerMap.clear();
		
		bound = false;
	}
	
	public boolean isBound() {
		return bound;
	}
	
	public void addBindingListener(BindingListener l) {
		
		listenerList.add(BindingListener.class, l);
	}
	
	public void removeBindingListener(BindingListener l) {
		
		listenerList.remove(BindingListener.class, l);
	}
	
	/**
	 * getListeners returns an array, so listeners added or removed during dispatch do not change
	 * the current round.
	 */
	public void onBindingEvent(BindingEvent e) {
		
		BindingListener[] listeners = listenerList.getListeners(BindingListener.class);
		
		for (int i=0; i < listeners.length; i++)
			listeners[i].onBindingEvent(e);
	}
	
	/**
	 * Delegates to every handler; what a handler does for its update policy is up to the handler.
	 */
	public void updateModel() {
		
		for (int i=0; i < componentHandlers.size(); i++) {
			componentHandlers.get(i).updateModel();
		}
	}
	
	public void updateForm() {
		
		for (int i=0; i < componentHandlers.size(); i++) {
			componentHandlers.get(i).updateComponent();
		}
	}
	
	/**
	 * Returns the default validation handler.
	 */
	public ValidationHandler getValidationHandler() {
		
		// "[default]" is Model.id's default, so this finds a model declared without an id.
		return validatorHandlerMap.get("[default]");
	}
	
	/**
	 * Returns validation handler defined for a specific model.
	 * 
	 * @param modelId
	 * @return validation handler for the specified model id or null if no model is defined for the given id.
	 */
	public ValidationHandler getValidationHandler(String modelId) {
		
		return validatorHandlerMap.get(modelId);
	}
	
	public void setProfile(String id) {
		
		Iterator<ComponentHandler> it = componentHandlers.iterator();
		
		while (it.hasNext()) {
			
			ComponentHandler ch = it.next();
			
			// Returns null when neither the field nor the form defines the id. The exception then
			// leaves earlier handlers already switched to the new profile.
			ProfileMeta profile = ch.getBindMeta().getProfile(id);
			
			if (profile == null)
				throw new IllegalArgumentException(
					"Profile '" + id + "' not defined at field level nor at form level.");
			
			ch.setEnabled(profile.isEnabled());
			ch.setVisible(profile.isVisible());
			ch.setMandatory(profile.isMandatory());
		}
	}
	
	public void clear() {
		
		Iterator<ComponentHandler> it = componentHandlers.iterator();
		
		while (it.hasNext()) {	
			
			it.next().clear();
		}
	}
	
	public void revalidate() {
		
		Iterator<ComponentHandler> it = componentHandlers.iterator();
		
		while (it.hasNext()) {
			
			it.next().revalidate();
		}
	}		
}
