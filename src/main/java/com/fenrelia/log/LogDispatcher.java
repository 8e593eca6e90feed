/*
 * Commons-logging Log that turns each enabled call into a LogEvent and hands it, on the calling
 * thread, to the shared LogListenerSupport, which passes it to the registered listeners. It can
 * also pass every call to an optional delegate Log, without checking the level. The level is fixed
 * when the object is built. It comes from the logger's own name, then from its dotted parent
 * names, then from a default key. Each key is read from a system property first, then from the
 * properties file.
 */
package com.fenrelia.log;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.Properties;

import org.apache.commons.logging.Log;

public class LogDispatcher implements Log, Serializable {
	/**
	 * Loaded through the system class loader; if it is missing, only system properties apply.
	 */
	public static final String LOG_DISPATCHER_PROPERTIES_FILE_NAME = "bos-logging.properties";
	private static final long serialVersionUID = 3868333764428389813L;

	/**
	 * Prefix for every configuration key, such as the "forward", "log.<name>" and "defaultlog"
	 * keys.
	 */
	private static final String systemPrefix = "com.fenrelia.logging.";

	// settings are read from system properties first, then from bos-logging.properties
	private static Properties logProperties; 
	static {
		// A failed load is ignored and leaves whatever entries were read.
		InputStream in = ClassLoader.getSystemResourceAsStream(LOG_DISPATCHER_PROPERTIES_FILE_NAME);
		logProperties = new Properties();
		if (null != in) {	
			try {
				logProperties.load(in);
				in.close();
			} catch (IOException e) {
				// Ignore
			}
		}
	}

	/**
	 * Process-wide listener registry; every dispatcher sends to the same instance.
	 */
	private LogListenerSupport logManager;
	/**
	 * Optional delegate that receives every call whatever the level; null when none is configured
	 * or it could not be built.
	 */
	private Log logForward;
	private String logName;
	/**
	 * Messages at or above this level are sent as events.
	 */
	private int currentLogLevel = LogConstants.LOG_LEVEL_INFO;
	
	public LogDispatcher(String name) {
		logName = name;
		
		logManager = LogListenerSupport.getInstance();
		
		// The named class must have a public constructor taking the logger name as a String. Any
		// failure is printed, and the dispatcher works without a delegate.
		String forwardClassname = getStringProperty(systemPrefix + "forward", null);
		if (forwardClassname != null) {
			try {
				Class<Log> forwardClass = (Class<Log>) Class.forName(forwardClassname);
				Constructor<Log> c = forwardClass.getConstructor(String.class);
				if (c != null) {
					logForward = c.newInstance(logName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// INFO is set first, so a missing or unrecognised level string leaves the logger at INFO.
		setLogLevel(LogConstants.LOG_LEVEL_INFO);
		int i;
		// first look for a log level directly for this named logger
		String lvl = getStringProperty(systemPrefix + "log." + logName);
		// no level?  then look for the name of its upward hierarchy ...
		i = String.valueOf(name).lastIndexOf(".");
		// Walks up the dotted name. For "a.b.C" it tries the keys for "a.b.C", then "a.b", then
		// "a", and stops once no dot remains.
		while (null == lvl && i > -1) {			
			name = name.substring(0, i);
			lvl = getStringProperty(systemPrefix + "log." + name);
			i = String.valueOf(name).lastIndexOf(".");
		}

		// no level found?  default then to the default
		if (null == lvl) {
			lvl = getStringProperty(systemPrefix + "defaultlog");
		}

		// Matches ignore case. Any other value leaves the INFO level set above.
		if ("all".equalsIgnoreCase(lvl)) {
			setLogLevel(LogConstants.LOG_LEVEL_ALL);
		} else if ("trace".equalsIgnoreCase(lvl)) {
			setLogLevel(LogConstants.LOG_LEVEL_TRACE);
		} else if ("debug".equalsIgnoreCase(lvl)) {
			setLogLevel(LogConstants.LOG_LEVEL_DEBUG);
		} else if ("info".equalsIgnoreCase(lvl)) {
			setLogLevel(LogConstants.LOG_LEVEL_INFO);
		} else if ("warn".equalsIgnoreCase(lvl)) {
			setLogLevel(LogConstants.LOG_LEVEL_WARN);
		} else if ("error".equalsIgnoreCase(lvl)) {
			setLogLevel(LogConstants.LOG_LEVEL_ERROR);
		} else if ("fatal".equalsIgnoreCase(lvl)) {
			setLogLevel(LogConstants.LOG_LEVEL_FATAL);
		} else if ("off".equalsIgnoreCase(lvl)) {
			setLogLevel(LogConstants.LOG_LEVEL_OFF);
		}
	}

	public void setLogLevel(int logLevel) {
		currentLogLevel = logLevel;
	}

	public int getLogLevel() {
		return currentLogLevel;
	}

	/**
	 * A SecurityException from reading system properties is ignored, so the lookup falls back to
	 * the properties file.
	 */
	private static String getStringProperty(String name) {
		String prop = null;
		try {
			prop = System.getProperty(name);
		} catch (SecurityException e) {
			// Ignore
		}
		return (prop == null) ? logProperties.getProperty(name) : prop;
	}
	
	private static String getStringProperty(String name, String defalutValue) {
		String prop = getStringProperty(name);
		return (prop == null) ? defalutValue : prop;
	}

	/**
	 * Only "true", in any case, gives true; any other value present gives false, and an absent key
	 * gives the default.
	 */
	private static boolean getBooleanProperty(String name, boolean defalutValue) {
		String prop = getStringProperty(name);
		return (prop == null) ? defalutValue
				: "true".equalsIgnoreCase(prop);
	}

	/**
	 * The dispatcher becomes the event source, and every registered listener receives the event.
	 */
	protected void log(int type, Object message, Throwable t) {
		logManager.fireLogEvent(new LogEvent(this, logName, type, message, t));
	}

	/**
	 * With the level at WARN (4), ERROR (5) passes and DEBUG (2) does not; ALL (0) passes all six
	 * levels and OFF (7) passes none.
	 */
	protected boolean isLevelEnabled(int logLevel) {
		// log level are numerically ordered so can use simple numeric
		// comparison
		return (logLevel >= currentLogLevel);
	}

	public void trace(Object message) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_TRACE)) {
			log(LogConstants.LOG_LEVEL_TRACE, message, null);
		}
		// The delegate is called whether or not this level is enabled; any filtering is left to
		// it.
		if (logForward != null) {
			logForward.trace(message);
		}
	}

	public void trace(Object message, Throwable cause) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_TRACE)) {
			log(LogConstants.LOG_LEVEL_TRACE, message, cause);
		}
		if (logForward != null) {
			logForward.trace(message, cause);
		}
	}

	/**
	 * Reports only this dispatcher's own level, not the delegate's.
	 */
	public boolean isTraceEnabled() {
		return isLevelEnabled(LogConstants.LOG_LEVEL_TRACE);
	}

	public void debug(Object message) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_DEBUG)) {
			log(LogConstants.LOG_LEVEL_DEBUG, message, null);
		}
		if (logForward != null) {
			logForward.debug(message);
		}
	}

	public void debug(Object message, Throwable cause) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_DEBUG)) {
			log(LogConstants.LOG_LEVEL_DEBUG, message, cause);
		}
		if (logForward != null) {
			logForward.debug(message, cause);
		}
	}

	public boolean isDebugEnabled() {
		return isLevelEnabled(LogConstants.LOG_LEVEL_DEBUG);
	}

	public void info(Object message) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_INFO)) {
			log(LogConstants.LOG_LEVEL_INFO, message, null);
		}
		if (logForward != null) {
			logForward.info(message);
		}
	}

	public void info(Object message, Throwable cause) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_INFO)) {
			log(LogConstants.LOG_LEVEL_INFO, message, cause);
		}
		if (logForward != null) {
			logForward.info(message, cause);
		}
	}

	public boolean isInfoEnabled() {
		return isLevelEnabled(LogConstants.LOG_LEVEL_INFO);
	}

	public void warn(Object message) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_WARN)) {
			log(LogConstants.LOG_LEVEL_WARN, message, null);
		}
		if (logForward != null) {
			logForward.warn(message);
		}
	}

	public void warn(Object message, Throwable cause) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_WARN)) {
			log(LogConstants.LOG_LEVEL_WARN, message, cause);
		}
		if (logForward != null) {
			logForward.warn(message, cause);
		}
	}

	public boolean isWarnEnabled() {
		return isLevelEnabled(LogConstants.LOG_LEVEL_WARN);
	}

	public void error(Object message) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_ERROR)) {
			log(LogConstants.LOG_LEVEL_ERROR, message, null);
		}
		if (logForward != null) {
			logForward.error(message);
		}
	}

	public void error(Object message, Throwable cause) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_ERROR)) {
			log(LogConstants.LOG_LEVEL_ERROR, message, cause);
		}
		if (logForward != null) {
			logForward.error(message, cause);
		}
	}

	public boolean isErrorEnabled() {
		return isLevelEnabled(LogConstants.LOG_LEVEL_ERROR);
	}

	public void fatal(Object message) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_FATAL)) {
			log(LogConstants.LOG_LEVEL_FATAL, message, null);
		}
		if (logForward != null) {
			logForward.fatal(message);
		}
	}

	public void fatal(Object message, Throwable cause) {
		if (isLevelEnabled(LogConstants.LOG_LEVEL_FATAL)) {
			log(LogConstants.LOG_LEVEL_FATAL, message, cause);
		}
		if (logForward != null) {
			logForward.fatal(message, cause);
		}
	}

	public boolean isFatalEnabled() {
		return isLevelEnabled(LogConstants.LOG_LEVEL_FATAL);
	}
}
