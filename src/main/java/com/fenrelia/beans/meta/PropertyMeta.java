/*
 * Wraps one PropertyDescriptor of a bean class, linked to the BeanMeta that created it, and reads
 * or writes that property on a given bean instance by invoking the descriptor's accessor methods
 * reflectively, turning each failure into a PropertyException.
 */
package com.fenrelia.beans.meta;

import com.fenrelia.beans.PropertyException;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class PropertyMeta{

	private BeanMeta beanMeta;
	private PropertyDescriptor pd;
	private boolean readable=false;
	private boolean writable=false;
	
	public PropertyMeta(BeanMeta bm,PropertyDescriptor pd){
		this.beanMeta=bm;
		this.pd=pd;
		// Readability and writability are fixed here from the descriptor and not rechecked later.
		this.readable=pd.getReadMethod()!=null;
		this.writable=pd.getWriteMethod()!=null;
	}
	
	public String getName(){
		return pd.getName();
	}
	
	public Class getType(){
		return pd.getPropertyType();
	}
	
	public BeanMeta getParent(){
		return beanMeta;
	}
	
	public PropertyDescriptor getDescriptor(){
		return pd;
	}
	
	public boolean isReadable(){
		return readable;
	}
	
	public boolean isWritable(){
		return writable;
	}

    /**
     * Return property value
     */
    public Object getValue(Object bean) throws PropertyException{
		if(!isReadable()){
			throw new PropertyException("Property "+pd.getName()+" for class "+beanMeta.getBeanClass()+" not readable.");
		}
		
		Method readMethod=pd.getReadMethod();
		try{
			// Any reflective failure, including an exception thrown by the getter itself or a bean
			// of the wrong class, is wrapped with the property name and class.
			return readMethod.invoke(bean);
		}catch(Exception e){
			throw new PropertyException("Property "+pd.getName()+" for class "+beanMeta.getBeanClass()+" read faild: "+e.getMessage(),e);
		}
	}

    /**
     * Set property value
     */
    public void setValue(Object bean,Object value) throws PropertyException{
		if(!isWritable()){
			throw new PropertyException("Property "+pd.getName()+" for class "+beanMeta.getBeanClass()+" not writable.");
		}

		Method writeMethod=pd.getWriteMethod();
		try{
            // A null value for a setter of primitive type fails inside invoke and surfaces as a
            // PropertyException.
            writeMethod.invoke(bean,value);
		}catch(Exception e){
			throw new PropertyException("Property "+pd.getName()+" for class "+beanMeta.getBeanClass()+" write faild: "+e.getMessage(),e);
		}
    }
}
