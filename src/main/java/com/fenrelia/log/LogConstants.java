/*
 * Numeric log levels ordered by severity. ALL (0) lets every level through and OFF (7) lets none
 * through, since no message level reaches 7.
 */
package com.fenrelia.log;

public interface LogConstants {
	public static final int LOG_LEVEL_TRACE = 1;
	public static final int LOG_LEVEL_DEBUG = 2;
	public static final int LOG_LEVEL_INFO = 3;
	public static final int LOG_LEVEL_WARN = 4;
	public static final int LOG_LEVEL_ERROR = 5;
	public static final int LOG_LEVEL_FATAL = 6;
	public static final int LOG_LEVEL_ALL = 0;
	public static final int LOG_LEVEL_OFF = 7;
}
