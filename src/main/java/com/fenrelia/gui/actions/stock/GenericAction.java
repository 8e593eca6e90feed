/*
 * Action subclass whose handler does nothing, so triggering it has no effect of its own.
 */
package com.fenrelia.gui.actions.stock;

import com.fenrelia.gui.actions.BaseAction;

import java.awt.event.ActionEvent;

public class GenericAction extends BaseAction {

  private static final long serialVersionUID = -2129211666911919412L;

  @Override
  protected void doActionPerformed(ActionEvent e) {

  }

}
