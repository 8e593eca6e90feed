package com.fenrelia.gui.forms.binding;

import java.util.EventObject;

import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Signals a model update event. Used for various functional purposes by the upper layers of the application.
 * Comes handy when you need to propagate any kind of information (including errors) of model operations,
 * to the GUI layer. The Binding framework guarantees delivery of such events.
 * 
 * 
 */
public class BindingEvent extends EventObject {

	private static final long serialVersionUID = -5366480678027944840L;	
	
	/**
	 * The type of the event. cause may be null, and toString prints a stack trace only when cause
	 * is set.
	 */
	public enum EventType {
		MODEL_UPDATE,
		COMPONENT_UPDATE,
		FAILED_UPDATE,
	};
	
	private EventType eventType;
	
	private Throwable cause;
	
	/**
	 * Constructs a new instance.
	 * The source object should be of the same type as the container type,   
	 * which was annotated as {@link com.fenrelia.gui.forms.annotations.Form}.
	 * 
	 * @param source of the event
	 * @param eventType
	 * @param cause event related exception, which happened during the event
	 * 	
	 */
	public BindingEvent(Object source, EventType eventType, Throwable cause) {
		super(source);
		this.eventType = eventType;
		this.cause = cause;
	}
	
	public EventType getEventType() {
		return eventType;
	}
	
	public Throwable getCause() {
		return cause;
	}
	
	/**
	 * Multi-line text that includes the full stack trace of cause when present. It is meant for
	 * logging, not parsing.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("BindingEvent(){\n");
		sb.append("source=" + source + ",\n");		
		sb.append("eventType=" + eventType + ",\n");
		if (cause != null) {
			sb.append("stack=" + ExceptionUtils.getFullStackTrace(cause));	
		}
		sb.append("}\n");
		return sb.toString();
	}
}
