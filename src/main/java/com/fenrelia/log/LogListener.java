/*
 * Callback that receives each LogEvent as it is fired.
 */
package com.fenrelia.log;

import java.util.EventListener;

public interface LogListener extends EventListener {
	void log(LogEvent event);
}
