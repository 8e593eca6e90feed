package com.fenrelia.io;

import java.io.PrintStream;

import org.springframework.beans.factory.InitializingBean;

/**
 * Console stream trap (replaces System.err and System.out).
 */
public class ConsoleStreamTrap implements InitializingBean {

	private EventOutputStream err;

	private EventOutputStream out;

	/**
	 * Replaces System.err and System.out for the whole JVM. Anything written before this call
	 * still goes to the earlier streams.
	 */
	public void afterPropertiesSet() throws Exception {
		err = new EventOutputStream();
		out = new EventOutputStream();
		System.setErr(new PrintStream(err));
		System.setOut(new PrintStream(out));
	}

	/**
	 * Adds an error stream listener
	 * @param l listener
	 */
	public void addErrorStreamListener(OutputStreamListener l) {
		// Listeners can only be attached after afterPropertiesSet has run. Before that, this call
		// does nothing.
		if (err != null)
			err.addOutputStreamListener(l);
	}

	/**
	 * Removes an error stream listener
	 * @param l listener
	 */
	public void removeErrorStreamListener(OutputStreamListener l) {
		if (err != null)
			err.removeOutputStreamListener(l);
	}
	
	/**
	 * Adds an output stream listener
	 * @param l listener
	 */
	public void addOutputStreamListener(OutputStreamListener l) {
		if (out != null)
			out.addOutputStreamListener(l);
	}

	/**
	 * Removes an output stream listener
	 * @param l listener
	 */
	public void removeOutputStreamListener(OutputStreamListener l) {
		if (out != null)
			out.removeOutputStreamListener(l);
	}	

}
