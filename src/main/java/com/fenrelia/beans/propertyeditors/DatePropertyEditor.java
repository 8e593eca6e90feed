/*
 * Converts between Date values and text for the JavaBeans property editor mechanism, formatting
 * with a DateFormat or, when none is set, as epoch milliseconds. The no-argument constructor takes
 * its settings from system properties, the others from arguments; empty text can map to null, and
 * a fixed text length can be enforced before parsing.
 */
package com.fenrelia.beans.propertyeditors;

import java.beans.PropertyEditorSupport;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.dom4j.IllegalAddException;

public class DatePropertyEditor extends PropertyEditorSupport{
	
	public static final String DATE_FORMAT_SYSTEM_PROPERTY			="com.fenrelia.beans.propertyeditors.DatePropertyEditor.format";
	public static final String ALLOW_EMPTY_SYSTEM_PROPERTY			="com.fenrelia.beans.propertyeditors.DatePropertyEditor.allowEmpty";
	public static final String EMPTY_REPRESENTATION_SYSTEM_PROPERTY	="com.fenrelia.beans.propertyeditors.DatePropertyEditor.emptyRepresentation";
	public static final String EXACT_DATE_LENGTH_SYSTEM_PROPERTY	="com.fenrelia.beans.propertyeditors.DatePropertyEditor.exactDateLength";
	
	private boolean allowEmpty=true;
	private int exactDateLength=-1;
	private String emptyRepresentation="";
	private DateFormat dateFormat;

	public DatePropertyEditor() {
		dateFormat=new SimpleDateFormat(System.getProperty(DATE_FORMAT_SYSTEM_PROPERTY,"EEE, d MMM yyyy HH:mm:ss Z"));
		// parseBoolean gives false for any value other than "true" ignoring case; a non-numeric
		// length property makes this constructor throw NumberFormatException.
		allowEmpty=Boolean.parseBoolean(System.getProperty(ALLOW_EMPTY_SYSTEM_PROPERTY,Boolean.TRUE.toString()));
		emptyRepresentation=System.getProperty(EMPTY_REPRESENTATION_SYSTEM_PROPERTY,"");
		exactDateLength=Integer.parseInt(System.getProperty(EXACT_DATE_LENGTH_SYSTEM_PROPERTY,"-1"),10);
	}
	
	public DatePropertyEditor(DateFormat dateFormat, boolean allowEmpty) {
		this(dateFormat,allowEmpty,"",-1);
	}
	
	public DatePropertyEditor(DateFormat dateFormat, boolean allowEmpty,String emptyRepresentation,int exactDateLength) {
		this.dateFormat=dateFormat;
		this.allowEmpty=allowEmpty;
		this.emptyRepresentation=emptyRepresentation;
		this.exactDateLength=exactDateLength;
	}

	public String getAsText() {
		Date value=(Date)getValue();
		if(value!=null){
			if(dateFormat!=null){
				return dateFormat.format(value);
			}else{
				// Without a format the date becomes its millisecond count, so a Date of 1500 ms
				// gives "1500".
				return Long.toString(value.getTime());
			}
		}else{
			return emptyRepresentation;
		}
	}

	public void setAsText(String text) throws IllegalArgumentException {
		// The empty check comes first, so with emptyRepresentation "-" the text "-" becomes null
		// even when a length is enforced; with allowEmpty false, empty text goes on to the length
		// check and parsing.
		if(allowEmpty && (StringUtils.isEmpty(text) || emptyRepresentation.equals(text))){
			setValue(null);
		}else if(text!=null && this.exactDateLength >= 0 && text.length() != this.exactDateLength){
			throw new IllegalArgumentException("Could not parse date: it is not exactly "+ this.exactDateLength+" characters long");
		}else{
			if(dateFormat==null){
				setValue(new Date(Long.parseLong(text)));
			}else{
				try{
					// DateFormat.parse(String) need not consume the whole text, so trailing
					// characters are not rejected by this call; a failure is rethrown as an
					// IllegalArgumentException with the ParseException as cause.
					setValue(dateFormat.parse(text));
				}catch(ParseException e){
					IllegalArgumentException iae = new IllegalAddException("Could not parse date: " + e.getMessage());
					iae.initCause(e);
					throw iae;
				}
			}
		}
	}
}
