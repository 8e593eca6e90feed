/*
 * Adds dotted-path property lookup on top of the Spring bean utilities, walking from a class
 * through the declared type of each nested property.
 */
package com.fenrelia.util;

import java.beans.PropertyDescriptor;
import java.util.StringTokenizer;

public class BeanUtils extends org.springframework.beans.BeanUtils {
			
	/**
	 * For "address.city" it finds "address" on clazz, then "city" on that property's type. It
	 * returns null when any segment is unknown or when the name has no tokens.
	 */
	public static PropertyDescriptor getDeepPropertyDescriptor( Class<?> clazz, String propertyName ) {
		StringTokenizer st = new StringTokenizer( propertyName, "."); 
		PropertyDescriptor pd = null;		
		while( st.hasMoreTokens() ) {
			String name = st.nextToken();
			pd = getPropertyDescriptor( clazz, name );
			if( pd == null ) return null;
			clazz = pd.getPropertyType();
		}
		return pd;
	}
	
	/**
	 * Null means the path could not be resolved.
	 */
	public static Class<?> getDeepPropertyType(Class<?> clazz, String propertyName) {
		PropertyDescriptor pd = getDeepPropertyDescriptor( clazz, propertyName );
		if( pd != null ) 
			return pd.getPropertyType();
		else 
			return null;
	}
	
}
