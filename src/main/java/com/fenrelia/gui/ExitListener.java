/*
 * Listener contract with two callbacks, canExit and willExit, each given an EventObject.
 */
package com.fenrelia.gui;

import java.util.EventListener;
import java.util.EventObject;

public interface ExitListener extends EventListener {

    boolean canExit(EventObject event);

    void willExit(EventObject event);

}
