/*
 * Receives the component that fired and the one entity chosen in it.
 */
package com.fenrelia.gui.swing.ext;

import java.util.EventListener;

public interface EntitySelectionListener extends EventListener {
  void onSingleSelection(Object source, Object item);
}
