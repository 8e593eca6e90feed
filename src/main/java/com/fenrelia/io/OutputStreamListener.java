package com.fenrelia.io;

import java.util.EventListener;

/**
 * Listener notified of bytes written to an {@link EventOutputStream}.
 */
public interface OutputStreamListener extends EventListener {
	
	/**
	 * @param b written byte
	 */
	void onWrite(int b);

}
