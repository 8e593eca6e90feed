package com.fenrelia.gui.meta;

/**
 * Holds the workspace metadata of the running application.
 */
public class MetaManager {
  private static final WorkspaceMeta workspace = new WorkspaceMeta();

  public static WorkspaceMeta getWorkspace() {
    return workspace;
  }
}
