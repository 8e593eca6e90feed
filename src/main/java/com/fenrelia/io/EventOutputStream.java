package com.fenrelia.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Output stream impl that fires stream listeners.
 */
public class EventOutputStream extends OutputStream {
	
	/**
	 * Copy-on-write lets listeners be added or removed during a notification without the running
	 * loop failing or seeing the change.
	 */
	private List<OutputStreamListener> listeners;

	/**
	 * Public constructor
	 * @param l output stream listeners
	 */
	public EventOutputStream(OutputStreamListener... l) {
		listeners = new CopyOnWriteArrayList<OutputStreamListener>(Arrays.asList(l));
	}

	/* (non-Javadoc)
	 * @see java.io.OutputStream#write(int)
	 */
	@Override
	public void write(int b) throws IOException {
		// Only the single-byte write is overridden; OutputStream's array writes loop over it, so
		// listeners get one call per byte.
		publishWrite(b);
	}

	/**
	 * Notifies every listener of the written byte.
	 * @param b written byte
	 */
	private void publishWrite(int b) {
		for (OutputStreamListener l : listeners) {
			l.onWrite(b);
		}
	}
	
	/**
	 * Adds an output stream listener
	 * @param l
	 */
	public void addOutputStreamListener(OutputStreamListener l) {
		listeners.add(l);
	}
	
	/**
	 * Removes an output stream listener
	 * @param l
	 */
	public void removeOutputStreamListener(OutputStreamListener l) {
		listeners.remove(l);
	}
	
	/**
	 * @return the registered listeners
	 */
	public List<OutputStreamListener> getOutputStreamListenerList() {
		// Returns the live list, so changes made through it alter who is notified.
		return listeners;
	}
	
}
