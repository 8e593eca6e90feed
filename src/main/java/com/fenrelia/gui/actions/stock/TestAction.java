/*
 * Action that sends a notification: info on first use, warning on second, error on every later
 * use.
 */
package com.fenrelia.gui.actions.stock;

import com.fenrelia.gui.actions.BaseAction;

import java.awt.event.ActionEvent;

public class TestAction extends BaseAction {

  private static final long serialVersionUID = 1029059308634941027L;

  /**
   * Static, so every instance shares and advances one count.
   */
  private static int cnt = 0;

  @Override
  protected void doActionPerformed(ActionEvent e) {
    if (cnt == 0) {
      gui.notifyInfo("Send message " + cnt);
    } else if (cnt == 1) {
      gui.notifyWarn("Send message " + cnt);
    } else {
      gui.notifyError("Send message " + cnt);
    }
    cnt++;
  }

}
