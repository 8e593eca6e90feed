/*
 * Records one logging call: its logger name, LogConstants level, message and optional Throwable;
 * the event source is the Log that raised it.
 */
package com.fenrelia.log;

import java.util.EventObject;

public class LogEvent extends EventObject {
	
	private static final long serialVersionUID = 1L;
	
	private String logName;
	private int type;
	private Object message;
	private Throwable cause;
	
	/**
	 * cause is null when the call carried no Throwable.
	 */
	public LogEvent(Object source, String logName, int type, Object message, Throwable cause) {
		super(source);
		this.logName = logName;
		this.type = type;
		this.message = message;
		this.cause = cause;		
	}

	public String getLogName() {
		return logName;
	}

	public int getType() {
		return type;
	}

	public Object getMessage() {
		return message;
	}

	public Throwable getCause() {
		return cause;
	}
	
}
