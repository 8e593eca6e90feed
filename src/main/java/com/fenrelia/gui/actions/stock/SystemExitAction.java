/*
 * Action that ends the whole JVM with exit status zero as soon as it fires.
 */
package com.fenrelia.gui.actions.stock;

import com.fenrelia.gui.actions.BaseAction;

import java.awt.event.ActionEvent;

public class SystemExitAction extends BaseAction {

  private static final long serialVersionUID = 1029059308634941027L;

  @Override
  protected void doActionPerformed(ActionEvent e) {
    System.exit(0);
  }

}
