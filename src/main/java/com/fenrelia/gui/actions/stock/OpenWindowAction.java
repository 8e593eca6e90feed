/*
 * Action that shows a window: it logs the event, then asks the window manager, reached through the
 * inherited gui reference, to make visible the window keyed by the event's action command.
 */
package com.fenrelia.gui.actions.stock;

import com.fenrelia.gui.actions.BaseAction;

import java.awt.event.ActionEvent;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OpenWindowAction extends BaseAction {
	
  private static final long serialVersionUID = 8375816317732791935L;
  
  private static final Log logger = LogFactory.getLog(OpenWindowAction.class);

	public OpenWindowAction() {

	}

	@Override
	protected void doActionPerformed(ActionEvent e) {
	  logger.info("OPEN WINDOW : " + e.getActionCommand() + " src = " + e.getSource());
	  gui.getWindowManager().setWindowVisible(e.getActionCommand(), true);
	}

}
