/*
 * Listener that replays each LogEvent on a commons-logging Log. It keeps one Log per logger name,
 * built by the subclass's createLog and cached.
 */
package com.fenrelia.log;

import java.util.HashMap;

import org.apache.commons.logging.Log;

public abstract class LogListenerAdapter implements LogListener {
	
	/**
	 * Cache of Logs by logger name, guarded by LogListenerSupport.mutex.
	 */
	private HashMap<String, Log> logMap = new HashMap<String, Log>();

	public void log(LogEvent event) {
		Log log = getLog(event.getLogName());
		
		log(log, event);
	}

	/**
	 * Maps the event's level to the matching Log method; a null cause picks the one-argument form.
	 * ALL, OFF and any unknown level are dropped without a call.
	 */
	public static void log(Log log, LogEvent event) {
		
		Object message = event.getMessage();
		Throwable cause = event.getCause();
		
		switch (event.getType()) {
		case LogConstants.LOG_LEVEL_TRACE:
			if (cause == null) {
				log.trace(message);
			} else {
				log.trace(message, cause);
			}
			break;
		case LogConstants.LOG_LEVEL_DEBUG:
			if (cause == null) {
				log.debug(message);
			} else {
				log.debug(message, cause);
			}
			break;
		case LogConstants.LOG_LEVEL_INFO:
			if (cause == null) {
				log.info(message);
			} else {
				log.info(message, cause);
			}
			break;
		case LogConstants.LOG_LEVEL_WARN:
			if (cause == null) {
				log.warn(message);
			} else {
				log.warn(message, cause);
			}
			break;
		case LogConstants.LOG_LEVEL_ERROR:
			if (cause == null) {
				log.error(message);
			} else {
				log.error(message, cause);
			}
			break;
		case LogConstants.LOG_LEVEL_FATAL:
			if (cause == null) {
				log.fatal(message);
			} else {
				log.fatal(message, cause);
			}
			break;
		default:
			break;
		}
	}

	protected abstract Log createLog(String name);
	

	/**
	 * Under the shared mutex, createLog runs at most once for each name in each adapter, even when
	 * several threads ask at the same time.
	 */
	private Log getLog(String name) {
		synchronized (LogListenerSupport.mutex) {
			if (!logMap.containsKey(name)) {
				logMap.put(name, createLog(name));
			}
			return logMap.get(name);
		}
	}
}
