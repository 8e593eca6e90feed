/*
 * Process-wide singleton that holds LogListeners and passes each fired LogEvent to them, on the
 * caller's thread, in the order they were added.
 */
package com.fenrelia.log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LogListenerSupport {

	private static LogListenerSupport instance;
	private List<LogListener> listeners = new ArrayList<LogListener>(); 

	/**
	 * Lock for building the singleton; LogListenerAdapter uses it to guard its cache.
	 */
	static final Object mutex = new Object();
	
	private LogListenerSupport() {}
	
	/**
	 * Returns the log manager instance
	 */
	public static LogListenerSupport getInstance() {
		synchronized (mutex) {
			if (instance == null) {
				instance = new LogListenerSupport();
			}

			return instance;
		}
	}
	
	/**
	 * A null listener is ignored. A listener added twice gets each event twice.
	 */
	public synchronized void addLogListener(LogListener l) {
		if (l == null) {
			return;
		}
		listeners.add(l);
	}

	public synchronized void removeLogListener(LogListener l) {
		if (l == null) {
			return;
		}
		listeners.remove(l);
	}

	/**
	 * Returns the backing list itself.
	 */
	public synchronized List<LogListener> getLogListenerList() {
		return listeners;
	}
	
	/**
	 * Holds the instance lock while delivering, so adding or removing listeners from other threads
	 * waits until every listener has returned.
	 */
	void fireLogEvent(LogEvent event) {
		synchronized (this) {
			Iterator<LogListener> iter = listeners.iterator();
			while (iter.hasNext()) {
				iter.next().log(event);
			}
		}
	}
}
