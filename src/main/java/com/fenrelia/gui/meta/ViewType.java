package com.fenrelia.gui.meta;

/**
 * Where a view is shown: tool window, content tab or internal frame.
 */
public enum ViewType {
  TOOL, CONTENT, FRAME
}
