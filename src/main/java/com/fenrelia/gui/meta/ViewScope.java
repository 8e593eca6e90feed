package com.fenrelia.gui.meta;

/**
 * Lifecycle of a view: one shared instance or a new one each time it is shown.
 */
public enum ViewScope {
  SINGLETON, PROTOTYPE
}
