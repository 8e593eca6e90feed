/*
 * Introspects one bean class once, at construction, and keeps the results: a map from property
 * name to PropertyMeta built from the property descriptors, and the add and remove methods of a
 * PropertyChangeListener event set if the class has one. Callers look up properties by name
 * through getPropertyMeta, and attach or detach listeners on instances of the class through
 * reflection on the stored methods.
 */
package com.fenrelia.beans.meta;

import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * JavaBeans metadata
 */
public class BeanMeta{
	
	private final Log logger = LogFactory.getLog(BeanMeta.class);
	
	private Class beanClass;
	private BeanInfo beanInfo;
	/**
	 * Both listener methods stay null unless introspect finds an event set whose listener type is
	 * exactly PropertyChangeListener.
	 */
	private Method addPropertyChangeListenerMethod;
	private Method removePropertyChangeListenerMethod;
	private boolean propertyChangeListenerSupported;
	/**
	 * Keyed by property name; a later entry with the same name replaces the earlier one.
	 */
	private Map<String,PropertyMeta> propertyMetaMap;
	
	public BeanMeta(Class beanClass) throws IntrospectionException{
		this.beanClass=beanClass;
		propertyMetaMap=new HashMap<String,PropertyMeta>();
		// introspect runs before the constructor returns, so an IntrospectionException means no
		// BeanMeta is created.
		introspect();
	}
	
	public Class getBeanClass(){
		return beanClass;
	}
	
	public BeanInfo getBeanInfo(){
		return beanInfo;
	}
	
	protected void addPropertyMeta(PropertyMeta pm){
		propertyMetaMap.put(pm.getName(), pm);
	}
	
	public PropertyMeta getPropertyMeta(String name){
		// Unknown names fail with IllegalArgumentException rather than returning null.
		if(!propertyMetaMap.containsKey(name)){
			throw new IllegalArgumentException("Property named '"+name+"' not defined");
		}
		return propertyMetaMap.get(name);
	}
	
	public  void addPropertyChangeListener(Object bean,PropertyChangeListener l){
		// The support check comes before the argument checks, so for a class without an add method
		// a null bean or listener is only logged, not rejected; failures of the call itself are
		// also only logged.
		if(addPropertyChangeListenerMethod==null){
			logger.warn("Bean of class '"+beanClass+" don't support PropertyChangeListeners");
			return;
		}
		if(bean==null){
			throw new IllegalArgumentException("Bean must be defined");
		}
		if(l==null){
			throw new IllegalArgumentException("Listener must be defined");
		}
		try{
			addPropertyChangeListenerMethod.invoke(bean,l);
		}catch(Exception e){
			logger.warn("addPropertyChangeListener on bean of class'"+beanClass+"' faild: "+e.getMessage(),e);
		}
	}
	
	public  void addPropertyChangeListener(Object bean,String propertyName,PropertyChangeListener l){
		if(addPropertyChangeListenerMethod==null){
			logger.warn("Bean of class '"+beanClass+" don't support PropertyChangeListeners");
			return;
		}
		if(bean==null){
			throw new IllegalArgumentException("Bean must be defined");
		}
		if(l==null){
			throw new IllegalArgumentException("Listener must be defined");
		}
		try{
			// Looks up a public method with the same name as the plain add method but taking
			// (String, PropertyChangeListener); if the class has none, the NoSuchMethodException
			// is caught below and only logged. The property name is passed through unchecked.
			beanClass.getMethod(addPropertyChangeListenerMethod.getName(),String.class,PropertyChangeListener.class).invoke(bean,propertyName,l);
		}catch(Exception e){
			logger.warn("addPropertyChangeListener on bean of class'"+beanClass+"' faild: "+e.getMessage(),e);
		}
	}
	
	public  void removePropertyChangeListener(Object bean,PropertyChangeListener l){
		if(removePropertyChangeListenerMethod==null){
			logger.warn("Bean of class '"+beanClass+" don't support remove of PropertyChangeListeners");
			return;
		}
		if(bean==null){
			throw new IllegalArgumentException("Bean must be defined");
		}
		if(l==null){
			throw new IllegalArgumentException("Listener must be defined");
		}
		try{
			removePropertyChangeListenerMethod.invoke(bean,l);
		}catch(Exception e){
			logger.warn("removePropertyChangeListener on bean of class'"+beanClass+"' faild: "+e.getMessage(),e);
		}
	}
	
	public boolean isPropertyChangeListenerSupported(){
		return propertyChangeListenerSupported;
	}
	
	protected void introspect() throws IntrospectionException{
		beanInfo=Introspector.getBeanInfo(beanClass);
	
		PropertyDescriptor[] pd=beanInfo.getPropertyDescriptors();
		for(int i=0;i<pd.length;i++){
			PropertyMeta pm=new PropertyMeta(this,pd[i]);
			propertyMetaMap.put(pm.getName(),pm);
		}
		
		EventSetDescriptor[] ed=beanInfo.getEventSetDescriptors();
		for(int i=0;i<ed.length;i++){
			if(ed[i].getListenerType()==PropertyChangeListener.class){
				addPropertyChangeListenerMethod=ed[i].getAddListenerMethod();
				removePropertyChangeListenerMethod=ed[i].getRemoveListenerMethod();
				// Support requires both methods; if several event sets matched, the last one sets
				// the methods and this flag.
				propertyChangeListenerSupported=addPropertyChangeListenerMethod!=null && removePropertyChangeListenerMethod!=null;
			}
		}
	}
}
