/*
 * Base for classes that turn a LogEvent into text.
 */
package com.fenrelia.log;

public abstract class LogFormatter {
    protected abstract String format(LogEvent event);

    public String formatMessage(LogEvent event) {
        return format(event);
    }

}
